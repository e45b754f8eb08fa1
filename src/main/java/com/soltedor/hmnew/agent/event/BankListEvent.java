package com.soltedor.hmnew.agent.event;

/**
 * <p>
 * 加载银行列表
 * </p>
 */
public class BankListEvent {
}
