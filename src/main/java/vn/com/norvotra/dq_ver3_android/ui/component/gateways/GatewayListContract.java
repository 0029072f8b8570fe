/*
 * Pairs the two sides of the gateway list screen. View holds the callbacks the screen implements:
 * showing gateways and account info, delete, restart and result dialogs, navigation, log download
 * and mail. Presenter holds the actions the screen asks for: fetching gateways, restarting a
 * gateway, requesting its log, push-token subscription, token refresh and logout.
 * GatewayListPresenter implements Presenter and answers through View.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.gateways;

import java.io.File;
import java.util.List;

import vn.com.norvotra.dq_ver3_android.models.Gateway;
import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseView;

public class GatewayListContract
{

    interface View extends BaseView {
        void getAppVersion();

        void savePrefLocalGateway();

        void showDialogDeleteDomain(int position, Gateway gateway);

        void showDialogRestart(Gateway gateway);

        /**
         * The presenter passes only 200 for a successful restart and 400 for every other outcome.
         */
        void showDialogResultRestartGW(int code, Gateway gateway);

        void showDialogResultMessage(int messageRes, Gateway gateway);

        void initMainMenu();

        void initPopupViewControls(Gateway gateway);

        void refreshAWSTokenSuccessful();

        void navigateToLoginActivity();

        void navigateToChangePasswordActivity();

        /**
         * The presenter builds logLink as the gateway domain followed by "/local/logs/" and the
         * filename.
         */
        void handleDownloadLog(String logLink, String filename);

        /**
         * message is null when no push token was stored and no request was made.
         */
        void unsubscribeFCMTokenResult(String message);

        void intentToMail(List<File> files);

        void displayGateways(List<Gateway> gateways);

        void getAccountInfo();

        void checkAppMode();

        void displayGatewayInfo(Gateway gateway);
    }

    interface Presenter
    {
        void getGatewayList();

        void restartGateway(Gateway gateway);

        void getGatewayLogLink(Gateway gateway);

        void subscribeFCMToken();

        void unsubscribeFCMToken();

        void refreshAWSToken();

        void logoutAWS();
    }

}
