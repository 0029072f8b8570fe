/*
 * Adapts MainModule.provideLocalRepository into a Dagger Factory that calls the module on each get
 * and rejects a null result with a NullPointerException.
 */
package vn.com.norvotra.dq_ver3_android.di;

import dagger.internal.Factory;

import vn.com.norvotra.dq_ver3_android.data.local.LocalRepository;

public final class MainModule_ProvideLocalRepositoryFactory implements Factory<LocalRepository> {
  private final MainModule module;

  public MainModule_ProvideLocalRepositoryFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public LocalRepository get() {
    // This reaches the module on every call, and DaggerMainComponent wraps this factory in
    // ScopedProvider so it happens only once.
    LocalRepository provided = module.provideLocalRepository();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocalRepository> create(MainModule module) {
    return new MainModule_ProvideLocalRepositoryFactory(module);
  }
}
