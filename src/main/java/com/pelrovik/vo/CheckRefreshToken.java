/*
 * A plain holder for the token-check answer, with getters and setters that check nothing;
 * refreshed is false and both tokens are null until set.
 */
package com.pelrovik.vo;

/**
 * Answer of user/check_or_refresh_token: whether the token was refreshed, and the current pair.
 */
public class CheckRefreshToken {
    /**
     * This stays false when the answer never sets it.
     */
    private boolean refreshed;
    private String access_token;
    private String refresh_token;

    public boolean getRefreshed() {
        return refreshed;
    }

    public void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
