/*
 * 3x3 affine matrix for 2D transforms using row vectors: a point (x, y, 1) is multiplied on the
 * left, so post operations apply after the current transform and pre operations before it.
 * setScale and setRotation replace the whole matrix; setRotation takes radians, while preRotation
 * and postRotation take degrees.
 */
package org.evdevel.math;

public class Matrix3 {
	private float[][] v;

	public Matrix3() {
		v = new float[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
	}
	/**
	 * Overwrites every entry, discarding any earlier rotation or translation, leaving a pure
	 * scale.
	 */
	public void setScale(float x,float y){
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if(i==j)	continue;
				this.v[i][j] = 0;
			}
		}
		this.v[0][0] = x;
		this.v[1][1] = y;
		this.v[2][2] = 1;
	}
	public void setRotation(float r){
		v[0][0] = (float)Math.cos(r); v[0][1] = (float)Math.sin(r); v[0][2] = 0;
		v[1][0] = -(float)Math.sin(r); v[1][1] = (float)Math.cos(r); v[1][2] = 0;
		v[2][0] = 0; v[2][1] = 0; v[2][2] = 1;
	}

	public void preScale(float x, float y) {
		float[][] v1 = { { x, 0, 0 }, { 0, y, 0 }, { 0, 0, 1 } };
		// Pre-multiplying applies this scale to a point before the existing transform.
		v = mul(v1, this.v);
	}

	public void postScale(float x, float y) {
		float[][] v1 = { { x, 0, 0 }, { 0, y, 0 }, { 0, 0, 1 } };
		v = mul(this.v, v1);
	}

	public void preRotation(float r) {
		// Degrees become radians, e.g. 90 gives PI/2; postRotation(90) on identity then maps (1,
		// 0) to (0, 1).
		double an = Math.PI * r / 180;
		float[][] v1 = new float[3][3];
		v1[0][0] = (float) Math.cos(an);
		v1[0][1] = (float) Math.sin(an);
		v1[0][2] = 0;
		v1[1][0] = (float) -Math.sin(an);
		v1[1][1] = (float) Math.cos(an);
		v1[1][2] = 0;
		v1[2][0] = 0;
		v1[2][1] = 0;
		v1[2][2] = 1;
		v = mul(v1, v);
	}

	public void postRotation(float r) {
		double an = Math.PI * r / 180;
		float[][] v1 = new float[3][3];
		v1[0][0] = (float) Math.cos(an);
		v1[0][1] = (float) Math.sin(an);
		v1[0][2] = 0;
		v1[1][0] = (float) -Math.sin(an);
		v1[1][1] = (float) Math.cos(an);
		v1[1][2] = 0;
		v1[2][0] = 0;
		v1[2][1] = 0;
		v1[2][2] = 1;
		v = mul(this.v, v1);
	}

	/**
	 * Copies into a caller-supplied array that must be at least 3x3; the internal array is not
	 * handed out.
	 */
	public void getMatrix3(float[][] matrix3) {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				matrix3[i][j] = v[i][j];
			}
		}
	}

	/**
	 * Row-by-column product written into a new array, so neither input is modified.
	 */
	public static float[][] mul(float[][] leftMatrix3, float[][] rightMatrix3) {
		float[][] rs = new float[3][3];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				rs[i][j] = leftMatrix3[i][0] * rightMatrix3[0][j]
						+ leftMatrix3[i][1] * rightMatrix3[1][j]
						+ leftMatrix3[i][2] * rightMatrix3[2][j];
			}
		}
		return rs;
	}
	/**
	 * Transforms (x, y) as row vector [x, y, 1] times the matrix; the third result element is 1
	 * whenever the last column is (0, 0, 1), as all the setters here keep it.
	 */
	public float[] mul(float x,float y){
		 float[][] v1 = new float[][]{{x,y,1}};
		 float[][] rs = new float[1][3];
		 for (int i = 0; i < v1.length; i++) {
				for (int j = 0; j < 3; j++) {
					rs[i][j] = v1[i][0] * this.v[0][j] + v1[i][1]
							* this.v[1][j] + v1[i][2] * this.v[2][j];
				}
			}
		return rs[0];
	}
	
}
