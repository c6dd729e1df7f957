/*
 * A mutable holder of a provider's name, label string and avatar URL, set and read through plain
 * getters and setters.
 */
package com.bralabex.vo;

/**
 * The provider shown on a service detail.
 */
public class ServicesGuiderBean {
    private String userName;
    /**
     * A single string; any list format inside it is not parsed here.
     */
    private String labels;
    private String avatarPicURL;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getAvatarPicURL() {
        return avatarPicURL;
    }

    public void setAvatarPicURL(String avatarPicURL) {
        this.avatarPicURL = avatarPicURL;
    }
}
