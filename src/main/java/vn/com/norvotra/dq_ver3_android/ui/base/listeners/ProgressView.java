/*
 * Shows a progress indicator with a message and later hides it.
 */
package vn.com.norvotra.dq_ver3_android.ui.base.listeners;

public interface ProgressView {

    void showProgress(String msg);

    void hideProgress();

}
