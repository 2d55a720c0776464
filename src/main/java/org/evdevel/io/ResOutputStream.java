/*
 * Writes a five-byte header of four random bytes and a flag, then passes data through, inverting
 * each byte when the flag is set.
 */
package org.evdevel.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class ResOutputStream extends OutputStream {
	Random random = new Random();
	private OutputStream source;
	private boolean flag;
	public ResOutputStream(OutputStream source,boolean flag) throws IOException{
		this.source = source;
		this.flag = flag;
		source.write(new byte[]{(byte) random.nextInt(),(byte) random.nextInt(),(byte) random.nextInt(),(byte) random.nextInt(),(byte) (flag?1:0)});
	}
	@Override
	public void write(int b) throws IOException {
		// Only the low eight bits of b are written, so XOR with 0xFF inverts that byte.
		if(flag)
			source.write(b ^ 0xFF);
		else
			source.write(b);
	}
	@Override
	public void close() throws IOException{
		this.source.close();
	}
}
