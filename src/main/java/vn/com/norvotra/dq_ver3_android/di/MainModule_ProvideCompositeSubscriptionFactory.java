/*
 * Adapts MainModule.provideCompositeSubscription into a Dagger Factory. It calls the module method
 * on every get and turns a null result into a NullPointerException, so consumers never receive
 * null.
 */
package vn.com.norvotra.dq_ver3_android.di;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

public final class MainModule_ProvideCompositeSubscriptionFactory implements Factory<CompositeDisposable> {
  private final MainModule module;

  public MainModule_ProvideCompositeSubscriptionFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    // Nothing is cached here, so whether calls share a CompositeDisposable depends entirely on the
    // module.
    CompositeDisposable provided = module.provideCompositeSubscription();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CompositeDisposable> create(MainModule module) {
    return new MainModule_ProvideCompositeSubscriptionFactory(module);
  }
}
