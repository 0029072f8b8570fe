/*
 * Receives either an ERespond on success or a Throwable on failure.
 */
package vn.com.norvotra.dq_ver3_android.ui.base.listeners;

import vn.com.norvotra.dq_ver3_android.models.base.ERespond;

public interface BaseCallback {

    void onSuccess(ERespond eRespond);

    void onFail(Throwable throwable);

}
