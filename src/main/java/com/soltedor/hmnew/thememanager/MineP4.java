/*
 * Background string and one animation-view entry for the fourth mine section, returned unchanged
 * by the getters.
 */
package com.soltedor.hmnew.thememanager;

public class MineP4 {
    private AnimationViewData animation_view;
    private String background;

    public AnimationViewData getAnimation_view() {
        return animation_view;
    }

    public String getBackground() {
        return background;
    }
}
