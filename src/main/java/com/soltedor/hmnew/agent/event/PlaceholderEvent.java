package com.soltedor.hmnew.agent.event;

/**
 * 占位事件
 */
public class PlaceholderEvent {
}
