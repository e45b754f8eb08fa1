/*
 * Immutable result value: the success flag, error code and error message are all set once in the
 * constructor and only read afterwards.
 */
package com.soltedor.hmnew.agent.event;

/**
 * 生物识别快捷登录的结果。
 */
public class BiometricLoginCompletedEvent {
    private final boolean success;
    private final int errorCode;
    private final String errorMessage;

    public BiometricLoginCompletedEvent(boolean success, int errorCode, String errorMessage) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
