/*
 * Builds MainPresenter objects for Dagger. get() constructs the presenter with a UserUseCase taken
 * from the provider, then runs the members injector on the new instance. create is a static
 * shortcut that wraps the same two arguments in a new factory.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.main;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;

/**
 * MainPresenter factory:
 * Provide some basic data for create view, example: [ userRepository, ]
 */
public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> membersInjector;
  private final Provider<UserUseCase> userUseCaseProvider;
  public MainPresenter_Factory(MembersInjector<MainPresenter> membersInjector, Provider<UserUseCase> userUseCaseProvider
  ) {
    this.membersInjector = membersInjector;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public MainPresenter get() {
    // Each get() call creates a new presenter and asks the provider for a use case again; the
    // factory caches nothing.
    MainPresenter instance = new MainPresenter(userUseCaseProvider.get()
    );
    // Member injection runs only after the constructor has finished, on the finished object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> membersInjector, Provider<UserUseCase> userUseCaseProvider
  ) {
    return new MainPresenter_Factory(membersInjector, userUseCaseProvider
    );
  }


}
