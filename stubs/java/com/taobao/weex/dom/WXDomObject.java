/*
 * Stand-in for the Weex engine (com.taobao.weex), which is not served here: the page node a
 * component is created for.
 */
package com.taobao.weex.dom;

public class WXDomObject {
}
