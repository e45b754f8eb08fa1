package com.soltedor.hmnew.agent.event;

/**
 * 获取用户信息
 */
public class GetUserEvent {
}
