package com.soltedor.hmnew.model;

/**
 * Token that starts a liveness check of the liveness SDK.
 */
public class WelvaRexToken {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
