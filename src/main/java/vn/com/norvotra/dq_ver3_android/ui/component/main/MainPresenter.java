/*
 * Runs the main screen's two sign-in flows and reports the results to its view.
 * sendRequestGetTokenAfterLogin sends an authorization-code grant, built from App settings,
 * through UserUseCase. If the answer is an AuthorRespond with a non-empty access token, it stores
 * the token on App and tells the view; otherwise it shows a retry toast. refreshAWSToken asks the
 * Cognito user pool's current user for a session in the background. The shared
 * authenticationHandler then installs a caching credentials provider that uses the ID token as
 * login, saves that token through UserUtils and dismisses the view's progress dialog. The view
 * must be attached before either call, since every callback reaches it through getView().
 */
package vn.com.norvotra.dq_ver3_android.ui.component.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.models.AuthorRespond;
import vn.com.norvotra.dq_ver3_android.models.base.ERespond;
import vn.com.norvotra.dq_ver3_android.ui.base.Presenter;
import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseCallback;
import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;
import vn.com.norvotra.dq_ver3_android.utils.L;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

/**
 * The presenter:
 * - Callback between view and data layer
 */
public class MainPresenter extends Presenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Tag for the L.writeLog entries made by the Cognito handler's MFA, challenge and failure
     * branches.
     */
    static final String TAG = "MainPresenter LoginAWS";
    private UserUseCase useCase;
    private SharedPreferences sharedPreferences;
    boolean isPushnotification = false;
    /**
     * Set only when authenticationHandler receives a non-null session; it keeps the last refreshed
     * session and stays null until then.
     */
    public CognitoUserSession userSession = null;
    /**
     * Replaced on every refreshAWSToken call with the pool's current user.
     */
    public CognitoUser cognitoUser = null;

    @Inject
    public MainPresenter(UserUseCase useCase) {
        super(useCase);
        this.useCase = useCase;
        // Read from the App singleton when the presenter is built, so App must already be
        // initialized when Dagger creates this object.
        sharedPreferences = App.getInstance().getSettingPreference();
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
    }

    @Override
    public void getExtra(Activity activity) {
        if (ObjectUtil.isNull(activity)) {

        } else {

        }
    }

    @Override
    public void sendRequestGetTokenAfterLogin() {
        // The three values form the grant: client id and code are read from App on each call, and
        // the grant type is fixed to authorization_code.
        Map<String, String> map = new HashMap<>();
        map.put("client_id", App.getServerDomain());
        map.put("code", App.getServerCode());
        map.put("grant_type", "authorization_code");
        // The result comes back later through this callback, so the view may be updated after this
        // method has returned.
        useCase.sendRequestGetToken(map, new BaseCallback() {
            @Override
            public void onSuccess(ERespond respond) {
                // Only an AuthorRespond with a token counts; a refusal, like a failed request, is
                // shown as try_again.
                if (respond instanceof AuthorRespond && !ObjectUtil.isEmptyStr(((AuthorRespond) respond).getAccessToken())) {
                    App.getInstance().setAccessToken(((AuthorRespond) respond).getAccessToken());
                    getView().loadTokenSuccessful();
                } else {
                    getView().showToast(R.string.try_again);
                }
            }

            // A failed request and a refused answer end the same way: the try_again toast, with no
            // token stored.
            @Override
            public void onFail(Throwable e) {
                getView().showToast(R.string.try_again);
            }
        });
    }

    @Override
    public void refreshAWSToken() {
        // The current user is looked up again on each refresh, so the session follows whoever the
        // pool reports as signed in right now.
        cognitoUser = App.getInstance().userPool.getCurrentUser();
        cognitoUser.getSessionInBackground(authenticationHandler);
    }

    /**
     * Created with the presenter, so it exists before refreshAWSToken can pass it to Cognito;
     * every branch leads back to the view.
     */
    final AuthenticationHandler authenticationHandler = new AuthenticationHandler() {
        @Override
        public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
            // With no session, the dialog is closed and nothing is stored; userSession and the
            // credentials provider keep their earlier values.
            if (ObjectUtil.isNull(cognitoUserSession)) {
                getView().dismissProgressDialog();
                return;
            }
            userSession = cognitoUserSession;
            // If the pool or the settings are missing, the session is still kept, but no
            // credentials provider is built and no token is saved.
            if (App.getInstance().userPool != null && App.getInstance().cognitoSettings != null) {
                // A new provider replaces the one on App at each successful refresh.
                App.getInstance().credentialsProvider = new CognitoCachingCredentialsProvider(activity,
                        App.getInstance().cognitoSettings.getIndentityPoolId(),
                        App.getInstance().cognitoSettings.getCognitoRegion());

                String idToken = cognitoUserSession.getIdToken().getJWTToken();
                Map<String, String> logins = new HashMap<String, String>();
                // The login key names the user pool as an identity provider. For example, region
                // us-east-1 and pool us-east-1_abc give the key
                // cognito-idp.us-east-1.amazonaws.com/us-east-1_abc.
                logins.put("cognito-idp." + App.getInstance().cognitoSettings.getCognitoRegion().getName()
                        + ".amazonaws.com/" + App.getInstance().cognitoSettings.getUserPoolId(), idToken);
                App.getInstance().credentialsProvider.setLogins(logins);

                L.eLog("AWS", "token refreshed");
                // SplashActivity reads this saved token to choose between the login screen and the
                // gateway list.
                UserUtils.saveAWSToken(idToken);
            }
            getView().dismissProgressDialog();
        }

        @Override
        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
            // The continuation is not answered; Cognito asking for credentials sends the user to
            // the login screen instead.
            getView().navigateToLoginActivity();
        }

        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
            // MFA and the challenge below are not answered; they are only logged and the dialog
            // closed, so the refresh stops here.
            L.eLog("getMFACode", "getMFACode");
            L.writeLog(TAG, "getMFACode");
            getView().dismissProgressDialog();
        }

        @Override
        public void authenticationChallenge(ChallengeContinuation challengeContinuation) {
            L.eLog("authenticationChallenge", "authenticationChallenge");

            L.writeLog(TAG, "authenticationChallenge");
            getView().dismissProgressDialog();
        }

        @Override
        public void onFailure(Exception e) {
            L.eLog("onFailure", "onFailure");
            // The exception message goes to the written log and the stack trace to standard error
            // before the dialog is closed.
            L.writeLog(TAG, "onFailure " + e.getMessage());
            e.printStackTrace();
            getView().dismissProgressDialog();
        }
    };

}
