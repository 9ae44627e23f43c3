/*
 * Contract for an HTTP request body that collects named parts or takes a raw byte body, reports
 * its length and boundary, and can be streamed, buffered into a byte array or cancelled.
 */
package com.tencent.mtt.engine.http;

import java.io.IOException;
import java.io.OutputStream;

public interface FormBody {
    public abstract void addPart(String name, String partContent, String partType);

    public abstract int getContentLength();

    public abstract boolean hasContent();

    public abstract boolean isRepeatable();

    public abstract void writeTo(OutputStream ostream) throws IOException;

    public abstract byte[] toByteArray();

    public abstract void cancel();

    public abstract void setRawBody(byte[] rawBody);

    public String getBoundary();
}
