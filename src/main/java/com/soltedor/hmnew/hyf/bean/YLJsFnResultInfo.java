/*
 * Serializable holder pairing a callback id with its result string; both are plain strings set and
 * read through accessors with no checks.
 */
package com.soltedor.hmnew.hyf.bean;

import java.io.Serializable;

public class YLJsFnResultInfo implements Serializable {

    private String callbackId;
    private String result;

    public String getCallbackId() {
        return callbackId;
    }

    public String getResult() {
        return result;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
