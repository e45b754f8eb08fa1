/*
 * Describes the outcome of a liveness capture: whether collection succeeded, a complexity code,
 * the list of motions performed, and integer codes for the image and video output modes.
 * DataCompressor builds it through the nested Builder, using codes taken from enum values, and
 * places it in a LivenessTextPkg that is turned into JSON. The Builder just gathers values and
 * hands them to the constructor, and no code here checks them.
 */
package com.welvarex.sdk.compress;

import java.util.List;

/**
 * 活体检测业务相关信息
 */

public class BizInfo {

    /**
     * 是否成功采集所有内容，true：成功采集，false：采集失败
     */
    private boolean validity;

    /**
     * 检测的复杂度
     */
    private Integer complexity;

    /**
     * 检测活体过程中执行的动作
     */
    private List<MotionProcess> motionProcess;

    /**
     * 图片的输出模式
     */
    private Integer imageOutputMode;

    /**
     * 视频的输出模式
     */
    private Integer videoOutputMode;

    /**
     * The motion list is stored as the same reference that was passed in, so later changes to that
     * list show up here.
     */
    public BizInfo(boolean validity, Integer complexity, List<MotionProcess> motionProcess, Integer imageOutputMode, Integer videoOutputMode) {
        this.validity = validity;
        this.complexity = complexity;
        this.motionProcess = motionProcess;
        this.imageOutputMode = imageOutputMode;
        this.videoOutputMode = videoOutputMode;
    }

    public Integer getComplexity() {
        return complexity;
    }

    public Integer getImageOutputMode() {
        return imageOutputMode;
    }

    public List<MotionProcess> getMotionProcess() {
        return motionProcess;
    }

    public Integer getVideoOutputMode() {
        return videoOutputMode;
    }

    /**
     * validity is a primitive, so it is false when the Builder never sets it, unlike the boxed
     * Integer fields, which default to null.
     */
    public boolean isValidity() {
        return validity;
    }

    public void setComplexity(Integer complexity) {
        this.complexity = complexity;
    }

    public void setImageOutputMode(Integer imageOutputMode) {
        this.imageOutputMode = imageOutputMode;
    }

    public void setMotionProcess(List<MotionProcess> motionProcess) {
        this.motionProcess = motionProcess;
    }

    public void setValidity(boolean validity) {
        this.validity = validity;
    }

    public void setVideoOutputMode(Integer videoOutputMode) {
        this.videoOutputMode = videoOutputMode;
    }


    /**
     * Setters return this for chaining; any Integer field or list left unset stays null in the
     * built object.
     */
    public static class Builder {
        private boolean validity;
        private Integer complexity;
        private List<MotionProcess> motionProcess;
        private Integer imageOutputMode;
        private Integer videoOutputMode;

        public Builder setComplexity(Integer complexity) {
            this.complexity = complexity;
            return this;
        }

        public Builder setImageOutputMode(Integer imageOutputMode) {
            this.imageOutputMode = imageOutputMode;
            return this;
        }

        public Builder setMotionProcess(List<MotionProcess> motionProcess) {
            this.motionProcess = motionProcess;
            return this;
        }

        public Builder setValidity(boolean validity) {
            this.validity = validity;
            return this;
        }

        public Builder setVideoOutputMode(Integer videoOutputMode) {
            this.videoOutputMode = videoOutputMode;
            return this;
        }

        /**
         * Passes the Builder's list reference on, so objects built from the same Builder share one
         * list.
         */
        public BizInfo build() {
            return new BizInfo(validity, complexity, motionProcess, imageOutputMode, videoOutputMode);
        }
    }
}
