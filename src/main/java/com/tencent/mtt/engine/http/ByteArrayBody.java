/*
 * Wraps a raw byte array as a request body, with no boundary and no multipart parts. setRawBody
 * has to run before the length, content and write methods report anything.
 */
package com.tencent.mtt.engine.http;

import java.io.IOException;
import java.io.OutputStream;

class ByteArrayBody implements FormBody {
	private byte[] data;
	private int size;

	ByteArrayBody() {
	}

	@Override
    public String getBoundary() {
        return null;
    }

    @Override
    public void addPart(String key, String value, String type) {
    }

    @Override
    public byte[] toByteArray() {
        return data;
    }

    @Override
    public void setRawBody(byte[] rawData) {
        this.data = rawData;
        // A null array throws here; the reference is stored, and size is fixed at the length it
        // has now.
        size = rawData.length;
    }

    @Override
    public int getContentLength() {
        return size;
    }

    @Override
    public boolean hasContent() {
        // False both before setRawBody and for an empty array.
        return size > 0;
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        if(outputStream!=null){
            outputStream.write(data);
        }
    }

    @Override
    public void cancel() {
    }
}
