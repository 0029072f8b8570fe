/*
 * Declares the Dagger component whose inject methods each fill one activity type from the graph
 * built on MainModule. @Singleton lets singleton-scoped bindings be cached once per component
 * instance, which DaggerMainComponent does with ScopedProvider.
 */
package vn.com.norvotra.dq_ver3_android.di;

import dagger.Component;

import javax.inject.Singleton;

import vn.com.norvotra.dq_ver3_android.ui.component.change_password.ChangePasswordActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.forgot_password.ForgotPasswordActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.login.LoginActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.main.MainActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.splash.SplashActivity;

@Singleton
@Component(modules = {MainModule.class})
public interface MainComponent {

    // Each overload takes a concrete activity type and must have a matching implementation in
    // DaggerMainComponent.
    void inject(MainActivity into);

    void inject(LoginActivity into);

    void inject(LoginAWSActivity into);

    void inject(ForgotPasswordActivity into);

    void inject(GatewayListActivity into);

    void inject(SplashActivity into);

    void inject(ChangePasswordActivity into);

}
