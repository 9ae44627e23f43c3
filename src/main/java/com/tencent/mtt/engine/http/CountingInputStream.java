/*
 * Wraps an InputStream and, when counting is on, adds up the bytes returned by read(byte[], int,
 * int); close goes straight to the wrapped stream.
 */
package com.tencent.mtt.engine.http;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream {

	private int count;
	private InputStream stream;
	private boolean counting;

	public CountingInputStream(InputStream stream) {
		this.stream = stream;
		this.counting = true;
		this.count = 0;
	}

	public CountingInputStream(InputStream stream, boolean counting) {
		this.stream = stream;
		this.counting = counting;
		this.count = 0;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int readCount = stream.read(b, off, len);
		// End of stream gives -1 and an empty read gives 0, so only positive results count; reads
		// of 512 then 300 give a count of 812.
		if (counting && readCount > 0) {
			count +=readCount;
		}

		return readCount;
	}

	public InputStream getStream() {
		return stream;
	}

	public int getCount() {
		return count;
	}
	
	public void close() throws IOException {
		stream.close();
	}
}
