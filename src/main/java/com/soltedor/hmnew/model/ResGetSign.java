/*
 * Read-only holder of a sign string and a long expiry value, exposed through getters whose names
 * differ from the fields.
 */
package com.soltedor.hmnew.model;

public class ResGetSign {
    private long expired;
    private String sign;

    public long getAtExpire() {
        return expired;
    }

    public String getSignStr() {
        return sign;
    }
}
