/*
 * Injects SplashActivity for Dagger. It runs BaseActivity's injector first, then sets the
 * activity's presenter field from its provider. create is a static shortcut that builds the
 * injector.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;

/**
 * SplashActivity injector:
 * Provide some basic data for create view, example: [ userRepository, ]
 */
public final class SplashActivity_MembersInjector
    implements MembersInjector<SplashActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<SplashPresenter> presenterProvider;

  public SplashActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SplashPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null instance is refused with a NullPointerException before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class members are injected first, so BaseActivity's fields are set before the
    // subclass field.
    supertypeInjector.injectMembers(instance);
    // The provider is called on every injection; whether it returns a shared presenter depends on
    // how it was bound.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SplashActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SplashPresenter> presenterProvider) {
    return new SplashActivity_MembersInjector(supertypeInjector, presenterProvider);
  }

}
