package com.ralterix.lib.bridge;

public class BridgeBase {
    public Object defaultValue(Object option) { return null; }

    // If method name has no parentheses, add '()' to the end
    public String appendParens(String methodName) {
        if (!methodName.endsWith(")")) {
            methodName = methodName + "()";
        }
        return methodName;
    }
}
