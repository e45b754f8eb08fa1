/*
 * One P1 entry: icon image and name, plus a text color that getTextColor turns into an ARGB int by
 * combining the color string with the alpha fraction.
 */
package com.soltedor.hmnew.thememanager;

import android.graphics.Color;

public class MainP1Content {
    private String color;
    private double alpha;
    private String icon_img;
    private String icon_name;

    public String getIcon_img() {
        return icon_img;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public int getTextColor() {
        try {
            int a1 = 0;

            // A nine-character "#AARRGGBB" keeps its own alpha; other accepted forms such as
            // "#RRGGBB" take alpha*255, so 0.5 gives 127.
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
}
