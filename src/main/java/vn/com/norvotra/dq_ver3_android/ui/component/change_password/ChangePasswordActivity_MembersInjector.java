/*
 * Fills the change-password activity's injected fields for Dagger. injectMembers first runs the
 * BaseActivity injector so inherited fields are set, then stores a presenter taken from the
 * provider. create builds an injector from these same two dependencies.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.change_password;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ChangePasswordPresenter> presenterProvider;

  public ChangePasswordActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ChangePasswordPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    // A null target fails at once with a NullPointerException, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ChangePasswordActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ChangePasswordPresenter> presenterProvider) {
    return new ChangePasswordActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
