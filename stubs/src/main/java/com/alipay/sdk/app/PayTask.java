// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask). No Alipay client or
// server is present: payV2 answers "6001" (cancelled, unpaid) unless a test set another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Test hook: "9000" answers paid, "6001" cancelled. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** Synchronous, as the SDK's: callers run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Ignores orderInfo; the SDK also returns result and memo.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }
}
