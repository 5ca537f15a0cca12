/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: an indoor search's
 * answer (this stand-in has no indoor data and never sends one).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
