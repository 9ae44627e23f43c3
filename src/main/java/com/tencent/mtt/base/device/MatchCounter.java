package com.tencent.mtt.base.device;

/**
 * A mutable int, used to carry a running selector score through the matching calls.
 */
public class MatchCounter {
    private int value;

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
