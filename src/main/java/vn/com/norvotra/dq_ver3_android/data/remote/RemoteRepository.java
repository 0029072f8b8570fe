/*
 * Sends three login-related HTTP requests, each wrapped in a lazy RxJava Single. Every method
 * first reinstalls a global Rx error handler. On subscription it checks connectivity, builds a
 * request body, creates a StandardService for the App's server domain and settings through the
 * injected ServiceGenerator, and runs the call via the inherited processCall. A 200 response
 * yields the already-parsed model; any other code is parsed from the raw error body into the same
 * model type and still delivered as success, so callers must inspect the model. Exceptions along
 * the way become onError.
 */
package vn.com.norvotra.dq_ver3_android.data.remote;

import android.accounts.NetworkErrorException;
import android.util.Log;

import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;

import java.net.HttpURLConnection;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.data.remote.base.BaseRemoteRepo;
import vn.com.norvotra.dq_ver3_android.data.remote.service.StandardService;
import vn.com.norvotra.dq_ver3_android.models.AuthorRespond;
import vn.com.norvotra.dq_ver3_android.models.LoginModel;
import vn.com.norvotra.dq_ver3_android.models.base.EObject;
import vn.com.norvotra.dq_ver3_android.utils.Constants;
import vn.com.norvotra.dq_ver3_android.utils.NetworkUtils;

public class RemoteRepository extends BaseRemoteRepo implements RemoteSource{

  @Inject
  public RemoteRepository(ServiceGenerator serviceGenerator){
    super();
    this.serviceGenerator = serviceGenerator;
  }


  @Override
  public Single<LoginModel> sendRequestGetFlowId() {
    //install new error handler
    RxJavaPlugins.setErrorHandler(error -> {
      Log.i("UNDELIVERABLE_EXCEPTION", String.valueOf(error.getMessage()));
    });

    return Single.create(emitter -> {
      // Runs at subscription, not when the method is called, so connectivity is checked each time
      // the Single is subscribed.
      if (!NetworkUtils.isConnected(App.getContext()))
        emitter.onError(new NetworkErrorException());
      else {
        try {
          JSONObject jsonFlowId = new JSONObject();
          jsonFlowId.put("client_id", App.getServerDomain());
          // Two-element handler array whose second entry is null.
          jsonFlowId.put("handler", new JSONArray(new String[]{Constants.HOME_ASSISTANT, null}));
          jsonFlowId.put("redirect_uri",App.getServerDomain().concat("?auth_callback=1"));
          RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonFlowId.toString());
          ServiceResponse response = processCall( serviceGenerator.createServiceHeader(StandardService.class, App.getServerDomain(), App.getInstance().getSettingPreference() ).getFlowId(body), false);
          if (response.getCode() == HttpURLConnection.HTTP_OK)
            emitter.onSuccess((LoginModel)response.getData());
          else{
            // Non-200 path: the data is cast to the raw ResponseBody and parsed into a LoginModel;
            // a cast or parse failure falls into the catch and becomes onError.
            LoginModel obj = (LoginModel) EObject.fromJson(((ResponseBody)response.getData()).string(), LoginModel.class);
            emitter.onSuccess(obj);
          }

        } catch (Exception e){
          emitter.onError(e);
        }
      }

    });
  }

  @Override
  public Single<LoginModel> sendRequestGetCode(Map<String, String> params) {
    RxJavaPlugins.setErrorHandler(error -> {
      Log.i("UNDELIVERABLE_EXCEPTION", String.valueOf(error.getMessage()));
    });
    return Single.create(emitter -> {
      if (!NetworkUtils.isConnected(App.getContext()))
        emitter.onError(new NetworkErrorException());
      else {
        try {
          JSONObject paramsJson = new JSONObject(params);
          RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJson.toString());
          // The flow id is read from App.getServerFlowId(), not from the params map, and sent
          // alongside the JSON body.
          ServiceResponse response = processCall( serviceGenerator.createServiceHeader(StandardService.class, App.getServerDomain(), App.getInstance().getSettingPreference()).getCode(body, App.getServerFlowId()), false);
          if (response.getCode() == HttpURLConnection.HTTP_OK){
            emitter.onSuccess((LoginModel)response.getData());
          }
          else{
            LoginModel obj = (LoginModel) EObject.fromJson(((ResponseBody)response.getData()).string(), LoginModel.class);
            emitter.onSuccess(obj);
          }
        } catch (Exception e){
          emitter.onError(e);
        }
      }

    });
  }

  @Override
  public Single<AuthorRespond> sendRequestGetToken(Map<String, String> param) {
    RxJavaPlugins.setErrorHandler(error -> {
      Log.i("UNDELIVERABLE_EXCEPTION", String.valueOf(error.getMessage()));
    });
    return Single.create(emitter -> {
      if (!NetworkUtils.isConnected(App.getContext()))
        emitter.onError(new NetworkErrorException());
      else {
        try {
          // Unlike the JSON bodies above, the token request is a multipart form with one field per
          // map entry; an empty map makes build() throw, which reaches onError.
          MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
          for (String key : param.keySet()) {
            builder.addFormDataPart(key, param.get(key));
          }
          ServiceResponse response = processCall(serviceGenerator.createServiceHeader(StandardService.class, App.getServerDomain(), App.getInstance().getSettingPreference()).getToken(builder.build()), false);
          if (response.getCode() == HttpURLConnection.HTTP_OK)
            emitter.onSuccess((AuthorRespond)response.getData());
          else{
            AuthorRespond obj = (AuthorRespond) EObject.fromJson(((ResponseBody)response.getData()).string(), AuthorRespond.class);
            emitter.onSuccess(obj);
          }
        } catch(Exception e){
          emitter.onError(e);
        }
      }
    });
  }
}
