package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * Result of a liveness check submitted to the server; the outcome is in the envelope's code_no.
 */
public class WelvaRexResult implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
