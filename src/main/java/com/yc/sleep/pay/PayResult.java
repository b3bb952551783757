/*
 * Copies the resultStatus, result and memo entries of a payV2 result map into fields once, in the
 * constructor; the getters only hand back those copies, and nothing changes them afterwards.
 */
package com.yc.sleep.pay;

import java.util.Map;

/** The Alipay SDK's answer to payV2, read from its result map. */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
