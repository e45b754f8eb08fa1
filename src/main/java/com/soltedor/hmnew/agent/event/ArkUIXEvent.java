/*
 * An empty marker event with no fields, so only its type matters.
 */
package com.soltedor.hmnew.agent.event;

public class ArkUIXEvent {
}
