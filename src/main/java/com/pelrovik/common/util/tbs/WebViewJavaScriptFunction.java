/*
 * Callback contract with a single method that receives the name of a JavaScript function that was
 * called.
 */
package com.pelrovik.common.util.tbs;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String functionName);
}
