/*
 * Keeps one string callback and tells the subclass each time setCallback replaces it.
 */
package com.tencent.mtt.engine;

public abstract class CallbackHolder
{
    /**
     * Public, so assigning it directly skips onCallbackChanged.
     */
    public StringCallback callback;

    void setCallback(StringCallback cb)
    {
        callback = cb;
        onCallbackChanged(callback);
    }

    public abstract void onCallbackChanged(StringCallback cb);
}
