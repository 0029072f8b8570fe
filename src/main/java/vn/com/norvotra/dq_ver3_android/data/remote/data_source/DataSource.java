/*
 * Declares three requests as RxJava Singles: one with no input that yields a LoginModel, and two
 * that take a string map and yield a LoginModel or an AuthorRespond.
 */
package vn.com.norvotra.dq_ver3_android.data.remote.data_source;

import io.reactivex.Single;

import java.util.Map;

import vn.com.norvotra.dq_ver3_android.models.AuthorRespond;
import vn.com.norvotra.dq_ver3_android.models.LoginModel;

interface DataSource {
    Single<LoginModel> sendRequestGetFlowId();

    Single<LoginModel> sendRequestGetCode(Map<String, String> body);

    Single<AuthorRespond> sendRequestGetToken(Map<String, String> body);
}
