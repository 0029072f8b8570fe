/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package vn.com.norvotra.dq_ver3_android.ui.base.listeners;

public interface ActionBarView {

}
