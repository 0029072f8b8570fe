/*
 * Fills the injected fields of ForgotPasswordActivity in two steps. The supertype injector sets
 * the BaseActivity fields first, then the presenter field gets an instance from its provider.
 * Instances come from create with both dependencies supplied.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.forgot_password;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;

public final class ForgotPasswordActivity_MembersInjector
    implements MembersInjector<ForgotPasswordActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ForgotPasswordPresenter> presenterProvider;

  public ForgotPasswordActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ForgotPasswordPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    // A null instance is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields are filled before the subclass field, so the BaseActivity members are
    // set by the time the presenter is assigned.
    supertypeInjector.injectMembers(instance);
    // Whether this returns a new presenter or a shared one depends on how the provider is bound.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ForgotPasswordActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ForgotPasswordPresenter> presenterProvider) {
    return new ForgotPasswordActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
