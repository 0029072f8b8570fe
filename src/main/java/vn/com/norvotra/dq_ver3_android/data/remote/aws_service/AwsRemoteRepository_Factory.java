/*
 * Builds a new AwsRemoteRepository on each get(): it first calls the constructor with a
 * ServiceGenerator from the provider, then hands the instance to the members injector. Any
 * injected fields are therefore set only after the constructor has run.
 */
package vn.com.norvotra.dq_ver3_android.data.remote.aws_service;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.data.remote.ServiceGenerator;

public final class AwsRemoteRepository_Factory implements Factory<AwsRemoteRepository> {
  private final MembersInjector<AwsRemoteRepository> membersInjector;

  private final Provider<ServiceGenerator> serviceHeaderGeneratorProvider;

  public AwsRemoteRepository_Factory(MembersInjector<AwsRemoteRepository> membersInjector, Provider<ServiceGenerator> serviceHeaderGeneratorProvider) {
    this.membersInjector = membersInjector;
    this.serviceHeaderGeneratorProvider = serviceHeaderGeneratorProvider;
  }

  @Override
  public AwsRemoteRepository get() {
    AwsRemoteRepository instance = new AwsRemoteRepository(serviceHeaderGeneratorProvider.get());
    // Injection must follow construction, so code in the constructor cannot see the members this
    // step fills in.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AwsRemoteRepository> create(MembersInjector<AwsRemoteRepository> membersInjector, Provider<ServiceGenerator> serviceHeaderGeneratorProvider) {
    return new AwsRemoteRepository_Factory(membersInjector, serviceHeaderGeneratorProvider);  }
}
