/*
 * Event key constants; the menu event's value equals its own name.
 */
package org.evdevel.mbxxl.data;

public class Event {
	public final static String EVENT_MENU = "EVENT_MENU";
}
