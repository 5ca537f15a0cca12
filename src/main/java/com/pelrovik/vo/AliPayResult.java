/*
 * Reads the two keys out of the raw result map once, at construction; a null map leaves both
 * values null.
 */
package com.pelrovik.vo;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2: resultStatus ("9000" paid) and result.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // A key missing from the map gives null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
