/*
 * An event with a success flag, read through getSuccess and never set here.
 */
package com.soltedor.hmnew.agent.event;

/**
 * OCR结果事件
 */
public class OcrCallBackEvent {
    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
