/*
 * Presenter for the splash screen. It passes its UserUseCase to the base Presenter and also keeps
 * a reference. When built, it reads the settings preference from the App singleton. initialize
 * only hands off to the base class, and all the splash screen logic lives in SplashActivity.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.splash;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.ui.base.Presenter;
import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;

/**
 * The presenter:
 * - Callback between view and data layer
 */
public class SplashPresenter extends Presenter<SplashContract.View> implements SplashContract.Presenter {

    private UserUseCase useCase;
    private SharedPreferences sharedPreferences;
    boolean isPushnotification = false;

    @Inject
    public SplashPresenter(UserUseCase useCase) {
        super(useCase);
        this.useCase = useCase;
        // App must already be initialized when Dagger builds this presenter, because the
        // preference is read here.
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

}
