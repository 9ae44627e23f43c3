/*
 * Fetches one resource from an http, https or file URL, retrying failed attempts and following
 * redirects until it has a body or gives up. A successful body is either buffered whole and passed
 * to onResult, which stores it through the download manager, or fed chunk by chunk to a
 * ResponseParser when the request is streamed. cancel can run while run is working: it sets the
 * cancelled flag, which run checks after each attempt and again after the loop. Listeners are
 * notified of state 5 for an unsupported scheme, 6 on cancel and 3 when run completes; state 1 is
 * set without any notification.
 */
package com.tencent.mtt.engine.download;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.http.CountingInputStream;
import com.tencent.mtt.engine.http.HttpRequest;
import com.tencent.mtt.engine.http.HttpResponseInfo;
import com.tencent.mtt.engine.http.NetworkException;
import com.tencent.mtt.engine.http.PicRequestHandler;
import com.tencent.mtt.engine.http.RequestHandlerFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * HTTP request task
 */
public class HttpTask extends BaseTask implements TaskCallback {

    // Maximum number of HTTP redirects which we support for one single request
    private static int MAX_REDIRECTS = 6;

    // maximum retries when fetching resource
    private static int MAX_RETRIES = 2;

    // maximum time in milliseconds within which a failed request is retried
    private static int TIMEOUT_MS = 30000;

    // Kind of the requested resource, see getType()
    private byte resourceType;

    // URL to fetch, stored locally
    private String url;

    // Parser for streaming
    private ResponseParser chunkSink;

    /**
     * Constructor
     * 
     * @param context
     *            The AutoFillManager the task belongs to
     * @param url
     *            The FULL address for the HTTP resource
     */
    public HttpTask(AutoFillManager context, String url, byte type) {
        // Passes a null picture handler, so the request gets no body.
        this(context, url, type, null);
    }

    /**
     * Constructor with an optional picture request handler
     * 
     */
    public HttpTask(AutoFillManager context, String url, byte type,
            PicRequestHandler picRequestHandler) {
        super(context);
        // Type 1 is what BaseTask.getKey and TaskManager check before casting to HttpTask and
        // keying the task by its url.
        this.type = 1;
        // The constructor's type argument is kept separately from the task type; resource type 0
        // changes the context's pending counters on the first attempt, and duplicate tasks with it
        // decrement the busy count in TaskManager.
        this.resourceType = type;
        this.url = url;
        request = new HttpRequest();
        request.setUrl(url);
        request.setMethod((byte) 0);
        request.setReferer(context.getPageUrl());
        request.setMode(context.getAutoFillMode());
        // The picture handler is attached only in auto-fill mode; it receives the request URL and
        // becomes the request body.
        if (context.isAutoFillMode() && picRequestHandler != null) {
            picRequestHandler.setImageUrl(request.getUrl());
            request.setBody(picRequestHandler);
        }
    }

    @Override
    public AutoFillManager getContext() {
        return context;
    }

    @Override
    public void onResult(byte type, String path, Object result) {
        // Only type 1 results with a path and a byte array are handled, and an empty array is
        // dropped without storing anything.
        if (type == 1 && path != null
                && result != null && result instanceof byte[]) {
            byte[] data = (byte[]) result;
            if (data.length > 0) {
                AppEngine.getInstance().getDownloadMgr().storeData(path, data);
                // run calls onResult only for non-streamed requests, so this notification happens
                // only when onResult is reached for a streamed request in some other way.
                if (request.isStreamed()) {
                    getContext().onImageLoaded(path);
                }
            }
        }
    }

