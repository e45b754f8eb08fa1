package com.soltedor.hmnew.agent.event;

/**
 * 当前用户事件
 */
public class UserEvent {
}
