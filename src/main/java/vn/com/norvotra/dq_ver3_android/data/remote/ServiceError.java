package vn.com.norvotra.dq_ver3_android.data.remote;

/**
 * Why a call gave no HTTP answer: a message and an error code.
 */
public class ServiceError {
    private String message;
    private int code;

    public ServiceError() {
    }

    public ServiceError(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
