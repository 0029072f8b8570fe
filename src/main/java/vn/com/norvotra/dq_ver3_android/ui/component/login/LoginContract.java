/*
 * Pairs the two sides of the login screen: Presenter lists the three network steps in the order
 * they run (flow id, code, token), and View lists the screen actions the presenter triggers.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login;

import java.util.Map;

import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseView;

public interface LoginContract {
    /**
     * Start communicate protocol with Presenter
     */
    interface Presenter {
        void sendRequestGetFlowId(Map<String, String> params);

        void sendRequestGetCode(Map<String, String> params);

        void sendRequestGetTokenAfterLogin(String clientId, String code);

    }

    interface View extends BaseView {

        void handleLogin();

        void loginSuccessful();

        void navigateToMainActivity();

        void savePreferencesLogin(String urlLogged);

        void showProgressDialog();

        void dismissProgressDialog();

        void checkLogin();

        void showConfigurateDialog();

    }
}
