/*
 * Contract for picking the combination at a given BigInteger index from an array into result.
 */
package org.evdevel.utils;

import java.math.BigInteger;

public interface CombinationAlgorithm {

	void fetchCombination(Object[] original, Object[] result, BigInteger combinationIndex);

	int getMaxSupportedSize();

	BigInteger getCombinationCount(int sizeOfOriginal, int sizeOfCombination);
}
