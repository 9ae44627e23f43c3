package com.tencent.mtt.engine.download;

/*
 * Callback receiving the data that a task has fetched.
 */
interface TaskCallback {
    /**
     * HttpTask's implementation stores only type 1 byte arrays.
     */
    public void onResult(byte type, String path, Object result);
}
