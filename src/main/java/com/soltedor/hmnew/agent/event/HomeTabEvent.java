package com.soltedor.hmnew.agent.event;

/**
 * 首页tab切换事件
 */
public class HomeTabEvent {
}
