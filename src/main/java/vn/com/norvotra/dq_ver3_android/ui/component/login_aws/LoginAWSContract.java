/*
 * Pairs the sign-in screen with its presenter: the presenter gets loginAWS with the form values,
 * and the view gets back a result or a message resource id.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login_aws;

import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseView;

public interface LoginAWSContract {

    interface View extends BaseView {
        void checkLogin();

        void showErrorMessage(int messageId);

        void loginSuccessful();

        String getUsername();

        String getPassword();
    }

    interface Presenter {
        void loginAWS(String username, String password);
    }
}
