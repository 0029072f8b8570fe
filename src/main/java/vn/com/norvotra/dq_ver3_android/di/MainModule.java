package vn.com.norvotra.dq_ver3_android.di;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Singleton;

import vn.com.norvotra.dq_ver3_android.data.local.LocalRepository;

/**
 * The app's bindings that no constructor gives. The Gson reads every field of a reply, with or
 * without @Expose.
 */
@Module
public class MainModule {

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    LocalRepository provideLocalRepository() {
        return new LocalRepository();
    }

    @Provides
    CompositeDisposable provideCompositeSubscription() {
        return new CompositeDisposable();
    }
}
