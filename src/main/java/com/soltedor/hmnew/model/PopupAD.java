/*
 * Popup advertisement record with an id, an image name, a link type, an auth flag, a link address,
 * a product id and type, and a sign id. The no-argument constructor leaves every field at its
 * default for the setters to fill. The three-argument constructor takes linkType, auth and signId
 * and fills id, imgUrl, linkUrl and productId with fixed values.
 */
package com.soltedor.hmnew.model;

public class PopupAD {
    public PopupAD() {
    }

    /**
     * productType is not set here and stays 0, and the fixed image and link values do not depend
     * on the arguments.
     */
    public PopupAD(int linkType, int auth, int signId) {
        this.id = "1";
        this.imgUrl = "2cpc2a221309f419b7564d90a9be5c37c4d4858d.png";
        this.linkType = linkType;
        this.auth = auth;
        this.linkUrl = "https://www.baidu.com/";
        this.productId = "1";
        this.signId = signId;
    }

    private String id;
    private String imgUrl;
    private int productType;
    private int linkType;
    private int auth;
    private String linkUrl;
    private String productId;
    private int signId;

    public int getAuth() {
        return auth;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public int getSignId() {
        return signId;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    @Override
    public String toString() {
        // Prints every field except productType.
        return "PopupAD{" +
                "id='" + id + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", linkType=" + linkType +
                ", auth=" + auth +
                ", linkUrl='" + linkUrl + '\'' +
                ", productId='" + productId + '\'' +
                ", signId=" + signId +
                '}';
    }
}
