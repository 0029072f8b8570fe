/*
 * Builds a new ServiceGenerator on each get() call, taking the Gson from the injected provider at
 * that moment, so each instance receives whatever Gson the provider returns then.
 */
package vn.com.norvotra.dq_ver3_android.data.remote;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceGenerator_Factory implements Factory<ServiceGenerator> {
  private final Provider<Gson> gsonProvider;

  public ServiceGenerator_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override 
  public ServiceGenerator get() {
    return new ServiceGenerator(gsonProvider.get());
  }

  public static Factory<ServiceGenerator> create(Provider<Gson> gsonProvider) {
    return new ServiceGenerator_Factory(gsonProvider);  }
}
