/*
 * Builds a DataAwsRepository for Dagger by taking the current AwsRemoteRepository from its
 * provider on every get, so nothing is cached here.
 */
package vn.com.norvotra.dq_ver3_android.data.remote.data_source.aws;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.data.remote.aws_service.AwsRemoteRepository;

public final class DataAwsRepository_Factory implements Factory<DataAwsRepository> {
  private final Provider<AwsRemoteRepository> remoteRepositoryProvider;

  public DataAwsRepository_Factory(
      Provider<AwsRemoteRepository> remoteRepositoryProvider) {
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public DataAwsRepository get() {
    // In DaggerMainComponent this provider is unscoped, so each DataAwsRepository gets its own
    // AwsRemoteRepository request.
    return new DataAwsRepository(remoteRepositoryProvider.get());
  }

  public static Factory<DataAwsRepository> create(
      Provider<AwsRemoteRepository> remoteRepositoryProvider) {
    return new DataAwsRepository_Factory(remoteRepositoryProvider);
  }
}
