/*
 * Sets the calls between the forgot-password screen and its presenter. The presenter starts a
 * reset by user name and finishes it with a code and a password; the view is told to move to the
 * code step or given the failure, user-not-found or success result.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.forgot_password;

import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseView;

public interface ForgotPasswordContract {
    interface View extends BaseView {
        void forgotPasswordNextHandle();

        void userNotFound(int messageId);

        void forgotPasswordFailed(int messageId);

        void forgotPasswordSuccessful();

        void forgotPasswordFailed(String message);
    }

    interface Presenter {
        void forgotPasswordAWS(String userName);

        void verify(String verificationCode, String password);
    }
}
