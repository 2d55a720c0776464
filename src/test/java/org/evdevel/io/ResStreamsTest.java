/*
 * Writes five bytes through ResOutputStream with and without inversion, then reads them back
 * through ResInputStream. The reader is given no flag, so it must tell the mode from the stream
 * itself.
 */
package org.evdevel.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ResStreamsTest {
	@Test
	public void framedBytesComeBackWithAndWithoutInversion() throws Exception {
		for (boolean invert : new boolean[] { true, false }) {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ResOutputStream out = new ResOutputStream(bout, invert);
			out.write(new byte[] { 1, (byte) 0xC3, 3, 4, 5 });
			out.close();
			byte[] raw = bout.toByteArray();
			// Ten bytes: five ahead of the data, the fifth of them holding the inversion flag,
			// then the five data bytes.
			assertEquals(10, raw.length);
			assertEquals(invert ? 1 : 0, raw[4]);
			// The second data byte, at index 6, is 0xC3, stored bitwise inverted as 0x3C.
			assertEquals(invert ? 0x3C : 0xC3, raw[6] & 0xFF);

			ResInputStream in = new ResInputStream(new ByteArrayInputStream(raw));
			assertEquals(1, in.read());
			byte[] two = new byte[2];
			assertEquals(2, in.read(two));
			assertArrayEquals(new byte[] { (byte) 0xC3, 3 }, two);
			byte[] rest = new byte[4];
			// Asks for three bytes at offset 1, but only two remain, so two are copied into
			// rest[1] and rest[2].
			assertEquals(2, in.read(rest, 1, 3));
			assertArrayEquals(new byte[] { 0, 4, 5, 0 }, rest);
			assertEquals(-1, in.read());
			assertEquals(-1, in.read(two));
			in.close();
		}
	}
}
