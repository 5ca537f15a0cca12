/*
 * Concrete reply type that response parsing produces; it adds nothing to BaseResponse.
 */
package com.pelrovik.common.network;

public class CommonResponse extends BaseResponse {

    public CommonResponse() {

    }

    @Override
    public String toString() {
        return super.toString();
    }
}
