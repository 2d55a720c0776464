/*
 * Checks Convert's big-endian conversions and minPow2, and Reader's reading of ints, shorts,
 * tables and single bytes in stream order.
 */
package org.evdevel.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class ConvertReaderTest {
	@Test
	public void convertReadsAndWritesBigEndianAtTheIndexGiven() {
		assertEquals(258, Convert.toInt(new byte[] { 0, 0, 1, 2 }, 0));
		assertEquals(258, Convert.toInt(new byte[] { 9, 0, 0, 1, 2 }, 1));
		// With only two bytes, the missing low bytes read as zero, so 1, 2 give 0x01020000.
		assertEquals(0x01020000, Convert.toInt(new byte[] { 1, 2 }, 0));
		assertEquals(-2, Convert.toInt(Convert.toBytes(-2), 0));
		assertArrayEquals(new byte[] { 0, 0, 1, 2 }, Convert.toBytes(258));
		assertEquals(258, Convert.toShort(new byte[] { 1, 2 }, 0));
		assertEquals(258, Convert.toShort(new byte[] { 9, 9, 1, 2 }, 2));
		assertEquals(-2, Convert.toShort(Convert.toBytes((short) -2), 0));
		assertArrayEquals(new byte[] { 1, 2 }, Convert.toBytes((short) 258));
		// minPow2 gives the smallest power of two not below its argument, so 5 becomes 8 and 65
		// becomes 128, while 0 stays 0.
		assertArrayEquals(new int[] { 0, 1, 64, 8, 128 }, new int[] { Convert.minPow2(0), Convert.minPow2(1),
				Convert.minPow2(64), Convert.minPow2(5), Convert.minPow2(65) });
	}

	@Test
	public void readerTakesValuesInStreamOrderAndTablesRowByRow() throws Exception {
		Reader reader = new Reader(new ByteArrayInputStream(new byte[] { 0, 0, 1, 2, (byte) 0xFF, (byte) 0xFE, 0, 1, 0, 2,
				0, 3, 0, 4, 0, 5, 0, 6, (byte) 0xFF, 0, 0, 0, 7, 0, 0, 0, 8 }));
		assertEquals(258, reader.readInt());
		assertEquals(-2, reader.readShort());
		// Three columns by two rows, filled row by row from the next six shorts.
		short[][] table = reader.readShort(3, 2);
		assertArrayEquals(new short[] { 1, 2, 3 }, table[0]);
		assertArrayEquals(new short[] { 4, 5, 6 }, table[1]);
		// The next byte is 0xFF, read as the signed value -1 with two ints still to follow, not as
		// the end of the stream.
		assertEquals(-1, reader.read());
		assertArrayEquals(new int[] { 7, 8 }, reader.readInt(2));
		assertEquals(0, reader.available());
	}
}
