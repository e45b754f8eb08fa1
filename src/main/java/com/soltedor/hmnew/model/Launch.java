/*
 * Holds the values a launch check works with: current and latest version numbers, forced-update
 * and maintenance flags, a download address, the platform name, two server host strings, a sign
 * value, and a resource version with its ResInfo. It only stores and returns them, so any decision
 * such as whether to force an update is left to its callers. It implements Serializable, so an
 * instance can be written to an object stream; that also requires the referenced ResInfo to be
 * serializable whenever res_info is set.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

public class Launch implements Serializable {

    /**
     * The is_ flags are plain ints, not booleans, so callers compare them against whatever value
     * means on; nothing here limits them to 0 and 1.
     */
    private int is_forced;
    private int latest_ver;
    private int ver;
    private String platform;
    private int is_maintain;
    private String durl;
    private String java_server_host;
    private String python_server_host;
    private String sign;
    /**
     * A version number kept separate from ver and latest_ver and paired with the res_info object.
     */
    private int res_ver;
    private ResInfo res_info;

    public String getDurl() {
        return durl;
    }

    public int getIs_forced() {
        return is_forced;
    }

    public int getIs_maintain() {
        return is_maintain;
    }

    public String getJava_server_host() {
        return java_server_host;
    }

    public int getLatest_ver() {
        return latest_ver;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPython_server_host() {
        return python_server_host;
    }

    public ResInfo getRes_info() {
        return res_info;
    }

    public int getRes_ver() {
        return res_ver;
    }

    public String getSign() {
        return sign;
    }

    public int getVer() {
        return ver;
    }

    public void setDurl(String durl) {
        this.durl = durl;
    }

    public void setIs_forced(int is_forced) {
        this.is_forced = is_forced;
    }

    public void setIs_maintain(int is_maintain) {
        this.is_maintain = is_maintain;
    }

    public void setJava_server_host(String java_server_host) {
        this.java_server_host = java_server_host;
    }

    public void setLatest_ver(int latest_ver) {
        this.latest_ver = latest_ver;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPython_server_host(String python_server_host) {
        this.python_server_host = python_server_host;
    }

    public void setRes_info(ResInfo res_info) {
        this.res_info = res_info;
    }

    public void setRes_ver(int res_ver) {
        this.res_ver = res_ver;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return "Launch{" +
                "is_forced=" + is_forced +
                ", latest_ver=" + latest_ver +
                ", ver=" + ver +
                ", platform='" + platform + '\'' +
                ", is_maintain=" + is_maintain +
                ", durl='" + durl + '\'' +
                ", java_server_host='" + java_server_host + '\'' +
                ", python_server_host='" + python_server_host + '\'' +
                ", sign='" + sign + '\'' +
                ", res_ver=" + res_ver +
                ", res_info=" + res_info +
                '}';
    }
}
