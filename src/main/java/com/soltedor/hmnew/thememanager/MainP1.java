/*
 * Theme settings for home section P1: a title, a color string with alpha, two background image
 * strings, on/off indicator colors, and MainP1Content entries keyed by string. Values come back
 * raw; alpha has no initializer, so it reads 0.0 when never set.
 */
package com.soltedor.hmnew.thememanager;

import java.util.Map;

public class MainP1 {
    private String part_title;
    private String color;
    private double alpha;
    private String background_img;
    private String background_img_new;
    private MainP1IndicatorColor indicator_color;
    private Map<String, MainP1Content> content;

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

    public Map<String, MainP1Content> getContent() {
        return content;
    }


    public MainP1IndicatorColor getIndicator_color() {
        return indicator_color;
    }

    public String getPart_title() {
        return part_title;
    }
}
