package com.zenbevio.secure.util;

import android.content.Context;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the payment sessions by key. The merchant's starter puts the session in with
 * {@link #putSession}; the pages of the module find it by their activity's session key, which is
 * the intent extra {@link #EXTRA_SESSION_KEY} or, when the intent has none, the session put in
 * last.
 */
public final class SessionManager {
    /** Intent extra naming the session a page belongs to. */
    public static final String EXTRA_SESSION_KEY = "session_key";

    private static final Map<String, PayOrder> sessions = new HashMap<String, PayOrder>();
    private static String currentKey;

    private SessionManager() {
    }

    /** Stores the session under the key and makes it the current one. */
    public static synchronized void putSession(String key, PayOrder order) {
        sessions.put(key, order);
        currentKey = key;
    }

    /** The key of the session put in last. */
    public static synchronized String getCurrentKey() {
        return currentKey;
    }

    /** The session of the key; a null key means the current session. */
    public static synchronized PayOrder getSession(String key) {
        return sessions.get(key != null ? key : currentKey);
    }

    /** The session of the module page the context is, else the current session. */
    public static PayOrder getSession(Context context) {
        if (context instanceof BaseActivity) {
            return getSession(((BaseActivity) context).sessionKey);
        }
        return getSession((String) null);
    }

    public static PayOrder getPayOrder(String key) {
        return getSession(key);
    }

    public static PayOrder getInstance(String key) {
        return getSession(key);
    }

    /** The session named in the page's arguments (intent extras). */
    public static PayOrder load(Bundle sessionArgs) {
        String key = sessionArgs != null ? sessionArgs.getString(EXTRA_SESSION_KEY) : null;
        return getSession(key);
    }
}
