/*
 * Fills LoginActivity's injected fields. BaseActivity's members are injected first through the
 * supertype injector, then presenter is set from its provider.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;

@SuppressWarnings("unchecked")
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<LoginPresenter> presenterProvider;

    public LoginActivity_MembersInjector(
            MembersInjector<BaseActivity> supertypeInjector,
            Provider<LoginPresenter> presenterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // A null target is rejected before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are set before the subclass's own field.
        supertypeInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    /**
     * Builds an injector from the same two dependencies that the constructor takes.
     */
    public static MembersInjector<LoginActivity> create(
            MembersInjector<BaseActivity> supertypeInjector,
            Provider<LoginPresenter> presenterProvider) {
        return new LoginActivity_MembersInjector(supertypeInjector, presenterProvider);
    }
}
