/*
 * Runs login as three chained calls through UserUseCase. sendRequestGetFlowId shows the progress
 * dialog and, when it gets a non-empty flow id, passes the same credential map to
 * sendRequestGetCode. That step stores the code, starts the token request, builds and saves the
 * logged-in URL, closes the dialog, opens the main screen and then saves the credentials. Every
 * failed or empty result in the first two steps shows the try-again toast and closes the dialog.
 * The flow id, code, state, logged-in URL and access token are shared through App.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.models.AuthorRespond;
import vn.com.norvotra.dq_ver3_android.models.LoginModel;
import vn.com.norvotra.dq_ver3_android.models.base.ERespond;
import vn.com.norvotra.dq_ver3_android.ui.base.Presenter;
import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseCallback;
import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;
import vn.com.norvotra.dq_ver3_android.utils.MapQuery;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;

public class LoginPresenter extends Presenter<LoginContract.View> implements LoginContract.Presenter {

    private UserUseCase useCase;

    boolean isPushnotification = false;
    private SharedPreferences sharedPreferences;

    /**
     * Reads App.getInstance(), so the App instance must exist before this presenter is built.
     */
    @Inject
    public LoginPresenter(UserUseCase useCase) {
        super(useCase);
        this.useCase = useCase;
        this.sharedPreferences = App.getInstance().getSettingPreference();
    }

    /**
     * Needs the view already set through setView, because checkLogin can move straight to the main
     * screen.
     */
    @Override
    public void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        getView().checkLogin();
    }

    @Override
    public void getExtra(Activity activity) {
        if (ObjectUtil.isNull(activity)) {
            return;
        }
    }

    /**
     * The credentials are not sent with this request; they are captured so that sendRequestGetCode
     * can use them.
     */
    @Override
    public void sendRequestGetFlowId(final Map<String, String> params) {
        getView().showProgressDialog();
        useCase.sendRequestGetFlowId(new BaseCallback() {
            @Override
            public void onSuccess(ERespond respond) {
                // A null response and an empty flow id lead to the same toast and dialog
                // dismissal.
                if (!ObjectUtil.isNull(respond)) {
                    // Expects a LoginModel here; any other ERespond subtype would fail this cast.
                    LoginModel loginData = (LoginModel) respond;
                    String flowID = loginData.getFlow_id();
                    if (!ObjectUtil.isEmptyStr(flowID)) {
                        App.setServerFlowId(flowID);
                        sendRequestGetCode(params);
                    } else {
                        getView().showToast(R.string.try_again);
                        getView().dismissProgressDialog();
                    }
                } else {
                    getView().showToast(R.string.try_again);
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onFail(Throwable t) {
                t.printStackTrace();
                getView().showToast(R.string.try_again);
                getView().dismissProgressDialog();
            }
        });
    }

    /**
     * Adds client_id, set to the server domain, to the caller's map, which then holds username,
     * password and client_id.
     */
    @Override
    public void sendRequestGetCode(Map<String, String> params) {
        params.put("client_id", App.getServerDomain());
        useCase.sendRequestGetCode(params, new BaseCallback() {
            @Override
            public void onSuccess(ERespond respond) {
                if (!ObjectUtil.isNull(respond)) {
                    LoginModel loginData = (LoginModel) respond;
                    String code = loginData.getResult();
                    if (!ObjectUtil.isEmptyStr(code)) {
                        App.setServerCode(code);
                        //Build request url after login
                        Map<String, String> urlParams = new HashMap<>();
                        // The query holds auth_callback=1, the code and the state captured by
                        // LoginActivity's WebView; MapQuery encodes it and the result is appended
                        // to the server domain.
                        urlParams.put("auth_callback", "1");
                        urlParams.put("code", code);
                        urlParams.put("state", App.getInstance().getUrlState());
                        // Uses the domain as the client id and the code just stored in App; the
                        // outcome of this request is handled only in its own callback.
                        sendRequestGetTokenAfterLogin(App.getServerDomain(), App.getServerCode());
                        String urlLogged = App.getServerDomain() + MapQuery.urlEncodeUTF8(urlParams);
                        App.setUrlLogged(urlLogged);
                        //Save login url to prefrence
                        getView().savePreferencesLogin(urlLogged);
                        //Dismiss loading dialog
                        getView().dismissProgressDialog();
                        //Navigate to main activity
                        getView().navigateToMainActivity();
                        //Remember credentials if requested
                        getView().loginSuccessful();

                    } else {
                        getView().showToast(R.string.try_again);
                        getView().dismissProgressDialog();
                    }
                } else {
                    getView().showToast(R.string.try_again);
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onFail(Throwable t) {
                // The user stays on the login screen and can try again.
                t.printStackTrace();
                getView().showToast(R.string.try_again);
                getView().dismissProgressDialog();
            }
        });
    }

    /**
     * Exchanges the authorization code for an access token
     */
    @Override
    public void sendRequestGetTokenAfterLogin(String clientId, String code) {
        // Builds an authorization_code grant from the client id and code passed by
        // sendRequestGetCode.
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientId);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        useCase.sendRequestGetToken(params, new BaseCallback() {
            @Override
            public void onSuccess(ERespond respond) {
                // A null response, a different type or an empty token all lead to the toast; only
                // a non-empty token is stored in App. This callback does not touch the progress
                // dialog.
                if (respond instanceof AuthorRespond && !ObjectUtil.isEmptyStr(((AuthorRespond) respond).getAccessToken())) {
                    AuthorRespond data = (AuthorRespond) respond;
                    App.getInstance().setAccessToken(data.getAccessToken());
                } else {
                    getView().showToast(R.string.try_again);
                }
            }

            @Override
            public void onFail(Throwable t) {
                getView().showToast(R.string.try_again);
            }
        });
    }
}
