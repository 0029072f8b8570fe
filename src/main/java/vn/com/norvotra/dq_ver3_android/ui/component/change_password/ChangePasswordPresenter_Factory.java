/*
 * Builds change-password presenters for Dagger. get() creates a new instance from the two use-case
 * providers, then runs the members injector on it, so constructor arguments are in place before
 * any field injection. Each get() call yields a separate presenter, and create builds the factory
 * from its three dependencies.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.change_password;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;
import vn.com.norvotra.dq_ver3_android.use_case.aws.AwsUseCase;

public final class ChangePasswordPresenter_Factory implements Factory<ChangePasswordPresenter> {
  private final MembersInjector<ChangePasswordPresenter> membersInjector;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<AwsUseCase> awsUseCaseProvider;

  public ChangePasswordPresenter_Factory(
      MembersInjector<ChangePasswordPresenter> membersInjector,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<AwsUseCase> awsUseCaseProvider) {
    this.membersInjector = membersInjector;
    this.userUseCaseProvider = userUseCaseProvider;
    this.awsUseCaseProvider = awsUseCaseProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    ChangePasswordPresenter instance =
        new ChangePasswordPresenter(userUseCaseProvider.get(), awsUseCaseProvider.get());
    // Injection runs on the finished object, after the constructor has already read the App
    // preferences.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChangePasswordPresenter> create(
      MembersInjector<ChangePasswordPresenter> membersInjector,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<AwsUseCase> awsUseCaseProvider) {
    return new ChangePasswordPresenter_Factory(membersInjector, userUseCaseProvider, awsUseCaseProvider);
  }
}
