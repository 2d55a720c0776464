package org.evdevel.gdx.content;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播意图过滤器
 * 
 */
public class BroadcastIntentFilter {
	/** 拦截的事件列表 */
	private List<String> filteractions = new ArrayList<String>();

	/**
	 * 过滤广播意图
	 * 
	 * @param action
	 * @return
	 */
	public boolean filter(String action) {
		// Reads under the lock that guards add and remove. A null action matches only if null
		// was added.
		synchronized (filteractions) {
			return filteractions.contains(action);
		}
	}

	/**
	 * 添加过滤动作
	 * 
	 * @param action
	 */
	public void addAction(String action) {
		// Lock, then check, then add, so the list never holds the same action twice.
		synchronized (filteractions) {
			if (!filteractions.contains(action))
				filteractions.add(action);
		}
	}

	/**
	 * 移除拦截动作
	 * 
	 * @param action
	 */
	public boolean removeAction(String action) {
		synchronized (filteractions) {
			return filteractions.remove(action);
		}
	}
}
