/*
 * Checked exception declared by HttpConnection.execute; adds nothing beyond Exception's message.
 */
package com.tencent.mtt.engine.http;

public class NetworkException extends Exception {
    public NetworkException() {
        super();
    }

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }
}
