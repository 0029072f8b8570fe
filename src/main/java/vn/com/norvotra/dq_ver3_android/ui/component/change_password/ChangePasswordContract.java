/*
 * Pairs the change-password screen's view callbacks with the presenter's two requests. The view
 * extends BaseView, so it also carries toast, log and connectivity methods.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.change_password;

import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseView;

public interface ChangePasswordContract {

    interface View extends BaseView {

        void dismissProgressDialog();

        void handleChangePassword();

        void changePasswordSuccess(String username, String password);

        void navigateToLogin();

        void showProgressDialog();

        void showErrorChangePass(int messageId);

        void unsubscribeFCMTokenResult(String message);
    }

    interface Presenter {
        /**
         * Receives passwords the view has already validated.
         */
        void changePassword(String oldPassword, String newPassword);

        void unsubscribeFCMToken();
    }
}
