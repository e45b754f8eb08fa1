/*
 * Collects fields found across theme sections: backgrounds, opacity, color, titles, content and
 * animation lists, a cell and two content entries. All are private and have no accessors, so only
 * this class can read them.
 */
package com.soltedor.hmnew.thememanager;

import java.util.List;

public class PartInfo {
    private String part_title;
    private String background;
    private String background_img;
    private double alpha;
    private String color;
    private String navigation_bar_background_image;
    private List<ContentItem> animation_view;
    private List<ContentItem> content;
    private TitleInfo title;
    private ColorInfo div_color;
    private CellItem cell;
    private ContentItem c0;
    private ContentItem c1;
    private TitleInfo company_text;
    private TitleInfo login_status_text;
    private List<ContentItem> icon_mask_animation_view;
}
