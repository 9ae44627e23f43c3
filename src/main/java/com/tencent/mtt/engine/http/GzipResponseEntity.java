/*
 * Wraps an HTTP entity so callers read its content through a GZIPInputStream that decompresses as
 * it reads.
 */
package com.tencent.mtt.engine.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipResponseEntity extends HttpEntityWrapper {
    public GzipResponseEntity(HttpEntity httpentity) {
        super(httpentity);
    }

    @Override
    public long getContentLength() {
        // The decompressed size isn't known before reading, so -1 reports the length as unknown.
        return -1L;
    }

    @Override
    public InputStream getContent() throws IOException {
        InputStream inputstream = wrappedEntity.getContent();
        // Each call wraps a new stream taken from the wrapped entity.
        return new GZIPInputStream(inputstream);
    }
}
