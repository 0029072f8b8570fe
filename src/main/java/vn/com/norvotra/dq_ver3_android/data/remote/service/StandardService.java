/*
 * Retrofit interface for three POST endpoints under auth/, relative to the client's base URL. Each
 * takes a raw okhttp RequestBody, so the caller chooses the encoding, and getCode also puts its
 * flow_id argument into the path.
 */
package vn.com.norvotra.dq_ver3_android.data.remote.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import vn.com.norvotra.dq_ver3_android.models.AuthorRespond;
import vn.com.norvotra.dq_ver3_android.models.LoginModel;

public interface StandardService {
    @POST("auth/login_flow")
    Call<LoginModel> getFlowId(@Body RequestBody body);

    @POST("auth/login_flow/{flow_id}")
    Call<LoginModel> getCode(@Body RequestBody body, @Path("flow_id") String flow_id);

    @POST("auth/token")
    Call<AuthorRespond> getToken(@Body RequestBody body);
}
