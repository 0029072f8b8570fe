/*
 * Drives the gateway list screen: each action builds a request, hands it to the AWS use case with
 * a callback, and reports the outcome through the View. Restart and log requests show a progress
 * dialog first, and every callback path of theirs dismisses it. Token refresh restores the current
 * Cognito user's session, and the shared authenticationHandler then installs the new ID token in
 * the app-wide credentials provider, saves it and tells the view. Push-token subscribe and
 * unsubscribe read the token stored under "firebase_token" and make no remote call when it is
 * empty.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.gateways;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.data.params.SubscribeFCMTokenParams;
import vn.com.norvotra.dq_ver3_android.models.Gateway;
import vn.com.norvotra.dq_ver3_android.models.GatewayLog;
import vn.com.norvotra.dq_ver3_android.models.base.DQRespond;
import vn.com.norvotra.dq_ver3_android.models.base.ERespond;
import vn.com.norvotra.dq_ver3_android.ui.base.Presenter;
import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseCallback;
import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;
import vn.com.norvotra.dq_ver3_android.use_case.aws.AwsUseCase;
import vn.com.norvotra.dq_ver3_android.utils.L;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

public class GatewayListPresenter
        extends Presenter<GatewayListContract.View>
        implements GatewayListContract.Presenter {

    /**
     * userSession is set by authenticationHandler on a successful session, and cognitoUser is
     * replaced on every refreshAWSToken and logoutAWS call.
     */
    public CognitoUserSession userSession = null;
    public CognitoUser cognitoUser = null;

    private UserUseCase useCase;
    private AwsUseCase awsUseCase;

    private SharedPreferences sharedPreferences;

    /**
     * The same UserUseCase goes both to the base Presenter and to this class's own field.
     */
    @Inject
    public GatewayListPresenter(UserUseCase useCase, AwsUseCase awsUseCase) {
        super(useCase);
        this.useCase = useCase;
        this.awsUseCase = awsUseCase;
        sharedPreferences = App.getInstance().getSettingPreference();
    }

    @Override
    public void initialize(Bundle bundle) {
        super.initialize(bundle);
    }

    @Override
    public void getExtra(Activity activity) {
        if (ObjectUtil.isNull(activity)) {

        }
    }

    @Override
    public void getGatewayList() {
        // An empty parameter map sends the gateway request with no filters.
        HashMap<String, String> map = new HashMap<>();
        awsUseCase.sendGetGateways(map, new BaseCallback() {
            @Override
            public void onSuccess(ERespond respond) {
                // Any other response type is ignored: the list is not updated and no message is
                // shown.
                if (respond instanceof Gateway.GatewayRespond) {
                    getView().displayGateways(((Gateway.GatewayRespond) respond).getData());
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                L.printStackTrace(throwable);
                // On failure only a toast appears, and the list keeps whatever it showed before.
                getView().showToast(R.string.try_again);
            }
        });
    }

    @Override
    public void restartGateway(Gateway gateway) {
        getView().showProgressDialog();
        String domain = gateway.getDomain();
        // The current time in milliseconds serves as the message id, so calls made in different
        // milliseconds get different ids.
        String msgid =  String.valueOf(System.currentTimeMillis());

        // The body sent is {"msgid": <millis>, "cmd": "reboot"}.
        Map<String, String> body = new HashMap<>();
        body.put("msgid",msgid);
        body.put("cmd", "reboot");

        awsUseCase.restartGateway(domain, body,new BaseCallback() {
            @Override
            public void onSuccess(ERespond respond) {
                // A response that is not a DQRespond shows no result dialog; only the progress
                // dialog is closed.
                if (respond instanceof DQRespond) {
                    // Every status other than 200 is reported as 400, so the view only ever sees
                    // these two codes.
                    if (respond.getStatus() == 200) {
                        getView().showDialogResultRestartGW(200, gateway);
                    } else {
                        getView().showDialogResultRestartGW(400, gateway);
                    }
                }
                getView().dismissProgressDialog();
            }

            @Override
            public void onFail(Throwable throwable) {
                L.printStackTrace(throwable);
                getView().showDialogResultRestartGW(400, gateway);
                getView().dismissProgressDialog();
            }
        });
    }

    @Override
    public void getGatewayLogLink(Gateway gateway) {
        getView().showProgressDialog();
        String domain = gateway.getDomain();
        String msgid =  String.valueOf(System.currentTimeMillis());

        Map<String, String> body = new HashMap<>();
        body.put("msgid",msgid);
        // Same body shape as restartGateway, with the command "request_log".
        body.put("cmd", "request_log");

        awsUseCase.getLogGateway(domain, body,new BaseCallback() {
            @Override
            public void onSuccess(ERespond respond) {
                // Three cases end in the same failure message: a wrong response type, null data,
                // or an empty filename.
                if (respond instanceof GatewayLog.GatewayLogRespond) {
                    GatewayLog.GatewayLogRespond gatewayLogRespond = (GatewayLog.GatewayLogRespond) respond;
                    if (gatewayLogRespond.getData() != null) {
                        String filename = gatewayLogRespond.getData().getFilename();
                        if(!TextUtils.isEmpty(filename)) {
                            // For example, domain "gw1" and filename "a.log" give
                            // "gw1/local/logs/a.log".
                            String logLink = gateway.getDomain() + "/local/logs/" + filename;
                            getView().handleDownloadLog(logLink, filename);
                        } else {
                            getView().showDialogResultMessage(R.string.mess_request_log_failure, gateway);
                        }
                    } else {
                        getView().showDialogResultMessage(R.string.mess_request_log_failure, gateway);
                    }
                } else {
                    getView().showDialogResultMessage(R.string.mess_request_log_failure, gateway);
                }
                getView().dismissProgressDialog();
            }

            @Override
            public void onFail(Throwable throwable) {
                L.printStackTrace(throwable);
                getView().showDialogResultMessage(R.string.mess_request_log_failure, gateway);
                getView().dismissProgressDialog();
            }
        });
    }

    @Override
    public void subscribeFCMToken() {
        // The empty default means a missing token skips the request entirely.
        String firebaseToken = App.getInstance().getAppConfigPreference().getString("firebase_token", "");
        if (!TextUtils.isEmpty(firebaseToken)) {
            SubscribeFCMTokenParams subscribeFCMTokenParams = new SubscribeFCMTokenParams(firebaseToken);
            // Both callbacks are empty, so the view is never told whether subscription worked.
            awsUseCase.subscribeFCMToken(subscribeFCMTokenParams, new BaseCallback() {
                @Override
                public void onSuccess(ERespond respond) {

                }

                @Override
                public void onFail(Throwable throwable) {

                }
            });
        }
    }

    @Override
    public void unsubscribeFCMToken() {
        String firebaseToken = App.getInstance().getAppConfigPreference().getString("firebase_token", "");
        if (!TextUtils.isEmpty(firebaseToken)) {
            SubscribeFCMTokenParams subscribeFCMTokenParams = new SubscribeFCMTokenParams(firebaseToken);
            awsUseCase.unsubscribeFCMToken(subscribeFCMTokenParams, new BaseCallback() {
                @Override
                public void onSuccess(ERespond respond) {
                    // On failure the view is not called, so a screen waiting for this result gets
                    // no answer.
                    getView().unsubscribeFCMTokenResult(respond.getMessage());
                }

                @Override
                public void onFail(Throwable throwable) {

                }
            });
        } else {
            // No push token was ever stored, so there is nothing to unsubscribe: log out at once.
            getView().unsubscribeFCMTokenResult(null);
        }
    }

    @Override
    public void refreshAWSToken() {
        App.getInstance().getAppConfigPreference().getString("username", "");
        // The app's userPool must already exist here, whereas authenticationHandler checks it for
        // null.
        cognitoUser = App.getInstance().userPool.getCurrentUser();
        // The session lookup and the details fetch are both started without waiting on each other,
        // so their callbacks can arrive in either order.
        cognitoUser.getSessionInBackground(authenticationHandler);
        cognitoUser.getDetailsInBackground(new GetDetailsHandler() {
            @Override
            public void onSuccess(CognitoUserDetails details) {
                // "sub" and "email" are read from the Cognito user attributes and stored on App as
                // the account id and account info.
                String id = details.getAttributes().getAttributes().get("sub");
                String email = details.getAttributes().getAttributes().get("email");
                L.dLog("cognito-idp", id);
                App.getInstance().setAccountId(id);
                App.getInstance().setAccountInfo(email);
            }

            @Override
            public void onFailure(Exception exception) {

            }
        });
    }

    @Override
    public void logoutAWS() {
        cognitoUser = App.getInstance().userPool.getCurrentUser();
        // Cognito signOut clears the current user's cached tokens on the device.
        cognitoUser.signOut();
    }

    /**
     * Receives the outcome of refreshAWSToken's session lookup. Every path dismisses the progress
     * dialog except getAuthenticationDetails, which opens the login screen instead.
     */
    final AuthenticationHandler authenticationHandler = new AuthenticationHandler() {
        @Override
        public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
            if (ObjectUtil.isNull(cognitoUserSession)) {
                getView().dismissProgressDialog();
                return;
            }
            userSession = cognitoUserSession;

            // Without a user pool or Cognito settings, the session is kept in userSession but
            // credentials are not updated and the view is not told of success.
            if (App.getInstance().userPool != null && App.getInstance().cognitoSettings != null) {
                // Replaces any earlier app-wide provider with a new caching provider for the
                // configured identity pool and region.
                App.getInstance()
                        .credentialsProvider
                        = new CognitoCachingCredentialsProvider(activity,
                        App.getInstance().cognitoSettings.getIndentityPoolId(),
                        App.getInstance().cognitoSettings.getCognitoRegion());

                String idToken = cognitoUserSession.getIdToken().getJWTToken();

                Map<String, String> logins = new HashMap<String, String>();
                // The key is the user pool's provider name; for example, region "us-east-1" and
                // pool "us-east-1_abc" give "cognito-idp.us-east-1.amazonaws.com/us-east-1_abc".
                logins.put("cognito-idp."
                        + App.getInstance().cognitoSettings.getCognitoRegion().getName()
                        + ".amazonaws.com/"
                        + App.getInstance().cognitoSettings.getUserPoolId(), idToken);
                App.getInstance().credentialsProvider.setLogins(logins);
                L.eLog("AWS", "id token refreshed");
                UserUtils.saveAWSToken(idToken);
                getView().refreshAWSTokenSuccessful();
            }

            getView().dismissProgressDialog();
        }

        @Override
        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
            L.eLog("AWS", "getAuthenticationDetails");
            // The cached session cannot be restored without credentials, so the user is sent to
            // log in and the continuation is never continued.
            getView().navigateToLoginActivity();
        }

        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
            L.eLog("AWS", "getMFACode");
            // The MFA request is left unanswered and only the progress dialog is closed;
            // authenticationChallenge below does the same.
            getView().dismissProgressDialog();
        }

        @Override
        public void authenticationChallenge(ChallengeContinuation challengeContinuation) {
            L.eLog("AWS", "authenticationChallenge");
            getView().dismissProgressDialog();
        }

        @Override
        public void onFailure(Exception e) {
            L.eLog("AWS", "onFailure");
            e.printStackTrace();
            getView().dismissProgressDialog();
        }
    };
}
