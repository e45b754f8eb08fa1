package com.soltedor.hmnew.agent.event;

/**
 * 加载首页数据事件
 */
public class HomeDataEvent {
}
