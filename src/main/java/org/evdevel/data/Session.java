/*
 * Key-value store of objects, with an explicit save step.
 */
package org.evdevel.data;

public interface Session {
	public Object get(String key);

	public void set(String key, Object value);

	public void save();
}
