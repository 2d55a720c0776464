/*
 * Contract for producing permutation number n of an array, with a size limit and a count.
 */
package org.evdevel.utils;

import java.math.BigInteger;

public interface PermutationAlgorithm {
	
	void fetchPermutation(Object[] original, BigInteger n);
	
	int getMaxSupportedSize();
	
	BigInteger getPermutationCount(int size);
}
