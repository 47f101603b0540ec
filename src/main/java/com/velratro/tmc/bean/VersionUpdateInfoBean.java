/*
 * Read-only holder for a version update reply with currVersion, isforce, url, name and des, all
 * Strings; isforce is text, not a boolean, so callers compare its string value.
 */
package com.velratro.tmc.bean;

public class VersionUpdateInfoBean {
    private String currVersion;
    private String isforce;
    private String url;
    private String name;
    private String des;

    public String getCurrVersion() {
        return currVersion;
    }

    public String getIsforce() {
        return isforce;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }
}
