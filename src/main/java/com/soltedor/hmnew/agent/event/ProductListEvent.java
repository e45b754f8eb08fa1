package com.soltedor.hmnew.agent.event;

/**
 * <p>
 * 加载产品列表
 * </p>
 */
public class ProductListEvent {
}
