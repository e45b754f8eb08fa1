/*
 * Empty marker; posting it makes HomeDataManager fetch, cache and repost unread order data.
 */
package com.soltedor.hmnew.agent.event;

public class UnreadOrderEvent {
}
