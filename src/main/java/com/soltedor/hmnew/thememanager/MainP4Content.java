/*
 * One P4 entry: an icon image, a ColorInfo in xieyizhifu_button_color, and three text colors L1,
 * L2 and L3, each a color string with its own alpha. Each getLn_color parses its string into an
 * ARGB int the same way: a nine-character "#AARRGGBB" keeps its own alpha, any other accepted form
 * takes alpha*255, and an unparseable string yields black at alpha 1 of 255.
 */
package com.soltedor.hmnew.thememanager;

import android.graphics.Color;

public class MainP4Content {
    private double L1_alpha;
    private double L2_alpha;
    private String L1_color;
    private String L2_color;

    private double L3_alpha;
    private String L3_color;
    private String icon_img;
    private ColorInfo xieyizhifu_button_color;

    {
        this.L1_alpha = 1.0;
    }

    public String getIcon_img() {
        return icon_img;
    }
    public int getL1_color() {
        try {
            int a1 = 0;

            // A null L1_color fails at length() with NullPointerException, which the catch doesn't
            // handle.
            if (L1_color.length() == 9) {
                return Color.parseColor(L1_color);
            } else {
                int c1 = Color.parseColor(L1_color);
                a1 = (int) (L1_alpha * 255);  // alpha值，0-255
                Color.parseColor(L1_color);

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

    public int getL2_color() {
        try {
            int a1 = 0;

            if (L2_color.length() == 9) {
                return Color.parseColor(L2_color);
            } else {
                int c1 = Color.parseColor(L2_color);
                // With L2_alpha left at 0.0, "#336699" yields a1 = 0, a fully transparent color,
                // unlike L1, which yields 255.
                a1 = (int) (L2_alpha * 255);  // alpha值，0-255
                Color.parseColor(L2_color);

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

    public int getL3_color() {
        try {
            int a1 = 0;

            if (L3_color.length() == 9) {
                return Color.parseColor(L3_color);
            } else {
                int c1 = Color.parseColor(L3_color);
                a1 = (int) (L3_alpha * 255);  // alpha值，0-255
                Color.parseColor(L3_color);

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

    public ColorInfo getXieyizhifu_button_color() {
        return xieyizhifu_button_color;
    }
}
