/*
 * Bundles an active flag with a list of AnimationItem entries, both fixed by the constructor; the
 * list is stored by reference, not copied.
 */
package com.soltedor.hmnew.thememanager;

import java.util.List;

public class AnimationViewData {


    private List<AnimationItem> animation;
    boolean active;

    public AnimationViewData(boolean active, List<AnimationItem> animation) {
        this.active = active;
        this.animation = animation;
    }

    public List<AnimationItem> getAnimation() {
        return this.animation;
    }

    public boolean isActive() {
        return active;
    }
}
