/*
 * Traces points through Matrix3's scale and rotation operations, checking that post-operations
 * apply after the current transform and pre-operations before it.
 */
package org.evdevel.math;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class Matrix3Test {
	@Test
	public void pointsGoThroughScalesAndRotationsInTheirOrder() {
		Matrix3 m = new Matrix3();
		m.setScale(2, 3);
		m.postRotation(90);
		// (1,0) scales to (2,0), then turns 90 degrees to (0,2).
		assertArrayEquals(new float[] { 0, 2, 1 }, m.mul(1, 0), 1e-5f);
		m.preScale(-1, 1);
		// The pre-scale acts first: (1,0) goes to (-1,0), is scaled to (-2,0), then turned to
		// (0,-2).
		assertArrayEquals(new float[] { 0, -2, 1 }, m.mul(1, 0), 1e-5f);
		m.postScale(1, 0.5f);
		assertArrayEquals(new float[] { -3, -1, 1 }, m.mul(1, 1), 1e-5f);
		m.preRotation(-90);
		assertArrayEquals(new float[] { -3, -1, 1 }, m.mul(-1, 1), 1e-5f);
		float[][] copy = new float[3][3];
		m.setScale(4, 5);
		m.getMatrix3(copy);
		assertArrayEquals(new float[] { 4, 0, 0 }, copy[0], 0);
		assertArrayEquals(new float[] { 0, 5, 0 }, copy[1], 0);
		// set operations replace the whole matrix, so rotation 0 gives the identity.
		m.setRotation(0);
		assertArrayEquals(new float[] { 7, 8, 1 }, m.mul(7, 8), 0);
		// setRotation takes radians, while postRotation and preRotation took degrees.
		m.setRotation((float) Math.PI / 2);
		assertArrayEquals(new float[] { 0, 1, 1 }, m.mul(1, 0), 1e-5f);
		// Row 2 of the product adds the translations (1,2) and (1,1) to give (2,3).
		assertArrayEquals(new float[] { 2, 3, 1 }, Matrix3.mul(new float[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 1, 2, 1 } },
				new float[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 1, 1, 1 } })[2], 0);
	}
}
