package org.evdevel.gdx.content;

/**
 * 广播接收器
 * 
 */
public abstract class BroadcastReceiver {
	/** 过滤器 */
	private BroadcastIntentFilter filter;

	/**
	 * 设置过滤器
	 * 
	 * @param filter
	 */
	public void setFilter(BroadcastIntentFilter filter) {
		this.filter = filter;
	}

	/**
	 * 获取过滤器
	 * 
	 * @return
	 */
	public BroadcastIntentFilter getFilter() {
		return filter;
	}

	/**
	 * 广播
	 * 
	 * @param intent
	 */
	public final void broadcast(BroadcastIntent intent) {
		// With no filter set, this receiver gets every intent. With a filter, it gets only the
		// listed actions.
		if (filter == null || filter.filter(intent.getAction())) {
			this.onReceive(intent);
		}
	}

	/**
	 * 处理广播方法
	 * 
	 * @param intent
	 */
	public abstract void onReceive(BroadcastIntent intent);
}
