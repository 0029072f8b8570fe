/*
 * Supplies the Gson binding: each get() calls provideGson on the module it was given and throws a
 * NullPointerException rather than hand back null, because that method is not marked @Nullable.
 */
package vn.com.norvotra.dq_ver3_android.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class MainModule_ProvideGsonFactory implements Factory<Gson> {
  private final MainModule module;

  public MainModule_ProvideGsonFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    Gson provided = module.provideGson();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(MainModule module) {
    return new MainModule_ProvideGsonFactory(module);
  }
}
