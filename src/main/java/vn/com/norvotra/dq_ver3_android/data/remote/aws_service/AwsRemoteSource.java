/*
 * Declares the remote gateway and push-token operations as RxJava Singles, each taking the base
 * URL to call plus either a string map of request fields or a SubscribeFCMTokenParams object.
 */
package vn.com.norvotra.dq_ver3_android.data.remote.aws_service;

import io.reactivex.Single;

import java.util.Map;

import vn.com.norvotra.dq_ver3_android.data.params.SubscribeFCMTokenParams;
import vn.com.norvotra.dq_ver3_android.models.Gateway;
import vn.com.norvotra.dq_ver3_android.models.GatewayLog;
import vn.com.norvotra.dq_ver3_android.models.base.DQRespond;

public interface AwsRemoteSource {

    /**
     * Each Single yields one reply or one error, and in the shown implementation nothing is sent
     * until it is subscribed.
     */
    Single<Gateway.GatewayRespond> sendGetGateways(String baseUrl, Map<String, String> params);
    Single<DQRespond> restartGateway(String baseUrl, Map<String, String> params);
    Single<GatewayLog.GatewayLogRespond> getLogGateway(String baseUrl, Map<String, String> params);
    Single<DQRespond> subscribeFCMToken(String baseUrl, SubscribeFCMTokenParams params);
    Single<DQRespond> unsubscribeFCMToken(String baseUrl, SubscribeFCMTokenParams params);

}
