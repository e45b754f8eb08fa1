/*
 * Theme settings for home section P2: title, color string and alpha, two background image strings
 * and an ordered list of MainP2Content entries, all returned raw; alpha reads 0.0 when never set.
 */
package com.soltedor.hmnew.thememanager;

import java.util.List;

public class MainP2 {
    private String part_title;
    private String color;
    private double alpha;
    private String background_img;
    private String background_img_new;
    private List<MainP2Content> content;

    public double getAlpha() {
        return alpha;
    }

    public String getBackground_img() {
        return background_img;
    }

    public String getBackground_img_new() {
        return background_img_new;
    }

    public String getColor() {
        return color;
    }

    public List<MainP2Content> getContent() {
        return content;
    }

    public String getPart_title() {
        return part_title;
    }
}
