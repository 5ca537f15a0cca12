/*
 * Stand-in for AllenVersionChecker (com.allenliu.versionchecklib), which is not served here: what
 * a version check needs — the address to ask, the service that reads the answer, and whether the
 * APK is fetched anew even when the file for that address is already downloaded.
 */
package com.allenliu.versionchecklib.core;

import java.io.Serializable;

public class VersionParams implements Serializable {
    String requestUrl;
    Class<? extends AVersionService> service;
    public boolean isForceRedownload;

    public String getRequestUrl() {
        return requestUrl;
    }

    public Class<? extends AVersionService> getService() {
        return service;
    }

    public static class Builder {
        private final VersionParams params = new VersionParams();

        public Builder setRequestUrl(String requestUrl) {
            params.requestUrl = requestUrl;
            return this;
        }

        public Builder setService(Class<? extends AVersionService> service) {
            params.service = service;
            return this;
        }

        public Builder setForceRedownload(boolean forceRedownload) {
            params.isForceRedownload = forceRedownload;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
