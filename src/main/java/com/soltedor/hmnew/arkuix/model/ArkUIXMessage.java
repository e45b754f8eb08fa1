/*
 * A message holding an event name and its parameters, either built directly or parsed from a JSON
 * string. The eventName and params JSON keys map onto the fields of the same names.
 */
package com.soltedor.hmnew.arkuix.model;

import com.google.gson.Gson;

public class ArkUIXMessage {

    /**
     * 事件名称
     */
    private String eventName;
    /**
     * 具体的参数
     */
    private Params params;

    public ArkUIXMessage(String name, Params params) {
        this.eventName = name;
        this.params = params;
    }

    public String getEventName() {
        return eventName;
    }

    public Params getParams() {
        return params;
    }

    /**
     * A new Gson is created on each call.
     */
    public static ArkUIXMessage fromJsString(String jsString) {
        Gson gson = new Gson();
        return gson.fromJson(jsString, ArkUIXMessage.class);
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setParams(Params params) {
        this.params = params;
    }
}
