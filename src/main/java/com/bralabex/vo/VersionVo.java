/*
 * A mutable holder of a version ID string, a version URL and a forced flag, read and written
 * through plain getters and setters.
 */
package com.bralabex.vo;

/**
 * Latest client version; forced 1 means the update is compulsory.
 */
public class VersionVo {
    private String versionID;
    private String versionURL;
    /**
     * Stored as an int rather than a boolean; unset, it reads 0.
     */
    private int forced;

    public String getVersionID() {
        return versionID;
    }

    public void setVersionID(String versionID) {
        this.versionID = versionID;
    }

    public String getVersionURL() {
        return versionURL;
    }

    public void setVersionURL(String versionURL) {
        this.versionURL = versionURL;
    }

    public int getForced() {
        return forced;
    }

    public void setForced(int forced) {
        this.forced = forced;
    }
}
