/*
 * Reads streams in the layout ResOutputStream writes: the constructor consumes a four-byte header
 * and a flag byte, and when the flag is 1 every later byte is inverted with XOR 0xFF.
 */
package org.evdevel.io;

import java.io.IOException;
import java.io.InputStream;

public class ResInputStream extends InputStream {
	private InputStream source;
	private boolean flag;

	public ResInputStream(InputStream source) throws IOException {
		this.source = source;
		byte[] data = new byte[4];
		// The four header bytes carry no data and are discarded; the fifth byte selects inversion.
		source.read(data);
		this.flag = source.read() == 1;
	}

	@Override
	public int read() throws IOException {
		int b = source.read();
		// End of stream, -1, passes through untouched so callers still see it.
		if (flag && b != -1)
			return b ^ 0xFF;
		else
			return b;
	}
	@Override
	public int available() throws IOException {
		return source.available();
	}
	@Override
	public int read(byte[] b) throws IOException {
		int len = this.source.read(b);
		if(flag){
			for (int i = 0; i < len; i++) {
				b[i] ^= 0xFF;
			}
			return len;
		} else
			return len;
	}
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int l = this.source.read(b, off, len);
		if(flag){
			// Only the l bytes actually read from off onward are inverted; a -1 return skips the
			// loop.
			for (int i = off; i < off + l; i++) {
				b[i] ^= 0xFF;
			}
			return l;
		} else
			return l;
	}
	@Override
	public void close() throws IOException {
		this.source.close();
	}
}
