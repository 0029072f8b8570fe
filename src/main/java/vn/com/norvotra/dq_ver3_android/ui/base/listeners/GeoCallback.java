/*
 * Receives either a GeoRespond on success or a Throwable on failure.
 */
package vn.com.norvotra.dq_ver3_android.ui.base.listeners;

import vn.com.norvotra.dq_ver3_android.models.base.GeoRespond;

public interface GeoCallback {

    void onSuccess(GeoRespond geoRespond);

    void onFail(Throwable throwable);

}
