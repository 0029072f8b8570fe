/*
 * Builds LoginPresenter objects. Each get call creates a new presenter with a UserUseCase from its
 * provider, runs members injection on it, and returns it.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;

@SuppressWarnings("unchecked")
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;

  private final Provider<UserUseCase> userUseCaseProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<UserUseCase> userUseCaseProvider) {
    this.membersInjector = membersInjector;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public LoginPresenter get() {
    LoginPresenter instance = new LoginPresenter(userUseCaseProvider.get());
    // Members injection runs after construction, so anything it sets is in place before the
    // presenter is returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Builds a factory from the same two dependencies that the constructor takes.
   */
  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<UserUseCase> userUseCaseProvider) {
    return new LoginPresenter_Factory(membersInjector, userUseCaseProvider);
  }
}
