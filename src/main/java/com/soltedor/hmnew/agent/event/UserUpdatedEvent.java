package com.soltedor.hmnew.agent.event;

/**
 * 用户信息更新事件
 */
public class UserUpdatedEvent {
}
