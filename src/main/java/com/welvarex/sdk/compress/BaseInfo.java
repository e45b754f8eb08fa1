/*
 * Holds six pieces of device and caller description (OS version, package name, SDK version, device
 * model, platform and a root flag) as one mutable value. DataCompressor fills it through the
 * nested Builder and nests it in a LivenessTextPkg that is serialized to JSON. The Builder only
 * collects values and passes them to the constructor in build. Every field can also be changed
 * later through the setters, and nothing is validated, so any field left unset stays null.
 */
package com.welvarex.sdk.compress;

/**
 * 基础信息
 */

public class BaseInfo {
    /**
     * SDK系统版本号
     */
    private String osVersion;

    /**
     * 调用方包名称
     */
    private String bundleId;

    /**
     * SDK版本号
     */
    private String sdkVersion;

    /**
     * 手机型号：手机品牌+手机型号
     */
    private String deviceModel;

    /**
     * Android:"Android"
     */
    private String platform;

    /**
     * 是否ROOT
     */
    private Boolean root;

    /**
     * Argument order must match what Builder.build passes; all six parameters are stored as given,
     * including nulls.
     */
    public BaseInfo(String osVersion, String bundleId, String sdkVersion, String deviceModel, String platform, Boolean root) {
        this.osVersion = osVersion;
        this.bundleId = bundleId;
        this.sdkVersion = sdkVersion;
        this.deviceModel = deviceModel;
        this.platform = platform;
        this.root = root;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Returns the boxed flag, so it is null when never set, and unboxing it to boolean would then
     * throw NullPointerException.
     */
    public Boolean getRoot() {
        return root;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRoot(Boolean root) {
        this.root = root;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }


    /**
     * Builder fields start as null; each setter returns this for chaining, and a later call to the
     * same setter overwrites the earlier value.
     */
    public static class Builder {
        private String osVersion;
        private String bundleId;
        private String sdkVersion;
        private String deviceModel;
        private String platform;
        private Boolean root;

        public Builder setBundleId(String bundleId) {
            this.bundleId = bundleId;
            return this;
        }

        public Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setRoot(Boolean root) {
            this.root = root;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        /**
         * Each call creates a new BaseInfo from the current values, so one Builder can produce
         * several independent objects.
         */
        public BaseInfo build() {
            return new BaseInfo(osVersion, bundleId, sdkVersion, deviceModel, platform, root);
        }
    }
}
