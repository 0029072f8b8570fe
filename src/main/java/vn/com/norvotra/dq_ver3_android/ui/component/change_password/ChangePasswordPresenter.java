/*
 * Carries out password changes and push-token unsubscription for the change-password screen.
 * changePassword shows progress and asks the Cognito user pool's current user to change the
 * password in the background. It then turns the success, or the type of failure, into view calls.
 * unsubscribeFCMToken reads the stored push token and, when one exists, sends it through
 * AwsUseCase, passing the reply message back to the view.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.change_password;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.data.params.SubscribeFCMTokenParams;
import vn.com.norvotra.dq_ver3_android.models.base.ERespond;
import vn.com.norvotra.dq_ver3_android.ui.base.Presenter;
import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseCallback;
import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;
import vn.com.norvotra.dq_ver3_android.use_case.aws.AwsUseCase;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;

public class ChangePasswordPresenter extends Presenter<ChangePasswordContract.View> implements ChangePasswordContract.Presenter {

    private UserUseCase useCase;
    private AwsUseCase awsUseCase;
    boolean isPushnotification = false;

    private SharedPreferences sharedPreferences;

    @Inject
    public ChangePasswordPresenter(UserUseCase userUseCase, AwsUseCase awsUseCase) {
        super(userUseCase);
        this.useCase = userUseCase;
        this.awsUseCase = awsUseCase;
        sharedPreferences = App.getInstance().getSettingPreference();
    }

    @Override
    public void initialize(Bundle bundle) {
        super.initialize(bundle);
    }

    @Override
    public void getExtra(Activity activity) {
        if (!ObjectUtil.isNull(activity)) {
        }
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        getView().showProgressDialog();

        // Relies on App holding a user pool whose current user is the signed-in account.
        final CognitoUserPool existingUserPool = App.getInstance().userPool;

        existingUserPool.getCurrentUser().changePasswordInBackground(oldPassword, newPassword, new GenericHandler() {
            @Override
            public void onSuccess() {
                // dismiss the progress dialog and sign out
                getView().dismissProgressDialog();
                // The user id is read before signOut, and only then is the view told, so the view
                // receives the id and new password after the local sign-out.
                String userId = existingUserPool.getCurrentUser().getUserId();
                existingUserPool.getCurrentUser().signOut();

                getView().changePasswordSuccess(userId, newPassword);
            }

            @Override
            public void onFailure(Exception e) {
                getView().dismissProgressDialog();
                // The failure type picks the message: NotAuthorizedException gives the
                // wrong-current-password text, InvalidParameterException the invalid-password
                // text, and anything else a generic retry text. The dialog is closed first in
                // every case.
                if (e instanceof NotAuthorizedException) {
                    getView().showErrorChangePass(R.string.current_password_wrong);
                } else if (e instanceof InvalidParameterException) {
                    getView().showErrorChangePass(R.string.invalid_password);
                } else {
                    getView().showErrorChangePass(R.string.try_again);
                }
            }
        });
    }

    /**
     * Hủy đăng ký push notification.
     */
    @Override
    public void unsubscribeFCMToken() {
        // The token comes from the app-config preferences under firebase_token, defaulting to an
        // empty string. With no stored token, no request is sent and the view gets no callback.
        String fcmToken = App.getInstance().getAppConfigPreference().getString("firebase_token", "");
        if (!TextUtils.isEmpty(fcmToken)) {
            SubscribeFCMTokenParams params = new SubscribeFCMTokenParams(fcmToken);
            awsUseCase.unsubscribeFCMToken(params, new BaseCallback() {
                @Override
                public void onSuccess(ERespond eRespond) {
                    // Hands the server message to the view, which logs the sign-out and moves to
                    // the gateway list.
                    getView().unsubscribeFCMTokenResult(eRespond.getMessage());
                }

                @Override
                public void onFail(Throwable throwable) {

                }
            });
        }
    }

}
