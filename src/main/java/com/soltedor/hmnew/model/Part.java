/*
 * Page section with a title, a color string, a background image and a list of HomeGrid items.
 * getBG joins icon_img_host and background_img into an address and treats the value "default" as
 * no image. setIV loads that address into an ImageView through the shared ImageLoader, but only
 * when it is non-empty. setTitleColor applies the color string to a TextView when one is set.
 */
package com.soltedor.hmnew.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedor.hmnew.util.ImageLoader;

import java.util.List;

public class Part {
    private String background_img;
    private String icon_img_host;
    private String part_title;
    private String color;
    private List<HomeGrid> content;

    /**
     * The host is prepended as plain text with no separator, so the image value must complete the
     * path directly. A null host or image appears as the text null in the result.
     */
    public String getBG() {
        if ("default".equals(background_img)) {
            return "";
        }
        return icon_img_host + background_img;
    }

    public String getBackground_img() {
        return background_img;
    }

    public String getColor() {
        return color;
    }

    public List<HomeGrid> getContent() {
        return content;
    }

    public String getIcon_img_host() {
        return icon_img_host;
    }

    public String getPart_title() {
        return part_title;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(List<HomeGrid> content) {
        this.content = content;
    }

    /**
     * When getBG is empty nothing is loaded, and the view keeps whatever image it already had.
     */
    public void setIV(Context context, ImageView imageView) {
        if (!TextUtils.isEmpty(getBG())) {
            ImageLoader.getInstance().loadImageWithCookie(context, getBG(), imageView);
        }

    }

    public void setIcon_img_host(String icon_img_host) {
        this.icon_img_host = icon_img_host;
    }

    public void setPart_title(String part_title) {
        this.part_title = part_title;
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
     * IllegalArgumentException for text it cannot parse; only a null or empty color is skipped
     * here.
     */
    public void setTitleColor(TextView textView) {
        if (!TextUtils.isEmpty(color)) {
            textView.setTextColor(Color.parseColor(color));
        }
    }

    @Override
    public String toString() {
        return "Part{" +
                "background_img='" + background_img + '\'' +
                ", icon_img_host='" + icon_img_host + '\'' +
                ", part_title='" + part_title + '\'' +
                ", content=" + content +
                '}';
    }
}
