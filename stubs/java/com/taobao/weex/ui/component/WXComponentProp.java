/*
 * Stand-in for the Weex engine (com.taobao.weex), which is not served here: marks the setter the
 * engine calls when a page sets the named attribute.
 */
package com.taobao.weex.ui.component;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WXComponentProp {
    String name();
}
