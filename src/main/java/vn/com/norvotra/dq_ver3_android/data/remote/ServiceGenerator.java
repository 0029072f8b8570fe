package vn.com.norvotra.dq_ver3_android.data.remote;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import vn.com.norvotra.dq_ver3_android.utils.ParamsConstants;
import vn.com.norvotra.dq_ver3_android.utils.UserUtils;

/**
 * Builds the Retrofit services: one for a gateway's own server, one for the vendor's API and the
 * gateways' commands, which carries the saved Cognito token.
 */
public class ServiceGenerator {

    private final Gson gson;

    @Inject
    public ServiceGenerator(Gson gson) {
        this.gson = gson;
    }

    public <S> S createServiceHeader(Class<S> serviceClass, String baseUrl, SharedPreferences preferences) {
        return create(serviceClass, baseUrl, new OkHttpClient());
    }

    public <S> S createAWSServiceHeader(Class<S> serviceClass, String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder()
                        .header(ParamsConstants.PARAM_AUTHORIZATION, ParamsConstants.PARAM_BEARER + " " + UserUtils.getAWSToken())
                        .build())).build();
        return create(serviceClass, baseUrl, client);
    }

    private <S> S create(Class<S> serviceClass, String baseUrl, OkHttpClient client) {
        // Retrofit takes only a base URL that ends with a slash; a gateway's domain may lack it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build()
                .create(serviceClass);
    }
}
