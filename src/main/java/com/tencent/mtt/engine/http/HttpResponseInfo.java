/*
 * Carries what HttpRequestTask read from one response: the status code, chosen header values as
 * raw strings, a parsed MimeType and the open body stream. Fields start as null, 0 or false,
 * except statusCode, which is -1 until set. The task's parseResponseHeaders fills them in one
 * pass, and execute then adds the body and the completed flag.
 */
package com.tencent.mtt.engine.http;

public class HttpResponseInfo {

    /**
     * A result that never had a status set reports -1.
     */
    private Integer statusCode = new Integer(-1);
    private String location;
    private String server;
    /**
     * 0 when the header was missing or not a number.
     */
    private long contentLength;
    private String contentEncoding;
    private String charset;
    private String transferEncoding;
    private String lastModified;

    private String byteRanges;
    private String cacheControl;
    private String connection;

    private String contentRange;
    private String contentDisposition;
    /**
     * Set on every parse, and at least text/html, so it is non-null after execute.
     */
    private MimeType contentType;

    /**
     * Raw values of the q-need, q-nkey and q-tip response headers, or null when they are absent.
     */
    private String qNeed;
    private String qKey;
    private String qTip;

    /**
     * An open response stream that the task's close closes.
     */
    private CountingInputStream body;
    /**
     * execute sets this to true only for wup requests.
     */
    private boolean completed = false;

    public int getBodyLength() {
    	// Comes from the stream's getCount, not from Content-Length, and is 0 when the response
    	// had no entity.
    	return body != null ? body.getCount() : 0;
    }
    
    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setBody(CountingInputStream body) {
        this.body = body;
    }

    public void setContentType(MimeType contentType) {
        this.contentType = contentType;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
    
    public CountingInputStream getBody() {
        return body;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setTransferEncoding(String transferEncoding) {
        this.transferEncoding = transferEncoding;
    }

    public String getLocation() {
        return location;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public MimeType getContentType() {
        return contentType;
    }

    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public void setByteRanges(String byteRanges) {
        this.byteRanges = byteRanges;
    }

    public String getQNeed() {
        return qNeed;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    public String getQKey() {
        return qKey;
    }

    public void setContentRange(String contentRange) {
        this.contentRange = contentRange;
    }

    public String getQTip() {
        return qTip;
    }

    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public void setQNeed(String qNeed) {
        this.qNeed = qNeed;
    }

    public void setQKey(String qKey) {
        this.qKey = qKey;
    }

    public void setQTip(String qTip) {
        this.qTip = qTip;
    }
}
