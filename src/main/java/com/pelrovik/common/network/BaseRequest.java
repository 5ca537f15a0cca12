/*
 * Carries a remote call's service name, method name and string parameters in public, mutable
 * fields. The empty constructor leaves all three null, which toString prints as "null".
 */
package com.pelrovik.common.network;

import java.util.Map;

/**
 * A service and method call with its parameters.
 */
public class BaseRequest {
    public String service;
    public String method;
    public Map<String, String> params;

    public BaseRequest() {
    }

    public BaseRequest(String service, String method, Map<String, String> params) {
        this.service = service;
        this.method = method;
        this.params = params;
    }

    @Override
    public String toString() {
        return "service=" + service + ", method=" + method + ", params=" + params;
    }
}
