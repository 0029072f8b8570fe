/*
 * Dagger factory that builds a UserUseCase from a DataRepository provider and a
 * CompositeDisposable provider. It calls both providers on every get(), so whether instances are
 * shared between use cases depends on how those providers are scoped.
 */
package vn.com.norvotra.dq_ver3_android.use_case;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.data.remote.data_source.DataRepository;

public final class UserUseCase_Factory implements Factory<UserUseCase> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public UserUseCase_Factory(Provider<DataRepository> dataRepositoryProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public UserUseCase get() {
    return new UserUseCase(dataRepositoryProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static entry point that wraps the two providers; nothing is resolved until get() runs.
   */
  public static Factory<UserUseCase> create(Provider<DataRepository> dataRepositoryProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
    return new UserUseCase_Factory(dataRepositoryProvider, compositeDisposableProvider);
  }
}
