/*
 * Forwards each login-flow request to RemoteRepository and returns its Single without change.
 * Nothing is cached, checked or rescheduled here, so the thread a request runs on and how its
 * errors are handled are left to the subscriber, which is UserUseCase's run.
 */
package vn.com.norvotra.dq_ver3_android.data.remote.data_source;

import io.reactivex.Single;

import java.util.Map;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.data.local.LocalRepository;
import vn.com.norvotra.dq_ver3_android.data.remote.RemoteRepository;
import vn.com.norvotra.dq_ver3_android.models.AuthorRespond;
import vn.com.norvotra.dq_ver3_android.models.LoginModel;

/**
 * The login-flow requests of a gateway's own server; each call goes to RemoteRepository as it is.
 */
public class DataRepository implements DataSource {

    private RemoteRepository remoteRepository;
    private LocalRepository localRepository;

    @Inject
    public DataRepository(RemoteRepository remoteRepository, LocalRepository localRepository) {
        this.remoteRepository = remoteRepository;
        this.localRepository = localRepository;
    }

    @Override
    public Single<LoginModel> sendRequestGetFlowId() {
        return remoteRepository.sendRequestGetFlowId();
    }

    /**
     * The caller's form map is passed on as it is; no field of it is checked here.
     */
    @Override
    public Single<LoginModel> sendRequestGetCode(Map<String, String> body) {
        return remoteRepository.sendRequestGetCode(body);
    }

    @Override
    public Single<AuthorRespond> sendRequestGetToken(Map<String, String> body) {
        return remoteRepository.sendRequestGetToken(body);
    }
}
