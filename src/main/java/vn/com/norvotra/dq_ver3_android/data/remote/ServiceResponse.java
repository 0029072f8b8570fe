/*
 * Holds the outcome of a remote call as a status code with a payload, an error, or a payload
 * alone. Fields the chosen constructor doesn't set stay at 0 or null, and nothing changes after
 * construction.
 */
package vn.com.norvotra.dq_ver3_android.data.remote;

public class ServiceResponse {
    private int code;
    private ServiceError serviceError;
    private Object data;

    public ServiceResponse(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public ServiceResponse(ServiceError serviceError) {
        this.serviceError = serviceError;
    }

    public ServiceResponse(Object data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public ServiceError getServiceError() {
        return serviceError;
    }

    public Object getData() {
        return data;
    }
}
