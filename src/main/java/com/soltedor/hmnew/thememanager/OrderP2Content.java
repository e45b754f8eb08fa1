/*
 * One order item: an image string, a background color entry and title text with its color, read
 * through getters.
 */
package com.soltedor.hmnew.thememanager;

public class OrderP2Content {
    private String image;
    private ColorInfo background;
    private TitleInfo title;

    public ColorInfo getBackground() {
        return background;
    }

    public String getImage() {
        return image;
    }

    public TitleInfo getTitle() {
        return title;
    }
}
