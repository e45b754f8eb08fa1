/*
 * Describes one theme: its settings tree, cover image URL, description, skin name and preview
 * images. ThemeManager creates it by Gson parsing and holds it as the current theme; the getters
 * hand back the stored references unchanged.
 */
package com.soltedor.hmnew.thememanager;

import java.util.List;

public class ThemeConfig {
    HemoSettingInfor json_config;
    String cover_image_url;
    String description;
    String skin_name;
    List<PreviewImageItem> preview_image;

    /**
     * Arguments are stored as given, without null checks, and the list is kept by reference.
     */
    public ThemeConfig(HemoSettingInfor json_config, String cover_image_url, String description, String skin_name, List<PreviewImageItem> preview_image) {
        this.json_config = json_config;
        this.cover_image_url = cover_image_url;
        this.description = description;
        this.skin_name = skin_name;
        this.preview_image = preview_image;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getDescription() {
        return description;
    }

    public HemoSettingInfor getJson_config() {
        return json_config;
    }

    public List<PreviewImageItem> getPreview_image() {
        return preview_image;
    }

    public String getSkin_name() {
        return skin_name;
    }
}
