// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the SDK is not served by Maven
// Central). There is no Alipay here, so no order can be paid: payV2 always answers "4000"
// (order payment failed), the answer the real SDK gives when a payment does not go through.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Runs off the main thread like the real call and returns the result map: resultStatus,
     * result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }
}
