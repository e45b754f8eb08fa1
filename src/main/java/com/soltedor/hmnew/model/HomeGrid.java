/*
 * Describes one home-screen grid entry: its name, default message, icon images for the normal and
 * "on" states, a redirect address with a token type, a permission requirement, and colour strings
 * for several layers of its display. Almost every member only stores and returns a value. The one
 * piece of behaviour is setTVColor, which applies the main colour string to a given TextView.
 */
package com.soltedor.hmnew.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

public class HomeGrid {

    private String default_msg;
    private String icon_img;
    private String icon_img_on;
    private String item_name;
    private int token_type;
    private String redirect_address;
    /**
     * Colour text used by setTVColor. It must be in a form android.graphics.Color.parseColor
     * accepts, such as "#RRGGBB", "#AARRGGBB" or one of its few named colours; otherwise parsing
     * throws IllegalArgumentException.
     */
    private String color;
    private String icon_name;
    private String permission_requirement;
    /**
     * The L1, L2 and L3 prefixed fields hold separate per-layer images and colours; unlike color,
     * none of them is parsed or applied anywhere in this class.
     */
    private String L1_img;
    private String L1_img_on;
    private String L1_color;
    private String L2_icon_img;
    private String L2_color;
    private String value_max_color;
    private String value_others_color;
    private String L3_color;
    private String product_name_color;

    public String getColor() {
        return color;
    }

    public String getDefault_msg() {
        return default_msg;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public String getIcon_img_on() {
        return icon_img_on;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getL1_color() {
        return L1_color;
    }

    public String getL1_img() {
        return L1_img;
    }

    public String getL1_img_on() {
        return L1_img_on;
    }

    public String getL2_color() {
        return L2_color;
    }

    public String getL2_icon_img() {
        return L2_icon_img;
    }

    public String getL3_color() {
        return L3_color;
    }

    public String getPermission_requirement() {
        return permission_requirement;
    }

    public String getProduct_name_color() {
        return product_name_color;
    }

    public String getRedirect_address() {
        return redirect_address;
    }

    public int getToken_type() {
        return token_type;
    }

    public String getValue_max_color() {
        return value_max_color;
    }

    public String getValue_others_color() {
        return value_others_color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDefault_msg(String default_msg) {
        this.default_msg = default_msg;
    }

    public void setIcon_img(String icon_img) {
        this.icon_img = icon_img;
    }

    public void setIcon_img_on(String icon_img_on) {
        this.icon_img_on = icon_img_on;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setL1_color(String l1_color) {
        L1_color = l1_color;
    }

    public void setL1_img(String l1_img) {
        L1_img = l1_img;
    }

    public void setL1_img_on(String l1_img_on) {
        L1_img_on = l1_img_on;
    }

    public void setL2_color(String l2_color) {
        L2_color = l2_color;
    }

    public void setL2_icon_img(String l2_icon_img) {
        L2_icon_img = l2_icon_img;
    }

    public void setL3_color(String l3_color) {
        L3_color = l3_color;
    }

    public void setPermission_requirement(String permission_requirement) {
        this.permission_requirement = permission_requirement;
    }

    public void setProduct_name_color(String product_name_color) {
        this.product_name_color = product_name_color;
    }

    public void setRedirect_address(String redirect_address) {
        this.redirect_address = redirect_address;
    }

    /**
     * Leaves the TextView's current colour untouched when color is null or empty, since
     * TextUtils.isEmpty covers both cases. A non-empty value such as "#FF0000" is parsed and set
     * as the text colour, and a malformed value makes parseColor throw.
     */
    public void setTVColor(TextView textView){
        if (!TextUtils.isEmpty(this.color)) {
            textView.setTextColor(Color.parseColor(this.color));
        }
    }

    public void setToken_type(int token_type) {
        this.token_type = token_type;
    }

    public void setValue_max_color(String value_max_color) {
        this.value_max_color = value_max_color;
    }

    public void setValue_others_color(String value_others_color) {
        this.value_others_color = value_others_color;
    }

    /**
     * Returns a fixed short string instead of field values, so logs show only that a HomeGrid was
     * printed, not which one.
     */
    @Override
    public String toString() {
        return "HG";
    }
}
