/*
 * Builds GatewayListPresenter for Dagger. Each get() pulls values from the two use-case providers,
 * constructs a new presenter through its injected constructor, then runs the members injector on
 * it before returning it. create() is the static way to build the factory from the three
 * dependencies.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.gateways;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;
import vn.com.norvotra.dq_ver3_android.use_case.aws.AwsUseCase;

public final class GatewayListPresenter_Factory implements Factory<GatewayListPresenter> {
  private final MembersInjector<GatewayListPresenter> membersInjector;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<AwsUseCase> awsUseCaseProvider;

  public GatewayListPresenter_Factory(
      MembersInjector<GatewayListPresenter> membersInjector,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<AwsUseCase> awsUseCaseProvider) {
    this.membersInjector = membersInjector;
    this.userUseCaseProvider = userUseCaseProvider;
    this.awsUseCaseProvider = awsUseCaseProvider;
  }

  @Override
  public GatewayListPresenter get() {
    GatewayListPresenter instance =
        new GatewayListPresenter(userUseCaseProvider.get(), awsUseCaseProvider.get());
    // Member injection has to follow construction, because fields can only be set on an object
    // that already exists.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GatewayListPresenter> create(
      MembersInjector<GatewayListPresenter> membersInjector,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<AwsUseCase> awsUseCaseProvider) {
    return new GatewayListPresenter_Factory(membersInjector, userUseCaseProvider, awsUseCaseProvider);
  }
}
