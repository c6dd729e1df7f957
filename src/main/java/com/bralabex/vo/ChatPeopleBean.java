package com.bralabex.vo;

/**
 * One member of a group chat; avaimg is the full avatar URL.
 */
public class ChatPeopleBean {
    private String uid;
    private String name;
    private String avaimg;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvaimg() {
        return avaimg;
    }

    public void setAvaimg(String avaimg) {
        this.avaimg = avaimg;
    }
}
