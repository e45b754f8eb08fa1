/*
 * One P2 entry: icon image and name, an L2 icon image, and a color that getColor combines with
 * alpha into an ARGB int.
 */
package com.soltedor.hmnew.thememanager;

import android.graphics.Color;

public class MainP2Content {
    private String icon_img;
    private String icon_name;
    private String color;
    private double alpha;
    private String L2_icon_img;


    public int getColor() {
        try {
            int a1 = 0;

            if (color.length() == 9){
                return Color.parseColor(color);
            } else {
                int c1 = Color.parseColor(color);
                // alpha has no initializer, so a "#RRGGBB" color with no alpha gets a1 = 0 and
                // comes out fully transparent.
                a1 = (int) (alpha * 255);  // alpha值，0-255
                Color.parseColor(color);

                // 顏色由ARGB組成
                int argb = Color.argb(a1, Color.red(c1), Color.green(c1), Color.blue(c1));
                return argb;
            }

        } catch (IllegalArgumentException e) {
            // 處理錯誤的顏色字串
            e.printStackTrace();
            // Unparseable strings fall back to black at alpha 1 of 255.
            return Color.argb(1, 0, 0, 0);
        }


    }

    public String getIcon_img() {
        return icon_img;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public String getL2_icon_img() {
        return L2_icon_img;
    }
}
