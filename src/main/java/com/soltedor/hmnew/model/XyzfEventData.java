/*
 * Carries four values describing where a supervision event started and how it is routed. The
 * values convert to and from JSON through Gson. JSON keys are the plain field names because there
 * are no naming annotations.
 */
package com.soltedor.hmnew.model;

import com.google.gson.Gson;

public class XyzfEventData {
    int eventOrigin; //发起监管的入口
    String permName; // 用于区分是哪个页面发起的监管

    /**
     * 上送报文时使用的产品类型
     */
    int routeProductType;

    int tradeType; //刷卡行为类型

    /**
     * Fields have no setters and are package-private, so values come from here or from Gson
     * parsing.
     */
    public XyzfEventData(int eventOrigin, String permName, int routeProductType, int tradeType) {
        this.eventOrigin = eventOrigin;
        this.permName = permName;
        this.routeProductType = routeProductType;
        this.tradeType = tradeType;
    }

    /**
     * Null or empty text returns null rather than throwing. Malformed JSON makes Gson throw, and
     * missing numeric keys parse as 0.
     */
    public static XyzfEventData fromJsonString(String jsonString) {
        if (jsonString != null && !jsonString.isEmpty()) {
            return new Gson().fromJson(jsonString, XyzfEventData.class);
        } else {
            return null;
        }
    }

    /**
     * Passing null yields the text "null", which fromJsonString parses back to null.
     */
    public static String toJsonString(XyzfEventData instance) {
        return new Gson().toJson(instance);
    }

    public int getEventOrigin() {
        return eventOrigin;
    }

    public String getPermName() {
        return permName;
    }

    public int getRouteProductType() {
        return routeProductType;
    }

    public int getTradeType() {
        return tradeType;
    }
}
