/*
 * Holds mutable static credential and session strings, each starting out empty.
 */
package com.talrivel.face.platform.ui.activity;

public class AuthConfig {
    public static String clientId = "";
    public static String clientSecret = "";
    public static String accessToken = "";
    public static String sessionId = "";
}
