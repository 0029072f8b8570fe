/*
 * Declares three asynchronous requests that report their outcome through a BaseCallback; the code
 * and token requests also take a string parameter map.
 */
package vn.com.norvotra.dq_ver3_android.use_case;

import java.util.Map;

import vn.com.norvotra.dq_ver3_android.ui.base.listeners.BaseCallback;

public interface UseCase {
    void sendRequestGetFlowId(BaseCallback baseCallback);

    void sendRequestGetCode(Map<String, String> param, BaseCallback baseCallback);

    void sendRequestGetToken(Map<String, String> param, BaseCallback baseCallback);


}
