package vn.com.norvotra.dq_ver3_android.ui.component.main;

import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseView;

/**
 * The contract:
 * - Have all the components for MVP pattern
 */
public interface MainContract {


    interface View extends BaseView {
        // Display base component on view

        void navigateToLoginActivity();

        /**
         * Called only after the access token from the login code has been stored in App, so the
         * view can read it from there.
         */
        void loadTokenSuccessful();

        void clearData();

        void displayWebview(String url);
    }

    interface Presenter {
        // Connect to server and receive data, send data.

        void sendRequestGetTokenAfterLogin();

        void refreshAWSToken();
    }

}
