package vn.com.norvotra.dq_ver3_android.models.base;

/**
 * A reply that carries only the status and message: gateway commands and push-token requests.
 */
public class DQRespond extends ERespond {
}
