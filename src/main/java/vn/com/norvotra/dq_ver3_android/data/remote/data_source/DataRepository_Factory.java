/*
 * Builds a DataRepository for Dagger from two providers. It reads both providers on every get and
 * caches nothing, so repeated calls give separate DataRepository objects.
 */
package vn.com.norvotra.dq_ver3_android.data.remote.data_source;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.data.local.LocalRepository;
import vn.com.norvotra.dq_ver3_android.data.remote.RemoteRepository;

public final class DataRepository_Factory implements Factory<DataRepository> {
  private final Provider<RemoteRepository> remoteRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  public DataRepository_Factory(
      Provider<RemoteRepository> remoteRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public DataRepository get() {
    // Arguments follow the constructor's order, remote then local. In DaggerMainComponent only the
    // local provider is wrapped in ScopedProvider, so repositories share one LocalRepository but
    // each get makes its own RemoteRepository request.
    return new DataRepository(remoteRepositoryProvider.get(), localRepositoryProvider.get());
  }

  public static Factory<DataRepository> create(
      Provider<RemoteRepository> remoteRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    return new DataRepository_Factory(remoteRepositoryProvider, localRepositoryProvider);
  }
}
