/*
 * Theme values for a horse_race_lamp element: a background image, an image and a text ColorInfo,
 * exposed through getters.
 */
package com.soltedor.hmnew.thememanager;

public class HorseRaceLamp {
    private String background_img;
    private String image;
    private ColorInfo text_color;

    public String getBackground_img() {
        return background_img;
    }

    public String getImage() {
        return image;
    }

    public ColorInfo getText_color() {
        return text_color;
    }
}
