/*
 * Implements the five remote calls behind AwsRemoteSource, each wrapped in a Single whose work
 * runs on subscription. Each call follows the same path: fail with NetworkErrorException if the
 * device is offline, build a Retrofit service for the given base URL through the inherited
 * serviceGenerator, run the call through processCall, then turn the resulting ServiceResponse into
 * the typed reply. Any exception thrown inside the try block, including a failed cast or parse, is
 * sent to onError instead of escaping the lambda.
 */
package vn.com.norvotra.dq_ver3_android.data.remote.aws_service;

import android.accounts.NetworkErrorException;
import android.util.Log;

import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;

import java.net.HttpURLConnection;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.data.params.SubscribeFCMTokenParams;
import vn.com.norvotra.dq_ver3_android.data.remote.ServiceGenerator;
import vn.com.norvotra.dq_ver3_android.data.remote.ServiceResponse;
import vn.com.norvotra.dq_ver3_android.data.remote.base.BaseRemoteRepo;
import vn.com.norvotra.dq_ver3_android.models.Gateway;
import vn.com.norvotra.dq_ver3_android.models.GatewayLog;
import vn.com.norvotra.dq_ver3_android.models.base.DQRespond;
import vn.com.norvotra.dq_ver3_android.models.base.EObject;
import vn.com.norvotra.dq_ver3_android.utils.NetworkUtils;

/**
 * Relies on BaseRemoteRepo for the serviceGenerator field and processCall, and keeps no state of
 * its own.
 */
public class AwsRemoteRepository extends BaseRemoteRepo implements AwsRemoteSource {


    @Inject
    public AwsRemoteRepository(ServiceGenerator serviceHeaderGenerator) {
        // Assigns the inherited field that each method uses to build an AwsService bound to the
        // caller's base URL; a null here would only show up later, as an exception caught inside
        // each Single and sent to onError.
        this.serviceGenerator = serviceHeaderGenerator;
    }

