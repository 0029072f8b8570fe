/*
 * Runs a Retrofit Call synchronously and turns every outcome into a ServiceResponse. No network or
 * an I/O failure gives an error response, and any HTTP reply gives its status code along with the
 * body or the error body.
 */
package vn.com.norvotra.dq_ver3_android.data.remote.base;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.data.remote.ServiceError;
import vn.com.norvotra.dq_ver3_android.data.remote.ServiceGenerator;
import vn.com.norvotra.dq_ver3_android.data.remote.ServiceResponse;
import vn.com.norvotra.dq_ver3_android.utils.Constants;
import vn.com.norvotra.dq_ver3_android.utils.NetworkUtils;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;

public class BaseRemoteRepo {

    protected ServiceGenerator serviceGenerator;
    protected final String UNDELIVERABLE_EXCEPTION_TAG = "UNDELIVERABLE_EXCEPTION";

    public BaseRemoteRepo() {
    }

    /**
     * Blocks the calling thread until the reply arrives. When isSkipBody is true, the status code
     * is still returned but the payload is null.
     */
    protected ServiceResponse processCall(Call call, boolean isSkipBody) {
        // Checked first so that no request is sent while offline. This error uses ServiceError's
        // no-argument constructor, unlike the two undefined-error cases below.
        if (!NetworkUtils.isConnected(App.getContext())) {
            return new ServiceResponse(new ServiceError());
        }

        try {
            Response response = call.execute();
            if (ObjectUtil.isNull(response)) {
                return new ServiceResponse(new ServiceError("Unknown ServiceError", Constants.ERROR_UNDEFINED));
            }
            int httpResultCode = response.code();

            if (response.isSuccessful()) {
                return new ServiceResponse(httpResultCode, !isSkipBody ? response.body() : null);
            } else {
                return new ServiceResponse(httpResultCode, !isSkipBody ? response.errorBody() : null);
            }

        } catch (IOException ex) {
            return new ServiceResponse(new ServiceError("Unknown ServiceError", Constants.ERROR_UNDEFINED));
        }
    }
}
