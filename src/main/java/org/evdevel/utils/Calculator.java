/*
 * Computes n! as a BigInteger and caches each result for n below 1024, so factorial(5) is
 * multiplied out once to 120 and then read back. Larger n is recomputed on every call.
 */
package org.evdevel.utils;

import java.math.BigInteger;

public final class Calculator {

	private static final BigInteger[] FACT_RESULT_POOL = new BigInteger[1024];

	public static BigInteger factorial(int n) {
		if (n < 0)
			throw new IllegalArgumentException();
		BigInteger result = null;
		if (n < FACT_RESULT_POOL.length)
			result = FACT_RESULT_POOL[n];
		if (result == null) {
			result = BigInteger.ONE;
			for (int i = 2; i <= n; i++)
				result = result.multiply(BigInteger.valueOf(i));
			if (n < FACT_RESULT_POOL.length)
				FACT_RESULT_POOL[n] = result;
		}
		return result;
	}

	private Calculator() {
	}
}
