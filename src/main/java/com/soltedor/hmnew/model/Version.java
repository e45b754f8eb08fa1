/*
 * Serializable version settings: an int type list, a liveness flag, a liveness pass score, a face
 * channel and a download URL. Every field except durl starts with a default, so a new instance
 * already has usable values before any setter runs.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;
import java.util.Arrays;

public class Version implements Serializable {

    /**
     * Starts as an empty array rather than null, so callers can loop over getTypeList directly
     * unless setTypeList stores null.
     */
    private int[] typeList = new int[0];
    private int hasLiveness = 1;
    /**
     * Defaults to 0.70 when no value is set.
     */
    private double livenessPassScore = .70d;
    private int faceChannel = 3;
    // 安装包下载地址
    private String durl;

    public String getDurl() {
        return durl;
    }

    public void setDurl(String durl) {
        this.durl = durl;
    }

    public int getFaceChannel() {
        return faceChannel;
    }

    public int getHasLiveness() {
        return hasLiveness;
    }

    public double getLivenessPassScore() {
        return livenessPassScore;
    }

    public int[] getTypeList() {
        return typeList;
    }

    public void setFaceChannel(int faceChannel) {
        this.faceChannel = faceChannel;
    }

    public void setHasLiveness(int hasLiveness) {
        this.hasLiveness = hasLiveness;
    }

    public void setLivenessPassScore(double livenessPassScore) {
        this.livenessPassScore = livenessPassScore;
    }

    public void setTypeList(int[] typeList) {
        this.typeList = typeList;
    }

    /**
     * typeList is printed element by element through Arrays.toString; durl is not included in the
     * string.
     */
    @Override
    public String toString() {
        return "Version{" +
                ", typeList=" + Arrays.toString(typeList) +
                ", hasLiveness=" + hasLiveness +
                ", livenessPassScore=" + livenessPassScore +
                ", faceChannel=" + faceChannel +
                '}';
    }
}
