/*
 * Carries one animation's settings (an int type code, time, distance, angle and a repeat flag),
 * set once by the constructor and exposed only through getters, so an instance never changes after
 * construction.
 */
package com.soltedor.hmnew.thememanager;

public class AnimationInfo {
    public AnimationInfo(int type, double time, double distance, double angle, boolean repeat) {
        this.type = type;
        this.time = time;
        this.distance = distance;
        this.angle = angle;
        this.repeat = repeat;
    }

    private final int type;
    private double time;
    private double distance;
    private double angle;
    private boolean repeat;

    public double getAngle() {
        return angle;
    }

    public double getDistance() {
        return distance;
    }

    public double getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
    public boolean isRepeat() {
        return repeat;
    }
}
