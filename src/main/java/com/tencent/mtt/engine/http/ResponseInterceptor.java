/*
 * Checks each response handled by the shared client. When the body is gzip-encoded, it replaces
 * the body with a GzipResponseEntity that wraps the original, so readers get the unpacked bytes.
 */
package com.tencent.mtt.engine.http;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unpacks gzip-encoded response bodies for the shared client of HttpRequestTask.
 */
class ResponseInterceptor implements HttpResponseInterceptor {
    @Override
    public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
        HttpEntity entity = response.getEntity();
        // A response without a body, such as a 204, passes through unchanged.
        if (entity == null)
            return;
        Header encoding = entity.getContentEncoding();
        // The match ignores case and accepts any value containing gzip, such as x-gzip.
        if (encoding != null && encoding.getValue().toLowerCase().indexOf("gzip") != -1) {
            response.setEntity(new GzipResponseEntity(entity));
        }
    }
}
