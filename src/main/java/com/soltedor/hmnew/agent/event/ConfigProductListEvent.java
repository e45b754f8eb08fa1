package com.soltedor.hmnew.agent.event;

/**
 * 配置产品列表
 */
public class ConfigProductListEvent {
}
