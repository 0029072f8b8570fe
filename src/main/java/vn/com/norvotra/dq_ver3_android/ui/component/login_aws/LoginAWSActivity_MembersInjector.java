/*
 * Fills a LoginAWSActivity's injected fields: first everything the BaseActivity injector sets,
 * then the presenter field, taken from its provider. A null activity is refused with a
 * NullPointerException, and create builds the injector from the same two dependencies as the
 * constructor.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login_aws;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;

public final class LoginAWSActivity_MembersInjector
    implements MembersInjector<LoginAWSActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<LoginAWSPresenter> presenterProvider;

  public LoginAWSActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<LoginAWSPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LoginAWSActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's fields are filled before the presenter, so the BaseActivity part is
    // injected first.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<LoginAWSActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<LoginAWSPresenter> presenterProvider) {
    return new LoginAWSActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
