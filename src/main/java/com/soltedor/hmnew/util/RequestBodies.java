/*
 * Builds OkHttp request bodies from parameter maps: plain JSON, JSON with an MD5 sign field, or a
 * URL-encoded form.
 */
package com.soltedor.hmnew.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求体构造：JSON、带签名的 JSON、表单。
 */
public class RequestBodies {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";

    private RequestBodies() {
    }

    /** 参数原样转成 JSON 请求体 */
    public static RequestBody buildJsonBody(Map<String, ?> params) {
        return RequestBody.create(JSON_TYPE, JSON.toJSONString(params));
    }

    /**
     * 参数加上 sign 后转成 JSON 请求体。sign 为按键排序后的参数加 secret_key 的 JSON 文本的 MD5，
     * 与 OCR、活体等接口的签名方式相同；secret_key 本身不随请求发送。
     */
    public static RequestBody buildSignedBody(Map<String, ?> params) {
        TreeMap<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Null keys and values are dropped before signing, so the hashed text covers
                // exactly the entries that are sent.
                if (e.getKey() != null && e.getValue() != null) {
                    sorted.put(e.getKey(), e.getValue());
                }
            }
        }
        // Removing an incoming sign keeps it out of the hash and stops it from surviving beside
        // the new one.
        sorted.remove("sign");
        // Hashing a copy keeps secret_key out of the body. For example, {b:2, a:1} hashes
        // {"a":1,"b":2,"secret_key":...} and sends {"a":1,"b":2,"sign":...}.
        TreeMap<String, Object> toSign = new TreeMap<>(sorted);
        toSign.put("secret_key", SECRET_KEY);
        sorted.put("sign", Md5Util.md5(JSON.toJSONString(toSign)));
        return RequestBody.create(JSON_TYPE, JSON.toJSONString(sorted));
    }

    /** application/x-www-form-urlencoded 请求体，空值的参数不发送 */
    public static RequestBody buildFormBody(Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    // Values are sent as String.valueOf text, so 1.0 becomes "1.0" and true
                    // becomes "true".
                    builder.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return builder.build();
    }
}
