/*
 * Builds a new header map on each call holding the saved user's token under "token"; no user, a
 * null token or an empty token leave the map empty.
 */
package com.soltedor.hmnew.agent;

import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.tools.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录凭证：接口请求与 H5 页面都带上当前用户的 token 头。
 */
public class ApiClient {

    private ApiClient() {
    }

    /**
     * 当前用户的鉴权头（"token"）；未登录（无 token）时为空表。
     */
    public static Map<String, String> getAuthParams() {
        Map<String, String> headers = new HashMap<>();
        User user = SPUtil.getUser();
        String token = user == null ? null : user.getToken();
        if (token != null && !token.isEmpty()) {
            headers.put("token", token);
        }
        return headers;
    }
}
