/*
 * Holds one themed content entry: title, text and number labels, an image, and several color
 * strings each paired with an alpha. Its String color getters parse nothing; they join the color
 * and its alpha into one space-separated string, leaving parsing to the caller, and return null
 * when the color is missing.
 */
package com.soltedor.hmnew.thememanager;

public class ContentItem {
    private TitleInfo title;
    private TitleInfo text;
       private String image;
    private TitleInfo number;

    private String color;
    private double alpha;
    private String L2_color;
    private double L2_alpha;
    private String L2_icon_img;

    public String getL2_color() {
        if (L2_color != null){
            // The ternary is typed double, so an alpha of 0 (also its value when none is supplied)
            // becomes 1.0: "#00FF00" with alpha 0 gives "#00FF00 1.0", and with 0.5 gives "#00FF00
            // 0.5"; an alpha of exactly zero can't be expressed.
            return L2_color + " "+ (this.L2_alpha == 0 ? 1 : this.L2_alpha);
        }
        return null;
    }

    private String product_name_color;
    private double product_name_alpha;
    private String value_max_color;
    private double value_max_alpha;
    private String value_others_color;
    private double value_others_alpha;
    private ColorInfo xieyizhifu_button_color;
    private AnimationInfo animation;
    private ColorInfo background;


    public String getImage() {
        return image;
    }

    private String icon_img;
    private String icon_img_on;
    private String icon_name;
    private String L1_img;
    private String L1_img_on;



    public String getColor() {
        if (color != null){
            // Same joining rule as getL2_color, using color and alpha.
            return color + " "+ (this.alpha == 0 ? 1 : this.alpha);
        }
        return null;
    }




    public TitleInfo getTitle() {
        return title;
    }

    public TitleInfo getText() {
        return text;
    }

    public TitleInfo getNumber() {
        return number;
    }

    public String getProduct_name_color() {
        if (product_name_color != null){
            return product_name_color+ " "+ (this.product_name_alpha == 0 ? 1 : this.product_name_alpha);
        }
        return null;
    }

    public String getValue_max_color() {
        if (value_max_color != null){
            return value_max_color+ " "+ (this.value_max_alpha == 0 ? 1 : this.value_max_alpha);
        }
        return null;
        }

    public String getValue_others_color() {
        if (value_others_color != null){
            return value_others_color+ " "+ (this.value_others_alpha == 0 ? 1 : this.value_others_alpha);
        }
        return null;
        }
}
