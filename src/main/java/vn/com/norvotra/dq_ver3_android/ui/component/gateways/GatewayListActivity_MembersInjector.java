/*
 * Fills the injectable fields of a GatewayListActivity. The injector for its BaseActivity
 * supertype runs first, then the activity's presenter field gets an instance from the provider.
 * The injector is built through create() or the constructor, and it is called once the activity
 * object exists.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.gateways;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;

public final class GatewayListActivity_MembersInjector
    implements MembersInjector<GatewayListActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<GatewayListPresenter> presenterProvider;

  public GatewayListActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GatewayListPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(GatewayListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first so that fields inherited from BaseActivity are set before
    // the subclass's own field.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<GatewayListActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GatewayListPresenter> presenterProvider) {
    return new GatewayListActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
