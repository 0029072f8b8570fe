/*
 * Builds and holds the object graph behind MainComponent. One Gson, one ServiceGenerator built on
 * it and one LocalRepository are cached per component, while repositories, use cases and
 * presenters come from unscoped providers. Two chains branch from the shared ServiceGenerator:
 * RemoteRepository to DataRepository to UserUseCase, and AwsRemoteRepository to DataAwsRepository
 * to AwsUseCase. All wiring happens once, in initialize, when Builder.build constructs the
 * component, and each inject method then fills one activity from these providers. A second
 * component instance gets its own cached Gson, ServiceGenerator and LocalRepository.
 */
package vn.com.norvotra.dq_ver3_android.di;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import vn.com.norvotra.dq_ver3_android.data.local.LocalRepository;
import vn.com.norvotra.dq_ver3_android.data.remote.RemoteRepository;
import vn.com.norvotra.dq_ver3_android.data.remote.RemoteRepository_Factory;
import vn.com.norvotra.dq_ver3_android.data.remote.ServiceGenerator;
import vn.com.norvotra.dq_ver3_android.data.remote.ServiceGenerator_Factory;
import vn.com.norvotra.dq_ver3_android.data.remote.aws_service.AwsRemoteRepository;
import vn.com.norvotra.dq_ver3_android.data.remote.aws_service.AwsRemoteRepository_Factory;
import vn.com.norvotra.dq_ver3_android.data.remote.data_source.DataRepository;
import vn.com.norvotra.dq_ver3_android.data.remote.data_source.DataRepository_Factory;
import vn.com.norvotra.dq_ver3_android.data.remote.data_source.aws.DataAwsRepository;
import vn.com.norvotra.dq_ver3_android.data.remote.data_source.aws.DataAwsRepository_Factory;
import vn.com.norvotra.dq_ver3_android.ui.base.BaseActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.change_password.ChangePasswordActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.change_password.ChangePasswordActivity_MembersInjector;
import vn.com.norvotra.dq_ver3_android.ui.component.change_password.ChangePasswordPresenter;
import vn.com.norvotra.dq_ver3_android.ui.component.change_password.ChangePasswordPresenter_Factory;
import vn.com.norvotra.dq_ver3_android.ui.component.forgot_password.ForgotPasswordActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.forgot_password.ForgotPasswordActivity_MembersInjector;
import vn.com.norvotra.dq_ver3_android.ui.component.forgot_password.ForgotPasswordPresenter;
import vn.com.norvotra.dq_ver3_android.ui.component.forgot_password.ForgotPasswordPresenter_Factory;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListActivity_MembersInjector;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListPresenter;
import vn.com.norvotra.dq_ver3_android.ui.component.gateways.GatewayListPresenter_Factory;
import vn.com.norvotra.dq_ver3_android.ui.component.login.LoginActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.login.LoginActivity_MembersInjector;
import vn.com.norvotra.dq_ver3_android.ui.component.login.LoginPresenter;
import vn.com.norvotra.dq_ver3_android.ui.component.login.LoginPresenter_Factory;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSActivity_MembersInjector;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSPresenter;
import vn.com.norvotra.dq_ver3_android.ui.component.login_aws.LoginAWSPresenter_Factory;
import vn.com.norvotra.dq_ver3_android.ui.component.main.MainActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.main.MainActivity_MembersInjector;
import vn.com.norvotra.dq_ver3_android.ui.component.main.MainPresenter;
import vn.com.norvotra.dq_ver3_android.ui.component.main.MainPresenter_Factory;
import vn.com.norvotra.dq_ver3_android.ui.component.splash.SplashActivity;
import vn.com.norvotra.dq_ver3_android.ui.component.splash.SplashActivity_MembersInjector;
import vn.com.norvotra.dq_ver3_android.ui.component.splash.SplashPresenter;
import vn.com.norvotra.dq_ver3_android.ui.component.splash.SplashPresenter_Factory;
import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase;
import vn.com.norvotra.dq_ver3_android.use_case.UserUseCase_Factory;
import vn.com.norvotra.dq_ver3_android.use_case.aws.AwsUseCase;
import vn.com.norvotra.dq_ver3_android.use_case.aws.AwsUseCase_Factory;

