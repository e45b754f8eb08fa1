/*
 * Mutable description of one skin: cover image URL, numeric id, selected flag, level, name, type
 * and version, all set at construction and changeable through setters. The fields use snake_case
 * names, and the accessors keep the same names.
 */
package com.soltedor.hmnew.model;

public class SkinInfo {
    /**
     * Image URL shown as the skin's cover, stored as plain text with no validation.
     */
    private String cover_image_url;
    private int id;
    private boolean is_selected;
    private int level;  //下发的皮肤等级
    private String skin_name;
    /**
     * Type stored as free text; no set of allowed values is enforced here.
     */
    private String skin_type;

    /**
     * Version kept as a string, so comparing two versions means string comparison unless callers
     * parse it.
     */
    private String version;


    /**
     * All seven arguments are positional, and four are Strings. Swapping cover_image_url,
     * skin_name, skin_type or version compiles without error and silently stores the wrong values.
     */
    public SkinInfo(String cover_image_url, int id, boolean is_selected, int level, String skin_name, String skin_type, String version) {
        this.cover_image_url = cover_image_url;
        this.id = id;
        this.is_selected = is_selected;
        this.level = level;
        this.skin_name = skin_name;
        this.skin_type = skin_type;
        this.version = version;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getSkin_name() {
        return skin_name;
    }

    public String getSkin_type() {
        return skin_type;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The getter name has a doubled "is" because the field already starts with is_.
     * JavaBeans-style lookup therefore sees a property named is_selected.
     */
    public boolean isIs_selected() {
        return is_selected;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSkin_name(String skin_name) {
        this.skin_name = skin_name;
    }

    public void setSkin_type(String skin_type) {
        this.skin_type = skin_type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
