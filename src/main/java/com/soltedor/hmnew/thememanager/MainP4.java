/*
 * Theme settings for home section P4, shaped like P3: raw title, color, alpha and background
 * images, a list of MainP4Content entries, and getPartTitleColor for the combined ARGB value.
 */
package com.soltedor.hmnew.thememanager;

import android.graphics.Color;

import java.util.List;

public class MainP4 {

    private String part_title;
    private String color;
    /**
     * The 1.0 default gives alpha 255 when none is set; 0.5 would give (int) 127.5 = 127.
     */
    private double alpha = 1.0;
    private String background_img;
    private String background_img_new;
    private List<MainP4Content> content;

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

    public List<MainP4Content> getContent() {
        return content;
    }

    public int getPartTitleColor() {
        try {
            int a1 = 0;

            // Nine characters means "#AARRGGBB", so its embedded alpha is used and the alpha field
            // is skipped.
            if (color.length() == 9) {
                return Color.parseColor(color);
            } else {
                int c1 = Color.parseColor(color);
                a1 = (int) (alpha * 255);  // alpha值，0-255
                Color.parseColor(color);

                // 顏色由ARGB組成
                int argb = Color.argb(a1, Color.red(c1), Color.green(c1), Color.blue(c1));
                return argb;
            }
        } catch (IllegalArgumentException e) {
            // 處理錯誤的顏色字串
            e.printStackTrace();
            return Color.argb(1, 0, 0, 0);
        }
    }

    public String getPart_title() {
        return part_title;
    }
}
