/*
 * Accumulates arbitrary key-value pairs in a public HashMap, with addParam returning the same
 * object so calls can be chained.
 */
package com.pelrovik.common.vo;

import java.util.HashMap;
import java.util.Map;

public class PushMessageEvent {
    public Map<String, Object> params = new HashMap<>();


    /**
     * A repeated key overwrites the earlier value, and HashMap also accepts a null key and null
     * values; for example addParam("a",1).addParam("a",2) leaves {a=2}.
     */
    public PushMessageEvent addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
