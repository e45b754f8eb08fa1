package com.soltedor.hmnew.agent.event;

/**
 * 显示登录设置
 */
public class ShowLoginSettingDialogEvent {
}
