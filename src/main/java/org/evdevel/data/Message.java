/*
 * Simple message that holds an integer code and an optional payload.
 */
package org.evdevel.data;

/**
 * 消息封装类
 */
public class Message {
	public int what;
	public Object data;

	public Message() {
	}

	public Message(int what) {
		this(what, null);
	}

	public Message(int what, Object data) {
		this.what = what;
		this.data = data;
	}
}
