/*
 * Holds four URL strings, a single and a list form for both signing and paying. All four are null
 * until set, and the class has no logic beyond getters, setters and toString.
 */
package com.soltedor.hmnew.model;

public class ZhuyiUrl {

    private String zhuYiSignUrl;
    private String zhuYiPayUrl;
    private String zhuYiSignListUrl;
    private String zhuYiPayListUrl;

    public String getZhuYiPayListUrl() {
        return zhuYiPayListUrl;
    }

    public String getZhuYiPayUrl() {
        return zhuYiPayUrl;
    }

    public String getZhuYiSignListUrl() {
        return zhuYiSignListUrl;
    }

    public String getZhuYiSignUrl() {
        return zhuYiSignUrl;
    }

    public void setZhuYiPayListUrl(String zhuYiPayListUrl) {
        this.zhuYiPayListUrl = zhuYiPayListUrl;
    }

    public void setZhuYiPayUrl(String zhuYiPayUrl) {
        this.zhuYiPayUrl = zhuYiPayUrl;
    }

    public void setZhuYiSignListUrl(String zhuYiSignListUrl) {
        this.zhuYiSignListUrl = zhuYiSignListUrl;
    }

    public void setZhuYiSignUrl(String zhuYiSignUrl) {
        this.zhuYiSignUrl = zhuYiSignUrl;
    }

    /**
     * Each URL is wrapped in quotes in the output, so an unset one shows as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "ZhuyiUrl{" +
                "zhuYiSignUrl='" + zhuYiSignUrl + '\'' +
                ", zhuYiPayUrl='" + zhuYiPayUrl + '\'' +
                ", zhuYiSignListUrl='" + zhuYiSignListUrl + '\'' +
                ", zhuYiPayListUrl='" + zhuYiPayListUrl + '\'' +
                '}';
    }
}
