/*
 * Carries an account, a password and an origin tag that records which flow produced them.
 * Instances come from the constructor or from Gson parsing of JSON. toString writes all three
 * fields back out as JSON.
 */
package com.soltedor.hmnew.model;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class LoginInfor {
    private final String account;
    private final String password;
    private final String origin;

    public LoginInfor(String account, String password, String origin) {
        this.account = account;
        this.password = password;
        this.origin = origin;
    }

    /**
     * Gson sets the final fields by reflection and does not call the constructor, so keys missing
     * from the JSON leave those fields null.
     */
    public static LoginInfor formJson(String loginInforJson){
        return new Gson().fromJson(loginInforJson, LoginInfor.class);
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Calls equals on the literal, so a null origin makes both origin checks return false.
     */
    public boolean isAuthenticationOrigin() {
        return "authentication".equals(origin);
    }

    public boolean isloginOrigin() {
        return "login".equals(origin);
    }


    @Override
    @NonNull
    public String toString() {
        String jsonString = new Gson().toJson(this);
        // Falls back to the default Object text if Gson produces null or an empty string.
        return (jsonString != null && !jsonString.isEmpty()) ? jsonString : super.toString();
    }
}
