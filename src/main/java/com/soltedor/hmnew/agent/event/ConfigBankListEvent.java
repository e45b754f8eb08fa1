package com.soltedor.hmnew.agent.event;

/**
 * 配置银行列表
 */
public class ConfigBankListEvent {
}
