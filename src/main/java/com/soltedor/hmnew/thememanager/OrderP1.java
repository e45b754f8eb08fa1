/*
 * Order page header theme: background image, navigation bar background image and a title with its
 * color. Each getter returns its field as stored, or null when unset.
 */
package com.soltedor.hmnew.thememanager;

public class OrderP1 {
    private String background_img;
    private String navigation_bar_background_image;
    private TitleInfo title;

    public String getBackground_img() {
        return background_img;
    }

    public String getNavigation_bar_background_image() {
        return navigation_bar_background_image;
    }

    public TitleInfo getTitle() {
        return title;
    }
}
