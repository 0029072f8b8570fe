package vn.com.norvotra.dq_ver3_android.ui.base.listeners;

/**
 * Common screen operations that presenters call: connectivity check, toasts, dialogs and logging.
 */
public interface BaseView {

    /**
     * @return {@code true} if Internet is available, {@code false} otherwise.
     */
    boolean isInternetConnected();

    void showToast(String message);

    void showToast(int  messageId);

    void dismissDialog();

    void showProgressDialog();
    void dismissProgressDialog();

    void writeLog(String message);
}
