/*
 * Holds an unread count exposed only through getCount; no constructor or setter assigns it.
 */
package com.soltedor.hmnew.agent.event;

public class UnreadCount {
	private int count;

	public int getCount() {
		return count;
	}
}
