/*
 * Empty interface in the remote package that declares no methods.
 */
package vn.com.norvotra.dq_ver3_android.data.remote;

public interface AsyncResponse {
}
