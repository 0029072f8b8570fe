/*
 * Builds SplashPresenter objects for Dagger. get() constructs the presenter with a UserUseCase
 * from the provider, then applies the members injector to it. create returns a new factory holding
 * the same injector and provider.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.splash;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;

/**
 * SplashPresenter factory:
 * Provide some basic data for create view, example: [ userRepository, ]
 */
public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final MembersInjector<SplashPresenter> membersInjector;
  private final Provider<UserUseCase> userUseCaseProvider;
  public SplashPresenter_Factory(MembersInjector<SplashPresenter> membersInjector, Provider<UserUseCase> userUseCaseProvider
  ) {
    this.membersInjector = membersInjector;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public SplashPresenter get() {
    // Each get() call makes a new presenter and asks the provider for a use case again; nothing is
    // cached here.
    SplashPresenter instance = new SplashPresenter(userUseCaseProvider.get()
    );
    // Runs after construction, so member injection works on the completed object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SplashPresenter> create(
      MembersInjector<SplashPresenter> membersInjector, Provider<UserUseCase> userUseCaseProvider
  ) {
    return new SplashPresenter_Factory(membersInjector, userUseCaseProvider
    );
  }


}
