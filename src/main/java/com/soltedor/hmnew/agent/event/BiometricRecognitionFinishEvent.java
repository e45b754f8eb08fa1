package com.soltedor.hmnew.agent.event;

/**
 * 识别完成类型
 */
public class BiometricRecognitionFinishEvent {
}
