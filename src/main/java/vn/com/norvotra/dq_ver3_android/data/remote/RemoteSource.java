/*
 * Package-private contract for the three login requests, each returning a Single of the parsed
 * model that RemoteRepository implements.
 */
package vn.com.norvotra.dq_ver3_android.data.remote;

import io.reactivex.Single;

import java.util.Map;

import vn.com.norvotra.dq_ver3_android.models.AuthorRespond;
import vn.com.norvotra.dq_ver3_android.models.LoginModel;

interface RemoteSource {

  Single<LoginModel> sendRequestGetFlowId();

  Single<LoginModel> sendRequestGetCode(Map<String, String> param);

  Single<AuthorRespond> sendRequestGetToken(Map<String, String> param);

}
