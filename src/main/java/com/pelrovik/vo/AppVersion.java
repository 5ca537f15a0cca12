/*
 * Plain holder of an app version's code, name, description and URL, all kept as strings.
 */
package com.pelrovik.vo;

public class AppVersion {
    public String versionCode;
    public String versionName;
    public String description;
    public String url;
}
