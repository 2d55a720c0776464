package org.evdevel.gdx.content;

/**
 * 组件意图
 * 
 */
public class SceneIntent extends DataIntent {
	/** 目标组件类 */
	private Class<?> cls;

	/**
	 * 设置组件类
	 * 
	 * @param cls
	 */
	public SceneIntent(Class<?> cls) {
		// Carries the target scene class together with the inherited extras.
		this.cls = cls;
	}

	/**
	 * 获取组件类
	 * 
	 * @return
	 */
	public Class<?> getComponentClass() {
		return cls;
	}

	/**
	 * 设置组件类
	 * 
	 * @param cls
	 */
	public void setComponentClass(Class<?> cls) {
		// Lets the intent be retargeted while keeping its extras.
		this.cls = cls;
	}
}
