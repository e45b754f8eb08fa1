package com.soltedor.hmnew.model;

/**
 * Response envelope of the HOST server (paths hemo/...): an error code, its message and the
 * payload. The payload type comes from the caller, e.g. Res<User>.
 */
public class Res<T> {

    private int errorCode;

    private String errorMsg;

    private T result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getResult() {
        return result;
    }

    /**
     * Success only when errorCode is 0. Other codes carry a state: 1 signing must start, 2/3 field
     * or limit states, 5099 count exhausted or sign failed, 5101 login invalid.
     */
    public boolean isOk() {
        return errorCode == 0;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "Res{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", result=" + result +
                '}';
    }
}
