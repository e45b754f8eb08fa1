/*
 * Turns four color strings, each paired with an opacity from 0 to 1, into Android ARGB ints for
 * drawing. Every getter takes the same path. A nine-character string such as "#80FF0000" keeps its
 * own alpha, and the opacity is ignored. Any other form that Color.parseColor accepts keeps its
 * RGB and takes its alpha from the opacity. A string that parseColor rejects yields the fallback
 * color.
 */
package com.soltedor.hmnew.thememanager;

import android.graphics.Color;

public class MainP5Content {
    /**
     * No setter or constructor here assigns these, so they hold values only when filled
     * reflectively, as Gson does by field name. While a field is unset it is null, and its getter
     * then throws NullPointerException at length(), which the catch does not handle.
     */
    private String L2_color;
    private String product_name_color;
    private String value_max_color;
    private String value_others_color;

    /**
     * Fully opaque by default, so a six-digit color given without an opacity renders at alpha 255.
     */
    private double product_name_alpha = 1.0f;
    private double L2_alpha = 1.0f;
    private double value_max_alpha = 1.0f;
    private double value_others_alpha = 1.0f;

    /**
     * Example: "#3366CC" with L2_alpha 0.5 gives alpha (int) 127.5 = 127 and the result
     * 0x7F3366CC. The cast truncates, and values outside 0 to 1 reach Color.argb unclamped.
     */
    public int getL2Color() {
        try {
            // 解析颜色字符串
            if (L2_color.length() == 9) {
                // 如果颜色值为 8 位，说明包含透明度，直接解析
                return Color.parseColor(L2_color);  // 直接解析为颜色值
            } else {
                // 标准颜色解析
                int color = Color.parseColor(L2_color);  // 解析16进制颜色字符串为颜色值

                // 获取透明度，并转换为 0~255 范围
                int alpha = (int) (L2_alpha * 255);  // L2_alpha 取值为 0~1

                // 返回带透明度的颜色
                color = Color.parseColor(L2_color);
                return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            }
        } catch (IllegalArgumentException e) {
            // 如果有解析异常，返回透明色
            e.printStackTrace();
            // Alpha 1 out of 255 leaves the fallback practically invisible.
            return Color.argb(1, 0, 0, 0);  // 返回透明的黑色
        }
    }

    /**
     * Same steps as getL2Color, using product_name_color and product_name_alpha.
     */
    public int getProductNameColor() {
        try {
            // 解析颜色字符串
            if (product_name_color.length() == 9) {
                // 如果颜色值为 8 位，说明包含透明度，直接解析
                return Color.parseColor(product_name_color);  // 直接解析为颜色值
            } else {
                // 标准颜色解析
                int color = Color.parseColor(product_name_color);  // 解析16进制颜色字符串为颜色值

                // 获取透明度，并转换为 0~255 范围
                int alpha = (int) (product_name_alpha * 255);  // product_name_alpha 取值为 0~1

                // 返回带透明度的颜色
                color = Color.parseColor(product_name_color);
                return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            }
        } catch (IllegalArgumentException e) {
            // 如果有解析异常，返回透明色
            e.printStackTrace();
            return Color.argb(1, 0, 0, 0);  // 返回透明的黑色
        }
    }

    /**
     * Same steps as getL2Color, using value_max_color and value_max_alpha.
     */
    public int getValueMaxColor() {
        try {
            // 解析颜色字符串
            if (value_max_color.length() == 9) {
                // 如果颜色值为 8 位，说明包含透明度，直接解析
                return Color.parseColor(value_max_color);  // 直接解析为颜色值
            } else {
                // 标准颜色解析
                int color = Color.parseColor(value_max_color);  // 解析16进制颜色字符串为颜色值

                // 获取透明度，并转换为 0~255 范围
                int alpha = (int) (value_max_alpha * 255);  // value_max_alpha 取值为 0~1

                // 返回带透明度的颜色
                color = Color.parseColor(value_max_color);
                return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            }
        } catch (IllegalArgumentException e) {
            // 如果有解析异常，返回透明色
            e.printStackTrace();
            return Color.argb(1, 0, 0, 0);  // 返回透明的黑色
        }
    }

    /**
     * Same steps as getL2Color, using value_others_color and value_others_alpha.
     */
    public int getValueOthersColor() {
        try {
            // 解析颜色字符串
            if (value_others_color.length() == 9) {
                // 如果颜色值为 8 位，说明包含透明度，直接解析
                return Color.parseColor(value_others_color);  // 直接解析为颜色值
            } else {
                // 标准颜色解析
                int color = Color.parseColor(value_others_color);  // 解析16进制颜色字符串为颜色值

                // 获取透明度，并转换为 0~255 范围
                int alpha = (int) (value_others_alpha * 255);  // value_others_alpha 取值为 0~1

                // 返回带透明度的颜色
                color = Color.parseColor(value_others_color);
                return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            }
        } catch (IllegalArgumentException e) {
            // 如果有解析异常，返回透明色
            e.printStackTrace();
            return Color.argb(1, 0, 0, 0);  // 返回透明的黑色
        }
    }
}
