// Stand-in for the pay SDK (a billing service): no payment is made here. Every order answers
// resultStatus "6001" (the user left without paying), unless a test sets nextResult for the next one.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

  /** The resultStatus the next payment answers, as a test sets it; "6001" when unset. */
  public static volatile String nextResult;

  public PayTask(Activity activity) {
  }

  public Map<String, String> payV2(String orderInfo, boolean showLoading) {
    Map<String, String> result = new HashMap<>();
    // orderInfo is ignored; the real SDK pays the order it describes.
    result.put("resultStatus", nextResult == null ? "6001" : nextResult);
    nextResult = null;
    return result;
  }
}
