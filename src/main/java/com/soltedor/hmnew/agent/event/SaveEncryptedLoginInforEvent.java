package com.soltedor.hmnew.agent.event;

/**
 * 保存加密登录信息
 */
public class SaveEncryptedLoginInforEvent {
}