    public byte getType() {
        return resourceType;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void cancel() {
        // The flag is set first so a running run loop sees it after its current attempt and
        // releases the connection without notifying listeners.
        cancelled = true;
        if (chunkSink != null) {
            chunkSink.abort();
        }
        // setResponse(null) clears the response and resets bytesLoaded from the current
        // connection, or to 0 if there is none.
        setResponse(null);
        state = 6;
        notifyState();
    }

    @Override
    public void run() {
        AutoFillManager context = getContext();
        // With no context the task ends silently, and no state is reported.
        if (context == null) {
            return;
        }
        CountingInputStream payload = null;
        boolean proceed = true;
        int retries = 0;
        int redirects = 0;
        int errorCode;
        // startTime limits the retry window and is also used for elapsedMs.
        long startTime = System.currentTimeMillis();

        while (proceed == true) {
            Integer statusCode;
            HttpResponseInfo response = null;
            // Closes the previous attempt's connection before a new one is created.
            release();

            String tempUrl = request.getUrl();
            // https URLs use create(1, 1), plain http uses create(1, 0), and file URLs use
            // create(2) and are marked as read from cache.
            if (UrlUtils.isHttpUrl(tempUrl)) {
                if (UrlUtils.isHttpsUrl(tempUrl)) {
                    connection = RequestHandlerFactory.create(1, 1);
                } else {
                    connection = RequestHandlerFactory.create(1, 0);
                }
                setFromCache(false);
            } else if (UrlUtils.isFileUrl(tempUrl)) {
                connection = RequestHandlerFactory.create(2);
                setFromCache(true);
            } else {
                // Any other scheme ends the task with state 5, which listeners receive as
                // onTaskStopped.
                state = 5;
                notifyState();
                return;
            }

            // Error codes: 0 means execute returned; 1 network, 3 unknown host, 4 timeout, 7 file
            // not found, 2 other I/O, 8 anything else. The specific IOException subclasses have to
            // be caught before IOException itself.
            try {
                response = connection.execute(request);
                setResponse(response);
                errorCode = 0;
            } catch (NetworkException ne) {
                connection.abort();
                errorCode = 1;
            } catch (UnknownHostException ue) {
                connection.abort();
                errorCode = 3;
            } catch (SocketTimeoutException se) {
                connection.abort();
                errorCode = 4;
            } catch (FileNotFoundException fe) {
                connection.abort();
                errorCode = 7;
            } catch (IOException e) {
                e.printStackTrace();
                connection.abort();
                errorCode = 2;
            } catch (Exception e) {
                e.printStackTrace();
                connection.abort();
                errorCode = 8;
            }
            // Counted only on the first attempt of a type 0 resource, so retries and redirects do
            // not count it again.
            if (retries == 0 && redirects == 0 && this.resourceType == 0) {
                // Streamed requests add the context's busy count to pending; other requests add
                // one.
                if (request.isStreamed()) {
                    getContext().addPending(getContext().getBusyCount());
                } else {
                    getContext().incrementPending();
                }
            }
            statusCode = response == null ? null : response.getStatusCode();
            // A call that returns no status code is treated as code 8, so it goes through the
            // retry check.
            if (errorCode == 0 && statusCode == null) {
                errorCode = 8;
            }
            // A cancel during execute ends the task here, leaving the state set by cancel.
            if (cancelled) {
                release();
                return;
            }
            // Failed requests are retried a limited number of times
            if (errorCode != 1
                    && (errorCode != 0 || statusCode == null || statusCode
                            .intValue() == -1)) {
                // Code 1 is never retried, and code 7 falls through without a retry. Other
                // failures, missing statuses and status -1 are retried while retries < 2 and less
                // than 30000 ms have passed. Example: timeouts at 1 s, 2 s and 3 s give retries 1,
                // then 2, then the third falls through with no payload, so there are at most three
                // attempts.
                long now = System.currentTimeMillis();
                if (errorCode != 7 && retries < MAX_RETRIES
                        && ((int) (now - startTime)) < TIMEOUT_MS) {
                    try {
                        // Waits 500 ms between attempts; an interruption only shortens the pause.
                        Thread.sleep(500);
                    } catch (Exception e) { /* Don't care */
                    }
                    retries++;
                    continue;
                }
            }
            // From here the loop ends unless a redirect sets proceed again.
            payload = null;
            proceed = false;
            // Only status 200 yields a body; codes outside 300–307 end the loop with no payload.
            if (statusCode != null && statusCode.intValue() == 200) {
                payload = response.getBody();
            } else if (statusCode != null && statusCode.intValue() >= 300
                    && statusCode.intValue() <= 307) {
                String location = response.getLocation();
                // Without a location the loop ends with no payload.
                if (location == null) {
                    break;
                }
                // Up to 6 redirects are followed; a seventh 3xx response ends the loop with no
                // payload.
                if (redirects < MAX_REDIRECTS) {
                    // The location is resolved against the current URL, so relative locations
                    // work.
                    String dest = UrlUtils.resolve(
                            request.getUrl(), location);
                    // A redirect from an http(s) URL to a file URL is abandoned with no payload.
                    if (UrlUtils.isHttpUrl(request.getUrl()) && UrlUtils.isFileUrl(dest)) {
                        break;
                    }
                    request.setUrl(dest);
                    request.setMethod((byte) 0);
                    proceed = true;
                    redirects++;
                } else {
                    proceed = false;
                    payload = null;
                }
            } else {
                payload = null;
                proceed = false;
            }
        }
        // State 1 is set without notifying listeners, so they see only the final state 3.
        state = 1;
        if (cancelled) {
            release();
            return;
        }
        // A missing payload still reaches state 3 below, so listeners get onTaskFinished even when
        // nothing was fetched.
        if (payload != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            try {
                // Streamed bodies go to a parser that has this task as its callback; other bodies
                // are collected in os, 4096 bytes per read.
                if (request.isStreamed()) {
                    chunkSink = new ResponseParser(this);
                }
                byte[] chunkSize = new byte[4096];
                int bytesRead = 0;
                while ((bytesRead = payload.read(chunkSize, 0,
                        chunkSize.length)) > 0) {
                    if (request.isStreamed()) {
                        if (chunkSink != null) {
                            chunkSink.feed(chunkSize, 0, bytesRead);
                        }
                    } else {
                        os.write(chunkSize, 0, bytesRead);
                    }
                }
                if (!request.isStreamed()) {
                    os.flush();
                    // The original url field is used as the path, so data is stored under the URL
                    // the task was created with, even after redirects.
                    onResult((byte) 1, url, os.toByteArray());
                    os.close();
                }
            } catch (Exception e) {
                // Read errors are printed and swallowed; the task still ends in state 3.
                e.printStackTrace();
            } finally {
                release();
            }
        } else {
            release();
        }

        // elapsedMs covers the whole run, including retries, redirects and reading the body.
        elapsedMs = (int) (System.currentTimeMillis() - startTime);
        state = 3;
        notifyState();
    }

}
