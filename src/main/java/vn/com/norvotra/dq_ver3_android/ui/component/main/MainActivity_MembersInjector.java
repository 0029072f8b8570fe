/*
 * Dagger members injector for MainActivity. injectMembers rejects a null target, fills the
 * base-class fields through the supertype injector first, and then sets presenter from its
 * provider. Each call asks the provider again, so whether the presenter is shared depends on the
 * provider's scope.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MainPresenter> presenterProvider;

  public MainActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<MainPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before the subclass field, so BaseActivity's injected state
    // already exists when presenter is assigned.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MainPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
