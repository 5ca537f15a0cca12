/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: receives cloud
 * search answers; error is 0 when the search succeeded.
 */
package com.baidu.mapapi.cloud;

public interface CloudListener {
    void onGetSearchResult(CloudSearchResult result, int error);

    void onGetDetailSearchResult(DetailSearchResult result, int error);

    void onGetCloudRgcResult(CloudRgcResult result, int error);
}
