/*
 * Downloads a text resource over http, https or from a file URL, following up to 6 redirects but
 * never retrying. The body is decoded with the charset taken from the context tree's name, or
 * UTF-8, and stored through the cache manager's putCss under the URL the task was created with.
 * run sets state 1 without notification and ends with a notified state 3; cancel reports 6; finish
 * reports 3 without fetching anything.
 */
package com.tencent.mtt.engine.download;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.http.CountingInputStream;
import com.tencent.mtt.engine.http.HttpRequest;
import com.tencent.mtt.engine.http.HttpResponseInfo;
import com.tencent.mtt.engine.http.RequestHandlerFactory;

import java.io.ByteArrayOutputStream;

/**
 * Text download request task
 */
public class TextTask extends BaseTask {

    // Maximum number of HTTP redirects which we support for one single request
    private static int MAX_REDIRECTS = 6;

    private String url;

    private String charset;
    /**
     * Constructor
     * 
     * @param context
     *            The AutoFillManager the task belongs to
     * @param url
     *            The FULL address for the HTTP resource
     */
    public TextTask(AutoFillManager context, String url) {
        super(context);
        // Type 2 is what BaseTask.getKey and TaskManager check before casting to TextTask.
        this.type = 2;
        this.url = url;
        request = new HttpRequest();
        request.setUrl(url);
        request.setMethod((byte) 0);
        request.setReferer(context.getPageUrl());

        ParseContext parseContext = context.getTree();
        if (parseContext != null) {
            // charset stays null without a tree, and run then falls back to utf-8.
            charset = parseContext.getName();
        }
    }

    @Override
    public AutoFillManager getContext() {
        return context;
    }

    public String getUrl() {
        return this.url;
    }
    
    /**
     * Marks the task as read from cache and reports state 3 with no network access.
     */
    public void finish() {
        setFromCache(true);
        this.state = 3;
        notifyState();
    }

    @Override
    public void cancel() {
        // run checks the cancelled flag only after its loop, so a request already in progress is
        // completed first.
        state = 6;
        cancelled = true;
        setResponse(null);
        notifyState();
    }

    @Override
    public void run() {
        CountingInputStream payload = null;
        AutoFillManager context = this.getContext();
        if (context == null) {
            return;
        }
        long startTime = 0;
        boolean proceed = true;
        int redirectCount = 0;
        while (proceed == true) {
            release();

            String tempUrl = request.getUrl();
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
                // An unsupported scheme ends the task with no state change and no notification.
                return;
            }

            Integer statusCode;

            // startTime is reset on each attempt, so elapsedMs is measured from the last request.
            startTime = System.currentTimeMillis();
            // The loop ends after this attempt unless a redirect below sets proceed again.
            proceed = false;
            payload = null;

            HttpResponseInfo response = null;
            try {
                response = connection.execute(request);
                setResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
                connection.abort();
            }

            statusCode = response == null ? null : response.getStatusCode();

            /*
             * If server tells us to redirect, handle it
             */
            if (statusCode != null && statusCode.intValue() == 200) {
                payload = response.getBody();
            } else if (statusCode != null && statusCode.intValue() >= 300 && statusCode.intValue() <= 307) {
                String location = response.getLocation();
                if (location == null) {
                    break;
                }
                // After 6 redirects, a seventh 3xx response ends the loop with no payload.
                if (redirectCount < MAX_REDIRECTS) {
                    String dest = UrlUtils.resolve(request.getUrl(), location);
                    // A redirect from an http(s) URL to a file URL is abandoned.
                    if (UrlUtils.isHttpUrl(request.getUrl()) && UrlUtils.isFileUrl(dest)) {
                        break;
                    }
                    request.setUrl(dest);
                    request.setMethod((byte) 0);
                    proceed = true;
                    redirectCount++;
                }
            }
        }
        // Once cancelled, the connection is released and no state 3 is reported.
        if (cancelled) {
            release();
            return;
        }
        this.state = 1;

        if (payload != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            try {
                byte[] chunk = new byte[4096];
                int bytesRead = 0;
                while ((bytesRead = payload.read(chunk, 0, chunk.length)) > 0) {
                    os.write(chunk, 0, bytesRead);
                }
                os.flush();
                byte[] text = os.toByteArray();
                if (text != null) {
                    // An unknown charset name makes this constructor throw
                    // UnsupportedEncodingException, which is caught below, and nothing is stored.
                    String textPage = new String(text, charset == null ? "utf-8"
                            : charset);
                    // Stored under the original url, even after redirects.
                    AppEngine.getInstance().getCacheMgr().putCss(url, textPage);
                }
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                release();
            }
        } else {
            release();
        }

        elapsedMs = (int) (System.currentTimeMillis() - startTime);
        // State 3 is reported even when no payload was fetched.
        state = 3;
        notifyState();
    }
}
