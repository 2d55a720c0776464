package org.evdevel.gdx.content;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据意图
 * 
 */
public class DataIntent {
	/** 保存数据的map */
	private Map<Object, Object> data = new HashMap<Object, Object>();

	/**
	 * 存入数据
	 * 
	 * @param key
	 * @param value
	 */
	public void putExtra(Object key, Object value) {
		// An existing key is overwritten. Keys are compared with equals and hashCode.
		data.put(key, value);
	}

	/**
	 * 根据标识取出数据
	 * 
	 * @param key
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T> T getExtra(Object key) {
		// The cast is unchecked. A wrong type fails at the caller's assignment, and a missing key
		// returns null.
		return (T) data.get(key);
	}

	/**
	 * 存入一个意图数据
	 * 
	 * @param extras
	 */
	public void putExtras(DataIntent extras) {
		// Copies every entry. Keys already present are replaced by the values from extras.
		data.putAll(extras.data);
	}
}
