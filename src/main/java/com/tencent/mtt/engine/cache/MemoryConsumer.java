package com.tencent.mtt.engine.cache;

/**
 * An object that holds a bounded amount of memory and can give it back on request.
 */
public interface MemoryConsumer {
    public int getMaxBytes();

    public void recycle();
}
