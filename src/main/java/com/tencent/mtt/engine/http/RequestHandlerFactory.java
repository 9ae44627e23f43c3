/*
 * Chooses the HttpConnection implementation for a request kind: 1 gives a network task whose class
 * depends on the mode, 2 gives a local-file handler, and any other value returns null.
 */
package com.tencent.mtt.engine.http;

public class RequestHandlerFactory {
    // 0 selects HttpTask for network requests, anything else HttpRequestTask
    private static int mode = 1;
    
    public static HttpConnection create(int path) {
        return create(path, mode);
    }
    
    /**
     * The mode argument applies to this call only and leaves the static default unchanged.
     */
    public static HttpConnection create(int path, int mode) {
        HttpConnection handler = null;
        switch (path) {
        case 1:
            if (mode == 0)
                handler = new HttpTask();
            else
                handler = new HttpRequestTask();
            break;
        case 2:
            handler = new LocalFileHandler();
            break;
        default:
            break;
        }
        return handler;
    }

}
