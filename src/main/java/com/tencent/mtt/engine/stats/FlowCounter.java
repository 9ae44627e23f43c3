/*
 * Holds a saved and a pending total for one flow type. FlowStore writes and reads only these two
 * numbers, never the type, and StatsCollector adjusts them between saves.
 */
package com.tencent.mtt.engine.stats;

/**
 * Count flow usage.
 * 
 */
public class FlowCounter {
    public static final int TYPE_HIGH_FLOW = 4;
    public static final int TYPE_MID_FLOW = 1;
    public static final int TYPE_LOW_FLOW = 2;
    
    private int type;
    private long saved;
    private long pending;

    public FlowCounter(int type) {
        this(type, 0, 0);
    }

    public FlowCounter(int type, long saved, long pending) {
        this.type = type;
        this.saved = saved;
        this.pending = pending;
    }

    public long getSaved() {
        return saved;
    }

    public void setSaved(long saved) {
        this.saved = saved;
    }

    public long getPending() {
        return pending;
    }

    public void setPending(long pending) {
        this.pending = pending;
    }

    /**
     * Changes memory only; the zeros reach disk only when the owning FlowStore is saved.
     */
    public void reset() {
        this.pending = 0;
        this.saved = 0;
    }
}
