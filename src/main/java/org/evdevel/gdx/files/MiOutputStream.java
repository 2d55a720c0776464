package org.evdevel.gdx.files;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Encoder of the "mi" format that MiInputStream reads: each byte is XORed with 0x53, then
 * compressed with gzip.
 */
public class MiOutputStream extends GZIPOutputStream {
	public MiOutputStream(OutputStream outputStream) throws IOException {
		super(outputStream);
	}

	@Override
	public void write(byte[] buffer, int off, int len) throws IOException {
		byte[] data = new byte[len];
		for (int i = 0; i < len; i++) {
			data[i] = (byte) (buffer[off + i] ^ 0x53);
		}
		super.write(data, 0, len);
	}
}
