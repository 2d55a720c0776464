/*
 * Decompresses GZIP data and then XORs each decompressed byte with a fixed constant before handing
 * it to the caller. The JDK's single-byte read also passes through this method.
 */
package org.evdevel.gdx.files;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class MiInputStream extends GZIPInputStream {
	public MiInputStream(InputStream inputStream) throws IOException {
		super(inputStream);
	}

	@Override
	public int read(byte[] buffer, int off, int len) throws IOException {
		// At end of stream the count is -1, so the loop does not run and -1 is returned.
		int count = super.read(buffer, off, len);
		// 解压后的数据再逐字节异或还原
		for (int i = off; i < off + count; i++) {
			buffer[i] = (byte) (buffer[i] ^ 0x53);
		}
		return count;
	}
}