    @Override
    public Single<Gateway.GatewayRespond> sendGetGateways(String baseUrl, Map<String, String> params) {
        // Installs a process-wide RxJava error handler, replacing any set before, so errors that
        // can no longer be delivered, such as one raised after the subscriber disposed, are logged
        // under UNDELIVERABLE_EXCEPTION instead of reaching the default handler. It runs on every
        // method call, not once per subscription.
        RxJavaPlugins.setErrorHandler(e -> Log.i("UNDELIVERABLE_EXCEPTION", e.getMessage()));

        // The lambda runs once per subscription, so subscribing twice repeats the connectivity
        // check and sends the request again.
        return Single.create(emitter -> {
            // check network connectivity
            if (!NetworkUtils.isConnected(App.getContext()))
                emitter.onError(new NetworkErrorException());
            else {
                try {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            params.toString());
                    // A new service instance is built from baseUrl on every call; getGateways maps
                    // to the GET path declared in AwsService, resolved against that base URL.
                    Call<Gateway.GatewayRespond> request = serviceGenerator.createAWSServiceHeader(AwsService.class, baseUrl).getGateways();
                    // The code in the returned ServiceResponse decides which branch below reads
                    // data; every method here passes false the same way.
                    ServiceResponse serviceResponse = processCall(request, false);
                    int code = serviceResponse.getCode();
                    // Only a 200 reply carries the typed response in data. Any other code is read
                    // from the raw ResponseBody, parsed as a GatewayRespond, and still emitted through
                    // onSuccess, so callers must inspect the response itself rather than rely on onError.
                    if (code == HttpURLConnection.HTTP_OK) {
                        Gateway.GatewayRespond gatewayRespond = (Gateway.GatewayRespond) serviceResponse.getData();
                        emitter.onSuccess(gatewayRespond);
                    } else {
                        Object data = serviceResponse.getData();
                        // string() consumes the body, so it can be read only once; a data value
                        // that is not a ResponseBody raises ClassCastException, which the catch
                        // turns into onError.
                        String rawJson = ((ResponseBody) data).string();
                        // The parsed result is cast to GatewayRespond, so the error body is read
                        // as if it had the success reply's JSON shape.
                        Gateway.GatewayRespond gatewayRespond = (Gateway.GatewayRespond) EObject.fromJson(rawJson, Gateway.GatewayRespond.class);
                        emitter.onSuccess(gatewayRespond);
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<DQRespond> restartGateway(String baseUrl, Map<String, String> params) {
        RxJavaPlugins.setErrorHandler(e -> Log.i("UNDELIVERABLE_EXCEPTION", e.getMessage()));

        return Single.create(emitter -> {
            // check network connectivity
            if (!NetworkUtils.isConnected(App.getContext()))
                emitter.onError(new NetworkErrorException());
            else {
                try {
                    // Copies each map entry into a JSON object, then adds an empty payload object;
                    // for params {"a":"b"} the body is {"a":"b","payload":{}}, with key order not
                    // fixed. A payload key supplied by the caller is overwritten by the put.
                    JSONObject paramsJson = new JSONObject(params);
                    paramsJson.put("payload", new JSONObject());

                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            paramsJson.toString());
                    // restartGateway and getLogGateway POST to the same path in AwsService, so the
                    // params entries are all that tell the two commands apart.
                    Call<DQRespond> request = serviceGenerator.createAWSServiceHeader(AwsService.class, baseUrl).restartGateway(body);
                    ServiceResponse serviceResponse = processCall(request, false);
                    int code = serviceResponse.getCode();
                    // Same split as sendGetGateways: only a 200 yields the typed reply from data,
                    // while other codes are parsed from the raw error body and still emitted
                    // through onSuccess.
                    if (code == HttpURLConnection.HTTP_OK) {
                        DQRespond dqRespond = (DQRespond) serviceResponse.getData();
                        emitter.onSuccess(dqRespond);
                    } else {
                        Object data = serviceResponse.getData();
                        String rawJson = ((ResponseBody) data).string();
                        DQRespond dqRespond = (DQRespond) EObject.fromJson(rawJson, DQRespond.class);
                        emitter.onSuccess(dqRespond);
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<GatewayLog.GatewayLogRespond> getLogGateway(String baseUrl, Map<String, String> params) {
        RxJavaPlugins.setErrorHandler(e -> Log.i("UNDELIVERABLE_EXCEPTION", e.getMessage()));

        return Single.create(emitter -> {
            // check network connectivity
            if (!NetworkUtils.isConnected(App.getContext()))
                emitter.onError(new NetworkErrorException());
            else {
                try {
                    JSONObject paramsJson = new JSONObject(params);
                    // Same body shape as restartGateway: the params entries plus an empty payload
                    // object.
                    paramsJson.put("payload", new JSONObject());

                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            paramsJson.toString());
                    Call<GatewayLog.GatewayLogRespond> request = serviceGenerator.createAWSServiceHeader(AwsService.class, baseUrl).getLogGateway(body);
                    ServiceResponse serviceResponse = processCall(request, false);
                    int code = serviceResponse.getCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        GatewayLog.GatewayLogRespond gatewayLogRespond = (GatewayLog.GatewayLogRespond) serviceResponse.getData();
                        emitter.onSuccess(gatewayLogRespond);
                    } else {
                        Object data = serviceResponse.getData();
                        String rawJson = ((ResponseBody) data).string();
                        GatewayLog.GatewayLogRespond gatewayLogRespond = (GatewayLog.GatewayLogRespond) EObject.fromJson(rawJson, GatewayLog.GatewayLogRespond.class);
                        emitter.onSuccess(gatewayLogRespond);
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<DQRespond> subscribeFCMToken(String baseUrl, SubscribeFCMTokenParams params) {
        RxJavaPlugins.setErrorHandler(e -> Log.i("UNDELIVERABLE_EXCEPTION", e.getMessage()));

        return Single.create(emitter -> {
            // check network connectivity
            if (!NetworkUtils.isConnected(App.getContext()))
                emitter.onError(new NetworkErrorException());
            else {
                try {
                    // The body comes from params.toJsonString() rather than a map, so its fields
                    // are whatever SubscribeFCMTokenParams serialises; a null params throws inside
                    // the try and is delivered as onError.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            params.toJsonString());
                    // Subscribe and unsubscribe differ only in which AwsService method, and so
                    // which endpoint path, they call.
                    Call<DQRespond> request = serviceGenerator
                            .createAWSServiceHeader(AwsService.class, baseUrl).subscribeFCMToken(body);
                    ServiceResponse serviceResponse = processCall(request, false);
                    int code = serviceResponse.getCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        DQRespond dqRespond = (DQRespond) serviceResponse.getData();
                        emitter.onSuccess(dqRespond);
                    } else {
                        Object data = serviceResponse.getData();
                        String rawJson = ((ResponseBody) data).string();
                        DQRespond dqRespond = (DQRespond) EObject.fromJson(rawJson, DQRespond.class);
                        emitter.onSuccess(dqRespond);
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<DQRespond> unsubscribeFCMToken(String baseUrl, SubscribeFCMTokenParams params) {
        RxJavaPlugins.setErrorHandler(e -> Log.i("UNDELIVERABLE_EXCEPTION", e.getMessage()));

        return Single.create(emitter -> {
            // check network connectivity
            if (!NetworkUtils.isConnected(App.getContext()))
                emitter.onError(new NetworkErrorException());
            else {
                try {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            params.toJsonString());
                    Call<DQRespond> request = serviceGenerator
                            .createAWSServiceHeader(AwsService.class, baseUrl).unsubscribeFCMToken(body);
                    ServiceResponse serviceResponse = processCall(request, false);
                    int code = serviceResponse.getCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        DQRespond dqRespond = (DQRespond) serviceResponse.getData();
                        emitter.onSuccess(dqRespond);
                    } else {
                        Object data = serviceResponse.getData();
                        // As in the other methods, a non-200 status still completes with
                        // onSuccess, carrying the DQRespond parsed from the error body.
                        String rawJson = ((ResponseBody) data).string();
                        DQRespond dqRespond = (DQRespond) EObject.fromJson(rawJson, DQRespond.class);
                        emitter.onSuccess(dqRespond);
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

}
