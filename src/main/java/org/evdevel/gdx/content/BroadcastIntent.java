/*
 * Data intent that also carries an action name fixed at construction.
 */
package org.evdevel.gdx.content;

/**
 * 广播意图，携带一个动作名
 * 
 */
public class BroadcastIntent extends DataIntent {
	/** 广播动作 */
	private String action;

	public BroadcastIntent(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
