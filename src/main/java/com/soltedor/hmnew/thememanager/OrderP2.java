/*
 * Order page body theme: a background string, an animation-view entry and a cell holding the list
 * of per-item entries.
 */
package com.soltedor.hmnew.thememanager;

public class OrderP2 {
    private String background;
    private AnimationViewData animation_view;
    private OrderP2Cell cell;

    public AnimationViewData getAnimation_view() {
        return animation_view;
    }

    public String getBackground() {
        return background;
    }

    public OrderP2Cell getCell() {
        return cell;
    }
}
