package com.valvatec.mod.ui.advert;

/**
 * One picture of an ImageCycleView: its address and an id chosen by the caller.
 */
public class ADInfo {

    private String id;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