public final class DaggerMainComponent implements MainComponent {
  /**
   * Scoped, so every get returns the same Gson, and this is the only input to
   * serviceGeneratorProvider.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<ServiceGenerator> serviceGeneratorProvider;

  private Provider<RemoteRepository> remoteRepositoryProvider;

  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private Provider<DataRepository> dataRepositoryProvider;

  /**
   * Unscoped, so every request for a CompositeDisposable calls MainModule again.
   */
  private Provider<CompositeDisposable> provideCompositeSubscriptionProvider;

  private Provider<UserUseCase> userUseCaseProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<LoginAWSPresenter> loginAWSPresenterProvider;

  private MembersInjector<LoginAWSActivity> loginAWSActivityMembersInjector;

  private Provider<ForgotPasswordPresenter> forgotPasswordPresenterProvider;

  private MembersInjector<ForgotPasswordActivity> forgotPasswordActivityMembersInjector;

  private Provider<AwsRemoteRepository> awsRemoteRepositoryProvider;

  private Provider<DataAwsRepository> dataAwsRepositoryProvider;

  private Provider<AwsUseCase> awsUseCaseProvider;

  private Provider<GatewayListPresenter> gatewayListPresenterProvider;

  private MembersInjector<GatewayListActivity> gatewayListActivityMembersInjector;

  private Provider<SplashPresenter> splashPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private Provider<ChangePasswordPresenter> changePasswordPresenterProvider;

  private MembersInjector<ChangePasswordActivity> changePasswordActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which makes sure mainModule is set before
   * initialize reads it.
   */
  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Uses a fresh default MainModule, because build supplies one when none was given.
   */
  public static MainComponent create() {
    return builder().build();
  }

