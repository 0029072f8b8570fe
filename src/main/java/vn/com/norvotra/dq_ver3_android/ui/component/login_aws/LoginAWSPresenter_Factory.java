/*
 * Dagger factory for LoginAWSPresenter. get() builds a new presenter with a UserUseCase taken from
 * the provider and then runs the members injector on it, so field injection always comes after the
 * constructor. Every get() call returns a separate instance.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login_aws;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;

public final class LoginAWSPresenter_Factory implements Factory<LoginAWSPresenter> {

  private final MembersInjector<LoginAWSPresenter> membersInjector;

  private final Provider<UserUseCase> userUseCaseProvider;

  public LoginAWSPresenter_Factory(
      MembersInjector<LoginAWSPresenter> membersInjector,
      Provider<UserUseCase> userUseCaseProvider) {
    this.membersInjector = membersInjector;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public LoginAWSPresenter get() {
    LoginAWSPresenter instance = new LoginAWSPresenter(userUseCaseProvider.get());
    // Runs any field or method injection that the presenter type declares.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginAWSPresenter> create(
      MembersInjector<LoginAWSPresenter> membersInjector,
      Provider<UserUseCase> userUseCaseProvider) {
    return new LoginAWSPresenter_Factory(membersInjector, userUseCaseProvider);
  }
}
