package com.pelrovik.vo;

import java.util.Map;

/**
 * The answer of an Alipay authorisation: resultStatus ("9000" done) and, inside result (a
 * "key=value&key=value" string), result_code ("200" authorised).
 */
public class AuthResult extends AliPayResult {
    private String resultCode;

    /**
     * removeBrackets drops the quotes around the values in result.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        super(rawResult);
        if (getResult() == null) {
            return;
        }
        for (String pair : getResult().split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = value(pair.substring("result_code=".length()), removeBrackets);
            }
        }
    }

    private static String value(String value, boolean removeBrackets) {
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultCode() {
        return resultCode;
    }
}
