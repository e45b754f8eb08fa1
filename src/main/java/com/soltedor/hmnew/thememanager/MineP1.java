/*
 * Theme data for the top mine section: background and default icon strings, three text entries
 * with color and opacity, and two animation-view entries. Nothing here validates these fields or
 * gives them defaults, so any getter returns null when its key was absent from the loaded data.
 */
package com.soltedor.hmnew.thememanager;

public class MineP1 {
    private String background;
    private TitleInfo login_status_text;
    private AnimationViewData icon_mask_animation_view;
    private AnimationViewData navbg_animation_view;
    private TitleInfo company_text;
    private TitleInfo title;
    private String default_icon;

    public String getBackground() {
        return background;
    }

    public TitleInfo getCompany_text() {
        return company_text;
    }

    public String getDefault_icon() {
        return default_icon;
    }

    public AnimationViewData getIcon_mask_animation_view() {
        return icon_mask_animation_view;
    }

    public TitleInfo getLogin_status_text() {
        return login_status_text;
    }

    public AnimationViewData getNavbg_animation_view() {
        return navbg_animation_view;
    }

    public TitleInfo getTitle() {
        return title;
    }
}
