/*
 * Holds the theme for a bottom menu: a title, a color string with its own alpha, two background
 * image strings and an ordered list of BottomMenuContent entries. Everything is set by the
 * constructor and returned raw, so combining color and alpha is left to the caller.
 */
package com.soltedor.hmnew.thememanager;

import java.util.List;

public class BottomMenu {
    private String part_title;
    private String color;
    private double alpha;
    private String background_img;
    private String background_img_new;
    private List<BottomMenuContent> content;
    public BottomMenu(String part_title, String color, double alpha, String background_img, String background_img_new, List<BottomMenuContent> content) {
        this.part_title = part_title;
        this.color = color;
        this.alpha = alpha;
        this.background_img = background_img;
        this.background_img_new = background_img_new;
        this.content = content;
    }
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

    public List<BottomMenuContent> getContent() {
        return content;
    }

    public String getPart_title() {
        return part_title;
    }
}
