/*
 * Each public method takes one Single from DataRepository and hands it to run. run subscribes on
 * the IO scheduler, delivers on the main thread and keeps the subscription in the injected
 * CompositeDisposable, so disposing that composite cancels the requests still in flight.
 */
package vn.com.norvotra.dq_ver3_android.use_case;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.data.remote.data_source.DataRepository;
import vn.com.norvotra.dq_ver3_android.models.base.ERespond;
import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseCallback;

/**
 * Runs the gateway login-flow requests off the main thread and reports each result to the
 * caller's BaseCallback on the main thread, as AwsUseCase does for its own requests.
 */
public class UserUseCase implements UseCase {

    private DataRepository dataRepository;
    /**
     * Once this is disposed, run starts no further requests.
     */
    private CompositeDisposable compositeDisposable;

    @Inject
    public UserUseCase(DataRepository dataRepository, CompositeDisposable compositeDisposable) {
        this.dataRepository = dataRepository;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void sendRequestGetFlowId(BaseCallback baseCallback) {
        run(dataRepository.sendRequestGetFlowId(), baseCallback);
    }

    @Override
    public void sendRequestGetCode(Map<String, String> param, BaseCallback baseCallback) {
        run(dataRepository.sendRequestGetCode(param), baseCallback);
    }

    @Override
    public void sendRequestGetToken(Map<String, String> param, BaseCallback baseCallback) {
        run(dataRepository.sendRequestGetToken(param), baseCallback);
    }

    private <T extends ERespond> void run(Single<T> request, BaseCallback baseCallback) {
        // Without this check the request would still start and its result would be thrown away,
        // since adding to a disposed composite disposes the new subscription; returning here
        // starts nothing, and baseCallback hears neither success nor failure.
        if (compositeDisposable.isDisposed()) {
            return;
        }
        // subscribeOn puts the call on the IO pool; observeOn moves both callbacks to the main
        // thread, so they may touch views.
        compositeDisposable.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<T>() {
                    @Override
                    public void onSuccess(T respond) {
                        baseCallback.onSuccess(respond);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error of the Single reaches onFail as the raw Throwable; nothing
                        // is retried.
                        baseCallback.onFail(e);
                    }
                }));
    }
}
