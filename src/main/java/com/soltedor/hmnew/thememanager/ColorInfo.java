/*
 * Converts a color string and a separate alpha fraction into an Android ARGB int via getColor.
 */
package com.soltedor.hmnew.thememanager;

import android.graphics.Color;

public class ColorInfo {
    private String des;
    private String color;
    private double alpha;

    public ColorInfo(String des, String color, double alpha) {
        this.des = des;
        this.color = color;
        this.alpha = alpha;
    }
    public int getColor() {
        try {
            int a1 =0;

            // Nine characters fits "#AARRGGBB", whose own alpha wins, so the alpha field is
            // ignored.
            if (color.length() == 9) {
                return Color.parseColor(color);
            } else {
                int c1 = Color.parseColor(color);
                // E.g. "#FF8000" with alpha 0.5 gives a1 = (int) 127.5 = 127, so the result is
                // ARGB(127, 255, 128, 0).
                a1 = (int) (alpha * 255);  // alpha值，0-255
                Color.parseColor(color);

                // 顏色由ARGB組成
                int argb = Color.argb(a1, Color.red(c1), Color.green(c1), Color.blue(c1));
                return argb;
            }
        } catch (IllegalArgumentException e) {
            // 處理錯誤的顏色字串
            e.printStackTrace();
            // An unparseable string yields black at alpha 1 of 255; a null color is not caught and
            // throws NullPointerException.
            return Color.argb(1, 0, 0, 0);
        }

    }

}
