/*
 * Contract for the gateway and push-token operations. Each reports its result through the
 * BaseCallback instead of returning it.
 */
package vn.com.norvotra.dq_ver3_android.use_case.aws;

import java.util.Map;

import vn.com.norvotra.dq_ver3_android.data.params.SubscribeFCMTokenParams;
import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseCallback;

public interface UseCase {
    void sendGetGateways(Map<String, String> param, BaseCallback baseCallback);

    /**
     * Restart and log calls differ from the rest in taking an explicit base URL for the target
     * gateway.
     */
    void restartGateway(String baseUrl, Map<String, String> param, BaseCallback baseCallback);

    void getLogGateway(String baseUrl, Map<String, String> param, BaseCallback baseCallback);

    void subscribeFCMToken(SubscribeFCMTokenParams param, BaseCallback baseCallback);

    void unsubscribeFCMToken(SubscribeFCMTokenParams param, BaseCallback baseCallback);

}
