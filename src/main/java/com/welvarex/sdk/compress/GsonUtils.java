package com.welvarex.sdk.compress;

import com.google.gson.Gson;

/**
 * 打包用的 JSON 序列化；失败时返回 null
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
