/*
 * Pairs an image string with an AnimationInfo, readable only through getters.
 */
package com.soltedor.hmnew.thememanager;

public class AnimationItem {
    private AnimationInfo animation;
    private String image;
    public AnimationInfo getAnimation() {
        return animation;
    }
    public String getImage() {
        return image;
    }
}
