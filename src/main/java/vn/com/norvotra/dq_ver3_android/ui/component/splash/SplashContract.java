package vn.com.norvotra.dq_ver3_android.ui.component.splash;

import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseView;

/**
 * The contract:
 * - Have all the components for MVP pattern
 */
public interface SplashContract {
    interface View extends BaseView {
        // Display base component on view
        void displayScreen();
        /**
         * Runs after the splash delay and picks login or the gateway list from the stored AWS
         * token.
         */
        void navigateToLoginActivity();
    }

    interface Presenter {
        // Connect to server and receive data, send data.
    }

}
