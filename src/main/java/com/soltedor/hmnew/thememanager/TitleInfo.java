/*
 * Holds one text with its color string and opacity, and converts them to an ARGB int by the same
 * rules as MainP5Content's getters. A nine-character color keeps its own alpha, other forms take
 * the opacity scaled to 0 to 255, and a rejected string gives alpha-1 black.
 */
package com.soltedor.hmnew.thememanager;

import android.graphics.Color;

public class TitleInfo {
    private String text;
    private String color;
    private double alpha;

    public TitleInfo(String text, String color, double alpha) {
        this.text = text;
        this.color = color;
        this.alpha = alpha;
    }

    public String getText() {
        return text;
    }

    public int getTitleColor() {
        try {
            // 解析颜色字符串
            if (this.color.length() == 9) {
                // 如果颜色值为 8 位，说明包含透明度，直接解析
                return Color.parseColor(this.color);  // 直接解析为颜色值
            } else {
                // 标准颜色解析
                int color = Color.parseColor(this.color);  // 解析16进制颜色字符串为颜色值

                // 获取透明度，并转换为 0~255 范围
                int alpha = (int) (this.alpha * 255);  // this.alpha 取值为 0~1

                // 返回带透明度的颜色
                color = Color.parseColor(this.color);
                // For example, "#000000" with alpha 0.25 gives (int) 63.75 = 63, so the result is
                // 0x3F000000.
                return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            }
        } catch (IllegalArgumentException e) {
            // 如果有解析异常，返回透明色
            e.printStackTrace();
            return Color.argb(1, 0, 0, 0);  // 返回透明的黑色
        }
    }

}
