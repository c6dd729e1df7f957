/*
 * Pairs a picture ID with its URL; both are null until their setters run.
 */
package com.bralabex.vo;

public class ServicePictures {
    private Long pictureID;
    private String picURL;

    public void setPictureID(Long pictureID) {
        this.pictureID = pictureID;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }



    public Long getPictureID() {
        return pictureID;
    }

    public String getPicURL() {
        return picURL;
    }
}
