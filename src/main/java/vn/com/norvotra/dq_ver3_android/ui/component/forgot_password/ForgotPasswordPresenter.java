/*
 * Drives the password reset against the user pool held by App. forgotPasswordAWS looks up the user
 * and starts the reset in the background with the shared handler. The handler does one of three
 * things: it stores the continuation and tells the view to show the code panel, reports success,
 * or turns a failure into a message. verify puts the code and password into the stored
 * continuation and resumes it, so it does nothing until getResetCode has run; the same handler
 * then receives the final outcome.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.forgot_password;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;
import vn.com.norvotra.dq_ver3_android.ui.base.Presenter;
import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;
import vn.com.norvotra.dq_ver3_android.utils.CognitoSettings;
import vn.com.norvotra.dq_ver3_android.utils.L;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;

public class ForgotPasswordPresenter extends Presenter<ForgotPasswordContract.View> implements ForgotPasswordContract.Presenter {

    final String TAG = "ForgotPassword";
    private BaseActivity activity;
    private SharedPreferences sharedPreferences;
    private UserUseCase useCase;

    boolean isPushnotification = false;

    @Inject
    public ForgotPasswordPresenter(UserUseCase useCase) {
        super(useCase);
        this.useCase = useCase;
        // The settings preferences are read once, when the presenter is constructed.
        sharedPreferences = App.getInstance().getSettingPreference();
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
    }

    @Override
    public void getExtra(Activity activity) {
        // A null activity leaves any activity stored earlier unchanged.
        if (ObjectUtil.isNull(activity)) return;

        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    public CognitoUserSession userSession = null;
    public CognitoUser cognitoUser = null;

//----------------------//
// AWS
//----------------------//

    public void forgotPasswordAWS(String username) {
        getView().showProgressDialog();

        // cognitoUser is replaced on each request, but a continuation from an earlier request
        // stays until getResetCode stores a new one.
        cognitoUser = App.getInstance().userPool.getUser(username);
        cognitoUser.forgotPasswordInBackground(handler);
    }

    private ForgotPasswordContinuation forgotPasswordContinuation = null;

    /**
     * Both the first request and continueTask report to this handler, so each outcome of either
     * step arrives here.
     */
    ForgotPasswordHandler handler = new ForgotPasswordHandler() {
        @Override
        public void onSuccess() {
            L.eLog("ForgotPasswordAWS", "onSuccess");
            getView().dismissProgressDialog();
            getView().forgotPasswordSuccessful();
        }

        @Override
        public void getResetCode(com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation continuation) {
            // Logs the destination the code was sent to.
            L.eLog("ForgotPasswordAWS", continuation.getParameters().getDestination());
            // Kept for verify. It is not cleared on success or failure, so a later verify reuses
            // it.
            forgotPasswordContinuation = continuation;
            getView().dismissDialog();
            getView().forgotPasswordNextHandle();
        }

        @Override
        public void onFailure(Exception e) {
            L.printStackTrace(e);
            getView().dismissProgressDialog();
            // A missing user is reported through the int overload as a fixed string resource. Any
            // other error becomes text through CognitoSettings.handleError and goes through the
            // String overload.
            if (e instanceof UserNotFoundException ) {
                getView().forgotPasswordFailed(R.string.username_not_found);
            } else {
                getView().forgotPasswordFailed(CognitoSettings.handleError(e));
            }
        }
    };

    public void verify(String verificationCode, String password) {
        // Without a stored continuation the call does nothing at all: no progress dialog and no
        // message.
        if (forgotPasswordContinuation != null) {
            getView().showProgressDialog();
            // Both values are set before continueTask resumes the reset; its result comes back to
            // the handler.
            forgotPasswordContinuation.setPassword(password);
            forgotPasswordContinuation.setVerificationCode(verificationCode);
            forgotPasswordContinuation.continueTask();
        }
    }
}
