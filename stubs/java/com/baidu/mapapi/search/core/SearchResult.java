/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: a search answer
 * and its error code.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
