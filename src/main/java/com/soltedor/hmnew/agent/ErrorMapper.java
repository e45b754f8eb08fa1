/*
 * Maps a throwable to a user-facing message by checking its type in a fixed order: server business
 * errors, HTTP status, timeouts, connection failures, TLS, parse errors, then a wrapped cause, and
 * last the exception's own message.
 */
package com.soltedor.hmnew.agent;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 把请求中的异常转成给用户看的提示文字。
 */
public class ErrorMapper {

    private ErrorMapper() {
    }

    public static String toMessage(Throwable e) {
        if (e == null) {
            return "未知错误";
        }
        // 服务器给出的业务错误，直接显示服务器的文字
        if (e instanceof ApiException) {
            return TextUtils.isEmpty(e.getMessage()) ? "服务器错误" : e.getMessage();
        }
        // 401 or 403 reads as expired login, 404 as a missing address, 500 and up as server busy;
        // any other status, such as 400, gets the generic text with its code.
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            if (code == 401 || code == 403) {
                return "登录已失效，请重新登录";
            }
            if (code == 404) {
                return "请求的地址不存在(404)";
            }
            if (code >= 500) {
                return "服务器繁忙，请稍后重试(" + code + ")";
            }
            return "网络请求失败(" + code + ")";
        }
        // Checked before the cause step, so a timeout is reported as such even when it wraps
        // another error.
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof SSLException) {
            return "安全连接失败";
        }
        if (e instanceof JSONException || e instanceof JsonParseException
                || e instanceof com.alibaba.fastjson.JSONException) {
            return "数据解析错误";
        }
        // Recurses only into causes of these kinds; a cause equal to the exception itself is
        // skipped so the call can't loop on itself.
        if (e.getCause() != null && e.getCause() != e) {
            Throwable cause = e.getCause();
            if (cause instanceof ApiException || cause instanceof HttpException
                    || cause instanceof java.io.IOException) {
                return toMessage(cause);
            }
        }
        return TextUtils.isEmpty(e.getMessage()) ? "未知错误" : e.getMessage();
    }

    public static String getMessage(Throwable e) {
        return toMessage(e);
    }
}
