/*
 * Retrofit endpoint definitions for the gateway and push-token calls, each returning a Call that
 * the repository executes and converts. Paths beginning with a slash resolve from the host root
 * and drop any path in the base URL, while the prod/ paths are appended to it.
 */
package vn.com.norvotra.dq_ver3_android.data.remote.aws_service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import vn.com.norvotra.dq_ver3_android.models.Gateway;
import vn.com.norvotra.dq_ver3_android.models.GatewayLog;
import vn.com.norvotra.dq_ver3_android.models.base.DQRespond;

interface AwsService {

    // Gateway
    @GET("prod/account/register_remote")
    Call<Gateway.GatewayRespond> getGateways();

    @POST("/api/dqsmart/command")
    Call<DQRespond> restartGateway(@Body RequestBody body);

    // Gateway Log
    @POST("/api/dqsmart/command")
    Call<GatewayLog.GatewayLogRespond> getLogGateway(@Body RequestBody body);

    @POST("prod/endpoint/subscribe")
    Call<DQRespond> subscribeFCMToken(@Body RequestBody body);

    @POST("prod/endpoint/unsubscribe")
    Call<DQRespond> unsubscribeFCMToken(@Body RequestBody body);

}
