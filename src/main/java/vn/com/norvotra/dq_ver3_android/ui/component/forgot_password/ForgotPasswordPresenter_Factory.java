/*
 * Builds a ForgotPasswordPresenter for injection. Each get constructs a new presenter with a
 * UserUseCase from the provider, then runs the members injector on it before returning it.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.forgot_password;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;

public final class ForgotPasswordPresenter_Factory implements Factory<ForgotPasswordPresenter> {
  private final MembersInjector<ForgotPasswordPresenter> membersInjector;

  private final Provider<UserUseCase> userUseCaseProvider;

  public ForgotPasswordPresenter_Factory(
      MembersInjector<ForgotPasswordPresenter> membersInjector,
      Provider<UserUseCase> userUseCaseProvider) {
    this.membersInjector = membersInjector;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public ForgotPasswordPresenter get() {
    // Constructor injection comes first and field injection after it, so the constructor can use
    // only the use case and none of the injected fields.
    ForgotPasswordPresenter presenter = new ForgotPasswordPresenter(userUseCaseProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ForgotPasswordPresenter> create(
      MembersInjector<ForgotPasswordPresenter> membersInjector,
      Provider<UserUseCase> userUseCaseProvider) {
    return new ForgotPasswordPresenter_Factory(membersInjector, userUseCaseProvider);
  }
}
