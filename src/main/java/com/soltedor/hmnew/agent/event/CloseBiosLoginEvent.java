package com.soltedor.hmnew.agent.event;

/**
 * 关闭生物识别登录界面
 */
public class CloseBiosLoginEvent {
}
