/*
 * Mutable width and height pair held in public float fields.
 */
package org.evdevel.math;

public class Size {
	public float width;
	public float height;
	public Size(float w,float h){
		this.width = w;
		this.height = h;
	}
}
