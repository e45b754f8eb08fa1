package com.soltedor.hmnew.agent.event;

/**
 * <p>
 * 刷新用户信息事件
 * </p>
 */
public class UserRefreshEvent {
}
