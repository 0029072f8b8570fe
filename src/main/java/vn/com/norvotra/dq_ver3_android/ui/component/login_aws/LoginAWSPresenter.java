/*
 * Signs a user in against a Cognito user pool and then exchanges the session's ID token for
 * identity-pool credentials. loginAWS checks the inputs, signs the user out and calls
 * getSessionInBackground with the shared authenticationHandler. That handler reads the password
 * back from the view, stores the session and token on success, and then fetches the user's
 * attributes in a second background call. getExtra should run before a sign-in succeeds, because
 * onSuccess uses the stored activity as the context of the credentials provider.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login_aws;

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
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;
import vn.com.norvotra.dq_ver3_android.ui.base.Presenter;
import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;
import vn.com.norvotra.dq_ver3_android.utils.CognitoSettings;
import vn.com.norvotra.dq_ver3_android.utils.L;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

public class LoginAWSPresenter extends Presenter<LoginAWSContract.View> implements LoginAWSContract.Presenter {

    final String TAG = "LoginAWS";
    boolean isPushnotification = false;
    /**
     * Holds the last session received in onSuccess; it stays null until a sign-in succeeds.
     */
    public CognitoUserSession userSession = null;

    /**
     * Replaced on every loginAWS call, so the details fetch in onSuccess always targets the user
     * of the latest attempt.
     */
    public CognitoUser cognitoUser = null;
    private UserUseCase useCase;
    private SharedPreferences sharedPreferences;
    private BaseActivity activity;

    @Inject
    public LoginAWSPresenter(UserUseCase useCase) {
        super(useCase);
        this.useCase = useCase;
        sharedPreferences = App.getInstance().getSettingPreference();
    }

    @Override
    public void initialize(Bundle bundle) {
        super.initialize(bundle);
        // After the base setup, the view decides whether a login is already in place.
        getView().checkLogin();
    }

    @Override
    public void getExtra(Activity activity) {
        // A null or non-BaseActivity argument leaves the activity field unchanged, which is null
        // on a fresh presenter.
        if (ObjectUtil.isNull(activity)) return;
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    @Override
    public void loginAWS(String username, String password) {
        // TextUtils.isEmpty counts both null and "" as empty, so no Cognito request starts unless
        // both fields have text.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            getView().showErrorMessage(R.string.err_mess_empty_username_or_password);
            return;
        }
        getView().showProgressDialog();
        cognitoUser = App.getInstance().userPool.getUser(username);
        // Signing out drops any cached tokens for this user, so the session request asks for
        // credentials instead of reusing an old session.
        cognitoUser.signOut();
        cognitoUser.getSessionInBackground(authenticationHandler);
    }

    /**
     * One handler instance serves every loginAWS call; it reaches presenter state through
     * LoginAWSPresenter.this.
     */
    final AuthenticationHandler authenticationHandler = new AuthenticationHandler() {
        @Override
        public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {

            // A null session only closes the progress dialog; the view gets neither a success nor
            // an error.
            if (ObjectUtil.isNull(userSession)) {
                getView().dismissProgressDialog();
                return;
            }

            LoginAWSPresenter.this.userSession = userSession;

            // Without a user pool or Cognito settings in App, loginSuccessful is never called, but
            // the dialog is still closed.
            if (App.getInstance().userPool != null && App.getInstance().cognitoSettings != null) {
                App.getInstance().credentialsProvider = new CognitoCachingCredentialsProvider(
                        activity,
                        App.getInstance().cognitoSettings.getIndentityPoolId(),
                        App.getInstance().cognitoSettings.getCognitoRegion()
                );
                String idToken = userSession.getIdToken().getJWTToken();
                Map<String, String> logins = new HashMap<>();
                // The key names the user-pool provider. For example, region name "us-east-1" and
                // pool id "P" give "cognito-idp.us-east-1.amazonaws.com/P", mapped to the ID
                // token.
                logins.put(
                        "cognito-idp." + App.getInstance().cognitoSettings.getCognitoRegion().getName() +
                                ".amazonaws.com/" +
                                App.getInstance().cognitoSettings.getUserPoolId(),
                        idToken
                );
                App.getInstance().credentialsProvider.setLogins(logins);
                L.eLog(TAG, "ID token received");
                // The token is saved and success is reported before the user details arrive, so
                // the account id and email are set later and asynchronously.
                UserUtils.saveAWSToken(idToken);
                getView().loginSuccessful();

                cognitoUser.getDetailsInBackground(new GetDetailsHandler() {
                    @Override
                    public void onSuccess(CognitoUserDetails userDetails) {
                        // Map.get returns null for an attribute the user does not have, so
                        // accountId or email can be null here.
                        String accountId = userDetails.getAttributes().getAttributes().get("sub");
                        String email = userDetails.getAttributes().getAttributes().get("email");
                        L.dLog("cognito-idp", accountId);
                        App.getInstance().setAccountId(accountId);
                        App.getInstance().setAccountInfo(email);
                    }

                    // A failed details fetch is ignored, and the account id and info in App keep
                    // their previous values.
                    @Override
                    public void onFailure(Exception exception) {
                    }
                });
            }

            getView().dismissProgressDialog();
        }

        @Override
        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String username) {
            // The username supplied by the SDK is ignored and both values are read again from the
            // view. If either is empty, neither continueTask nor a dialog dismissal happens here.
            String userName = getView().getUsername();
            String password = getView().getPassword();
            if (!ObjectUtil.isEmptyStr(userName) && !ObjectUtil.isEmptyStr(password)) {
                // The third argument null means no validation data is sent with the credentials.
                AuthenticationDetails authenticationDetails = new AuthenticationDetails(userName, password, null);
                authenticationContinuation.setAuthenticationDetails(authenticationDetails);
                authenticationContinuation.continueTask();
            }
        }

        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            // The MFA continuation is never answered, so sign-in stops here after logging and
            // closing the dialog; authenticationChallenge behaves the same way.
            L.eLog("getMFACode", "getMFACode");
            L.writeLog(TAG, "getMFACode");
            getView().dismissProgressDialog();
        }

        @Override
        public void authenticationChallenge(ChallengeContinuation continuation) {
            L.eLog("authenticationChallenge", "authenticationChallenge");
            L.writeLog(TAG, "authenticationChallenge");
            getView().dismissProgressDialog();
        }

        @Override
        public void onFailure(Exception exception) {
            L.eLog(TAG, "onFailure  " + exception.getMessage());
            exception.printStackTrace();
            // CognitoSettings.handleError turns the exception into the message that is shown.
            getView().showErrorMessage(CognitoSettings.handleError(exception));
            getView().dismissProgressDialog();
        }
    };
}
