package com.soltedor.hmnew.agent.event;

/**
 * 打开生物识别登录界面
 */
public class OpenBiosLoginEvent {
}
