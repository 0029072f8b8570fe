/*
 * Dagger factory for AwsUseCase that pairs a DataAwsRepository provider with a CompositeDisposable
 * provider. Each get() call builds a new AwsUseCase from fresh provider calls. Two use cases share
 * one container only if the CompositeDisposable provider returns the same instance.
 */
package vn.com.norvotra.dq_ver3_android.use_case.aws;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.data.remote.data_source.aws.DataAwsRepository;

public final class AwsUseCase_Factory implements Factory<AwsUseCase> {
  private final Provider<DataAwsRepository> dataAwsRepositoryProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public AwsUseCase_Factory(
      Provider<DataAwsRepository> dataAwsRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataAwsRepositoryProvider = dataAwsRepositoryProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public AwsUseCase get() {
    return new AwsUseCase(dataAwsRepositoryProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static creator that only stores the providers; nothing is resolved before get().
   */
  public static Factory<AwsUseCase> create(
      Provider<DataAwsRepository> dataAwsRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new AwsUseCase_Factory(dataAwsRepositoryProvider, compositeDisposableProvider);
  }
}