  /**
   * Assigns the provider fields in dependency order, with each create call receiving fields set by
   * earlier statements. Moving a statement above the one that assigns its input would pass null,
   * because that field is still unset at that point.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider keeps the first value the module returns, so the whole component shares one
    // Gson.
    this.provideGsonProvider = ScopedProvider.create(MainModule_ProvideGsonFactory.create(builder.mainModule));

    // Also scoped, so RemoteRepository and AwsRemoteRepository below are built on one
    // ServiceGenerator and therefore one Gson.
    this.serviceGeneratorProvider =
        ScopedProvider.create(ServiceGenerator_Factory.create(provideGsonProvider));

    // Not scoped, so every DataRepository built gets the result of a separate get here. The noOp
    // injector means no RemoteRepository fields are filled after construction.
    this.remoteRepositoryProvider =
        RemoteRepository_Factory.create(MembersInjectors.<RemoteRepository>noOp(), serviceGeneratorProvider);

    // Scoped, so every DataRepository shares the LocalRepository from the module's first
    // provideLocalRepository call.
    this.provideLocalRepositoryProvider =
        ScopedProvider.create(MainModule_ProvideLocalRepositoryFactory.create(builder.mainModule));

    // DataRepository_Factory.get builds a new DataRepository each time it is called, because this
    // provider is not wrapped in ScopedProvider.
    this.dataRepositoryProvider =
        DataRepository_Factory.create(remoteRepositoryProvider, provideLocalRepositoryProvider);

    // Left unscoped, so MainModule.provideCompositeSubscription runs on every get. UserUseCase and
    // AwsUseCase share an instance only if the module itself returns the same object.
    this.provideCompositeSubscriptionProvider =
        MainModule_ProvideCompositeSubscriptionFactory.create(builder.mainModule);

    // Every presenter factory below takes this provider, and GatewayListPresenter and
    // ChangePasswordPresenter take awsUseCaseProvider as well.
    this.userUseCaseProvider =
        UserUseCase_Factory.create(dataRepositoryProvider, provideCompositeSubscriptionProvider);

    // Presenter factories get a noOp members injector, so presenters receive their dependencies
    // only through constructor arguments.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(MembersInjectors.<MainPresenter>noOp(), userUseCaseProvider);

    // The injector passed for the BaseActivity level is a noOp, so this component fills nothing
    // declared by BaseActivity. The activity's own injector draws from mainPresenterProvider.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(MembersInjectors.<BaseActivity>noOp(), mainPresenterProvider);

    this.loginPresenterProvider =
        LoginPresenter_Factory.create(MembersInjectors.<LoginPresenter>noOp(), userUseCaseProvider);

    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(MembersInjectors.<BaseActivity>noOp(), loginPresenterProvider);

    // LoginAWSPresenter is wired only to UserUseCase, not to the aws chain built further down.
    this.loginAWSPresenterProvider =
        LoginAWSPresenter_Factory.create(MembersInjectors.<LoginAWSPresenter>noOp(), userUseCaseProvider);

    this.loginAWSActivityMembersInjector =
        LoginAWSActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), loginAWSPresenterProvider);

    this.forgotPasswordPresenterProvider =
        ForgotPasswordPresenter_Factory.create(MembersInjectors.<ForgotPasswordPresenter>noOp(), userUseCaseProvider);

    this.forgotPasswordActivityMembersInjector =
        ForgotPasswordActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), forgotPasswordPresenterProvider);

    // Starts the second chain and shares serviceGeneratorProvider with RemoteRepository. It must
    // come before dataAwsRepositoryProvider, which reads this field.
    this.awsRemoteRepositoryProvider =
        AwsRemoteRepository_Factory.create(
            MembersInjectors.<AwsRemoteRepository>noOp(), serviceGeneratorProvider);

    // Unscoped, so each get wraps whatever AwsRemoteRepository this provider returns at that
    // moment.
    this.dataAwsRepositoryProvider =
        DataAwsRepository_Factory.create(awsRemoteRepositoryProvider);

    // Must follow dataAwsRepositoryProvider and provideCompositeSubscriptionProvider, because both
    // are read here.
    this.awsUseCaseProvider =
        AwsUseCase_Factory.create(dataAwsRepositoryProvider, provideCompositeSubscriptionProvider);

    // Must come after both userUseCaseProvider and awsUseCaseProvider, and the same holds for
    // changePasswordPresenterProvider.
    this.gatewayListPresenterProvider =
        GatewayListPresenter_Factory.create(
            MembersInjectors.<GatewayListPresenter>noOp(), userUseCaseProvider, awsUseCaseProvider);

    this.gatewayListActivityMembersInjector =
        GatewayListActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), gatewayListPresenterProvider);

    this.splashPresenterProvider =
        SplashPresenter_Factory.create(MembersInjectors.<SplashPresenter>noOp(), userUseCaseProvider);

    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(MembersInjectors.<BaseActivity>noOp(), splashPresenterProvider);

    this.changePasswordPresenterProvider =
        ChangePasswordPresenter_Factory.create(
            MembersInjectors.<ChangePasswordPresenter>noOp(), userUseCaseProvider, awsUseCaseProvider);

    this.changePasswordActivityMembersInjector =
        ChangePasswordActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), changePasswordPresenterProvider);
  }

  /**
   * Each inject call draws a presenter from an unscoped provider, so this component caches no
   * presenter between activities.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(LoginAWSActivity loginAWSActivity) {
    loginAWSActivityMembersInjector.injectMembers(loginAWSActivity);
  }

  @Override
  public void inject(ForgotPasswordActivity forgotPasswordActivity) {
    forgotPasswordActivityMembersInjector.injectMembers(forgotPasswordActivity);
  }

  @Override
  public void inject(GatewayListActivity gatewayListActivity) {
    gatewayListActivityMembersInjector.injectMembers(gatewayListActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(ChangePasswordActivity changePasswordActivity) {
    changePasswordActivityMembersInjector.injectMembers(changePasswordActivity);
  }

  /**
   * Collects the optional MainModule, which is read only inside initialize during build.
   */
  public static final class Builder {
    private MainModule mainModule;

    private Builder() {
    }

    /**
     * A missing module is replaced by a default one here, so the module factories never receive
     * null.
     */
    public MainComponent build() {
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      return new DaggerMainComponent(this);
    }

    /**
     * Rejects null right away with a NullPointerException naming mainModule, instead of letting
     * build substitute a default. It returns this so calls can be chained.
     */
    public Builder mainModule(MainModule mainModule) {
      if (mainModule == null) {
        throw new NullPointerException("mainModule");
      }
      this.mainModule = mainModule;
      return this;
    }
  }
}
