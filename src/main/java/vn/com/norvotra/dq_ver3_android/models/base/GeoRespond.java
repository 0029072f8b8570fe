package vn.com.norvotra.dq_ver3_android.models.base;

/**
 * The reply that GeoCallback receives.
 */
public class GeoRespond extends ERespond {
}
