/*
 * Implements the aws DataSource by handing each call, with its arguments unchanged, to an injected
 * AwsRemoteRepository. It returns that repository's Single as is and adds no scheduling, mapping
 * or error handling of its own.
 */
package vn.com.norvotra.dq_ver3_android.data.remote.data_source.aws;

import io.reactivex.Single;

import java.util.Map;

import javax.inject.Inject;

import vn.com.norvotra.dq_ver3_android.data.params.SubscribeFCMTokenParams;
import vn.com.norvotra.dq_ver3_android.data.remote.aws_service.AwsRemoteRepository;
import vn.com.norvotra.dq_ver3_android.models.Gateway;
import vn.com.norvotra.dq_ver3_android.models.GatewayLog;
import vn.com.norvotra.dq_ver3_android.models.base.DQRespond;

public class DataAwsRepository implements DataSource {

    private AwsRemoteRepository remoteRepository;

    /**
     * Called by DataAwsRepository_Factory.get, which passes in whatever AwsRemoteRepository its
     * provider returns at that moment.
     */
    @Inject
    public DataAwsRepository(AwsRemoteRepository remoteRepository) {
        this.remoteRepository = remoteRepository;
    }

    /**
     * The base URL is passed through on each call, so this class keeps no endpoint state of its
     * own.
     */
    @Override
    public Single<Gateway.GatewayRespond> sendGetGateways(String baseUrl, Map<String, String> params) {
        return remoteRepository.sendGetGateways(baseUrl, params);
    }

    @Override
    public Single<DQRespond> restartGateway(String baseUrl, Map<String, String> params) {
        return remoteRepository.restartGateway(baseUrl, params);
    }

    @Override
    public Single<GatewayLog.GatewayLogRespond> getLogGateway(String baseUrl, Map<String, String> params) {
        return remoteRepository.getLogGateway(baseUrl, params);
    }

    /**
     * Subscribe and unsubscribe take the same SubscribeFCMTokenParams and differ only in which
     * repository method receives it.
     */
    @Override
    public Single<DQRespond> subscribeFCMToken(String baseUrl, SubscribeFCMTokenParams params) {
        return remoteRepository.subscribeFCMToken(baseUrl, params);
    }

    @Override
    public Single<DQRespond> unsubscribeFCMToken(String baseUrl, SubscribeFCMTokenParams params) {
        return remoteRepository.unsubscribeFCMToken(baseUrl, params);
    }
}
