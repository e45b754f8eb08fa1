package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * A banner: its picture and the page a tap opens. The carousel list (getlistCar) gives the picture
 * as imageUrl (relative to the image base URL), the advertisement list (listAdvertise) as imgUrl.
 */
public class Banner implements Serializable {

    private String imageUrl;
    private String imgUrl;
    private String linkUrl;

    public Banner() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
