/*
 * Empty marker; posting it makes HomeDataManager fetch the unread push-message count.
 */
package com.soltedor.hmnew.agent.event;

public class UnreadMsgEvent {
}
