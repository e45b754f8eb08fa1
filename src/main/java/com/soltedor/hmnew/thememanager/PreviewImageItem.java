/*
 * One theme preview image, with its URL and caption read through getters.
 */
package com.soltedor.hmnew.thememanager;

public class PreviewImageItem {
    String img_url;
    String title;

    public String getImg_url() {
        return img_url;
    }

    public String getTitle() {
        return title;
    }
}
