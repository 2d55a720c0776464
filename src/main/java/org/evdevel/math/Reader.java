package org.evdevel.math;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;

public class Reader {
	private InputStream inputStream;
	public Reader(InputStream inputStream) {
		this.inputStream = inputStream;
	}
	/**
	 * Four big-endian bytes per int, decoded through Convert.
	 */
	public int readInt() throws IOException {
		byte[] data = new byte[4];
		inputStream.read(data);
		return Convert.toInt(data, 0);
	}
	public int[] readInt(int size) throws IOException {
		int[] rs = new int[size];
		for (int i = 0; i < size; i++) {
			rs[i] = readInt();
		}
		return rs;
	}
	public short[] readShort(int size) throws IOException {
		short[] rs = new short[size];
		for (int i = 0; i < size; i++) {
			rs[i] = readShort();
		}
		return rs;
	}
	public short[][] readShort(int x, int y) throws IOException {
		// Returns y rows of x columns, filled row by row from the stream.
		short[][] rs = (short[][])Array.newInstance(short.class, new int[]{y,x});
		for (int i = 0; i < y; i++)
			for (int j = 0; j < x; j++) {
				rs[i][j] = readShort();
			}
		return rs;
	}
	/**
	 * Same layout as readShort(x, y): y rows, x values per row.
	 */
	public int[][] readInt(int x, int y) throws IOException {
		int[][] rs = (int[][])Array.newInstance(int.class,  new int[]{y, x});
		for (int i = 0; i < y; i++)
			for (int j = 0; j < x; j++) {
				rs[i][j] = readInt();
			}
		return rs;
	}

	public short readShort() throws IOException {
		byte[] data = new byte[2];
		inputStream.read(data);
		return Convert.toShort(data, 0);
	}

	/**
	 * Returns the raw signed byte, so 0xFF comes back as -1.
	 */
	public byte read() throws IOException {
		byte[] data = new byte[1];
		inputStream.read(data);
		return data[0];
	}
	
	public int read(byte[] data) throws IOException {
		return inputStream.read(data);
	}
	
	
    public void close() throws IOException{
    	inputStream.close();
    }
	public int available() throws IOException{
		return inputStream.available();
	}	
}
