package com.soltedor.hmnew.agent.event;

/**
 * ArkUIX传递消息
 */
public class SendMessageToArkuixEvent {
}
