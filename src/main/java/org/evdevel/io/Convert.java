/*
 * Big-endian conversions between ints or shorts and byte arrays, plus rounding up to a power of
 * two.
 */
package org.evdevel.io;

public class Convert {
	public static int toInt(byte[] src, int index) {
		int rs = 0;
		// Most significant byte comes first; bytes past the array end are skipped, so a short tail
		// is shifted high, e.g. {1} at index 0 gives 0x01000000.
		for (int i = index; i < index + 4 && i < src.length; i++)
			rs += (src[i] & 0xFF) << (3 - i + index) * 8;
		return rs;
	}
	public static byte[] toBytes(int src) {
		byte[] rs = new byte[4];
		for (int i = 0; i < 4; i++) {
			rs[i] = (byte) ((src >>> ((3 - i) * 8)) & 0xFF);
		}
		return rs;
	}
	public static short toShort(byte[] src, int index) {
		short rs = 0;
		for (int i = index; i < index + 2 && i < src.length; i++)
			rs += (src[i] & 0xFF) << (1 - i + index) * 8;
		return rs;
	}
	public static byte[] toBytes(short src) {
		byte[] rs = new byte[2];
		for (int i = 0; i < 2; i++) {
			rs[i] = (byte) ((src >>> ((1 - i) * 8)) & 0xFF);
		}
		return rs;
	}
	public static int minPow2(int v) {
		// Zero and exact powers of two return unchanged; otherwise each shift doubles rs, so 5
		// (binary 101) shifts three times and gives 8, while a negative non-power skips the loop
		// and returns 1.
		if (v == 0 || ((v - 1) & v) == 0)
			return v;
		int rs = 1;
		while (v > 0) {
			rs <<= 1;
			v >>>= 1;
		}
		return rs;
	}
}
