/*
 * Dagger factory that builds RemoteRepository from a ServiceGenerator provider and then runs the
 * members injector on it; each get() yields a new repository.
 */
package vn.com.norvotra.dq_ver3_android.data.remote;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteRepository_Factory implements Factory<RemoteRepository> {
  private final MembersInjector<RemoteRepository> membersInjector;

  private final Provider<ServiceGenerator> serviceGeneratorProvider;

  public RemoteRepository_Factory(
      MembersInjector<RemoteRepository> membersInjector,
      Provider<ServiceGenerator> serviceGeneratorProvider) {
    this.membersInjector = membersInjector;
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public RemoteRepository get() {
    // Constructor injection comes first, so any fields the members injector sets are applied after
    // the constructor has assigned serviceGenerator.
    RemoteRepository repository = new RemoteRepository(serviceGeneratorProvider.get());
    membersInjector.injectMembers(repository);
    return repository;
  }

  /**
   * Returns a fresh factory each call.
   */
  public static Factory<RemoteRepository> create(
      MembersInjector<RemoteRepository> membersInjector,
      Provider<ServiceGenerator> serviceGeneratorProvider) {
    return new RemoteRepository_Factory(membersInjector, serviceGeneratorProvider);
  }
}
