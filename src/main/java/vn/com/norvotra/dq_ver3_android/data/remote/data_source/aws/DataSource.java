package vn.com.norvotra.dq_ver3_android.data.remote.data_source.aws;

import io.reactivex.Single;

import java.util.Map;

import vn.com.norvotra.dq_ver3_android.data.params.SubscribeFCMTokenParams;
import vn.com.norvotra.dq_ver3_android.models.Gateway;
import vn.com.norvotra.dq_ver3_android.models.GatewayLog;
import vn.com.norvotra.dq_ver3_android.models.base.DQRespond;

/**
 * A separate package-private type that shares its simple name with data_source.DataSource. The
 * base URL is passed apart from the map on every call.
 */
interface DataSource {
    Single<Gateway.GatewayRespond> sendGetGateways(String baseUrl, Map<String, String> params);

    Single<DQRespond> restartGateway(String baseUrl, Map<String, String> params);

    Single<GatewayLog.GatewayLogRespond> getLogGateway(String baseUrl, Map<String, String> params);

    Single<DQRespond> subscribeFCMToken(String baseUrl, SubscribeFCMTokenParams params);

    Single<DQRespond> unsubscribeFCMToken(String baseUrl, SubscribeFCMTokenParams params);
}
