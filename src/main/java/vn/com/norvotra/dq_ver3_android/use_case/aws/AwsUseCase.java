/*
 * Runs five remote gateway and push-token operations, each returning a single result, and hands
 * that result to a BaseCallback. Every method wraps the callback in a DisposableSingleObserver and
 * subscribes the repository's Single on the io scheduler. It observes the result on the Android
 * main thread, so callbacks may touch views. Each subscription joins the shared
 * compositeDisposable. The gateway-list and FCM calls take their base URL from the app's Cognito
 * settings, while restart and log take it from the caller.
 */
package vn.com.norvotra.dq_ver3_android.use_case.aws;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.data.params.SubscribeFCMTokenParams;
import vn.com.norvotra.dq_ver3_android.data.remote.data_source.aws.DataAwsRepository;
import vn.com.norvotra.dq_ver3_android.models.Gateway;
import vn.com.norvotra.dq_ver3_android.models.GatewayLog;
import vn.com.norvotra.dq_ver3_android.models.base.DQRespond;
import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseCallback;

public class AwsUseCase implements UseCase {

    /**
     * Supplies one Single per remote call; this class only subscribes and never transforms the
     * result.
     */
    private DataAwsRepository dataRepository;
    /**
     * Holds every subscription made here, so its owner can cancel all in-flight requests at once.
     * Once it is disposed, every method below does nothing.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Only the most recent subscription; each call overwrites it, so earlier ones remain reachable
     * solely through compositeDisposable.
     */
    private Disposable disposable;

    @Inject
    public AwsUseCase(DataAwsRepository dataAwsRepository, CompositeDisposable compositeDisposable) {
        this.dataRepository = dataAwsRepository;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void sendGetGateways(Map<String, String> param, BaseCallback baseCallback) {

        // Forwards success and error unchanged, so the callback receives the raw GatewayRespond or
        // Throwable.
        DisposableSingleObserver<Gateway.GatewayRespond> disposableSingleObserver =
                new DisposableSingleObserver<Gateway.GatewayRespond>() {
                    @Override
                    public void onSuccess(Gateway.GatewayRespond gatewayRespond) {
                        baseCallback.onSuccess(gatewayRespond);
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseCallback.onFail(e);
                    }
                };
        // When the container is already disposed, no request is sent and neither onSuccess nor
        // onFail is ever called, so a caller waiting on the callback gets no answer.
        if (!compositeDisposable.isDisposed()) {
            // The base URL comes from cognitoSettings.getAppWebDomain(), which is the settings'
            // default domain unless setAppWebDomain changed it.
            disposable = dataRepository.sendGetGateways( // url
                    App.getInstance().cognitoSettings.getAppWebDomain(), //params
                    param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(disposableSingleObserver);
            // Registering the subscription means that disposing the container cancels the request,
            // and then neither callback fires.
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Unlike the gateway list and token calls, the caller passes the base URL, the gateway's
     * domain; it and params go straight to the repository.
     */
    @Override
    public void restartGateway(String baseUrl, Map<String, String> param, BaseCallback baseCallback) {
        // The same forwarding observer is used for restart, typed to the generic DQRespond.
        DisposableSingleObserver<DQRespond> disposableSingleObserver =
                new DisposableSingleObserver<DQRespond>() {
                    @Override
                    public void onSuccess(DQRespond dqRespond) {
                        baseCallback.onSuccess(dqRespond);
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseCallback.onFail(e);
                    }
                };
        if (!compositeDisposable.isDisposed()) {
            disposable = dataRepository.restartGateway(
                    baseUrl,
                    param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(disposableSingleObserver);
            compositeDisposable.add(disposable);
        }
    }

    /**
     * The base URL selects which gateway's log is fetched; param is forwarded unchanged.
     */
    @Override
    public void getLogGateway(String baseUrl, Map<String, String> param, BaseCallback baseCallback) {
        // A typed observer for the log response, which is handed to the callback as
        // GatewayLog.GatewayLogRespond.
        DisposableSingleObserver<GatewayLog.GatewayLogRespond> disposableSingleObserver =
                new DisposableSingleObserver<GatewayLog.GatewayLogRespond>() {
                    @Override
                    public void onSuccess(GatewayLog.GatewayLogRespond gatewayLogRespond) {
                        baseCallback.onSuccess(gatewayLogRespond);
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseCallback.onFail(e);
                    }
                };
        if (!compositeDisposable.isDisposed()) {
            disposable = dataRepository.getLogGateway(
                    baseUrl,
                    param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(disposableSingleObserver);
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void subscribeFCMToken(SubscribeFCMTokenParams param, BaseCallback baseCallback) {
        // Subscribe and unsubscribe both resolve to DQRespond and send the whole
        // SubscribeFCMTokenParams object rather than a map.
        DisposableSingleObserver<DQRespond> disposableSingleObserver =
                new DisposableSingleObserver<DQRespond>() {
                    @Override
                    public void onSuccess(DQRespond data) {
                        baseCallback.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseCallback.onFail(e);
                    }
                };
        if (!compositeDisposable.isDisposed()) {
            // Uses the same app web domain as sendGetGateways.
            disposable = dataRepository.subscribeFCMToken( // url
                    App.getInstance().cognitoSettings.getAppWebDomain(), //params
                    param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(disposableSingleObserver);
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void unsubscribeFCMToken(SubscribeFCMTokenParams param, BaseCallback baseCallback) {
        DisposableSingleObserver<DQRespond> disposableSingleObserver =
                new DisposableSingleObserver<DQRespond>() {
                    @Override
                    public void onSuccess(DQRespond data) {
                        baseCallback.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseCallback.onFail(e);
                    }
                };
        if (!compositeDisposable.isDisposed()) {
            // The unsubscribe call mirrors subscribeFCMToken step for step, differing only in the
            // repository method it calls.
            disposable = dataRepository.unsubscribeFCMToken( // url
                    App.getInstance().cognitoSettings.getAppWebDomain(), //params
                    param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(disposableSingleObserver);
            compositeDisposable.add(disposable);
        }
    }


}
