/*
 * Lets a screen show an error given as a plain message.
 */
package vn.com.norvotra.dq_ver3_android.ui.base.listeners;

public interface ErrorView {
    void showError(String msg);
}
