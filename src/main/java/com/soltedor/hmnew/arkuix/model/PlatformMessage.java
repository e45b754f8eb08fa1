/*
 * A message holding an action name and a string payload, tagged with the platform it came from.
 * Messages built through the constructor carry the origin "android".
 */
package com.soltedor.hmnew.arkuix.model;

import com.google.gson.Gson;

public class PlatformMessage {

    /**
     * 来源平台
     */
    private final String origin;
    /**
     * 交互的事件名
     */
    private String action;
    /**
     * 事件附带的参数
     */
    private String data;

    public PlatformMessage(String action, String data) {
        origin = "android";
        this.action = action;
        this.data = data;
    }

    /**
     * Gson fills the fields from the JSON without running the constructor, so origin holds
     * whatever the JSON supplies, or null if the key is absent.
     */
    public static PlatformMessage fromJsString(String jsString) {
        Gson gson = new Gson();
        return gson.fromJson(jsString, PlatformMessage.class);
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public String getOrigin() {
        return origin;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(String data) {
        this.data = data;
    }
}
