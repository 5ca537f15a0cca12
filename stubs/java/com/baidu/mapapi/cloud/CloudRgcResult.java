/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: a cloud reverse
 * geocoding answer (the app asks for none).
 */
package com.baidu.mapapi.cloud;

public class CloudRgcResult {
}
