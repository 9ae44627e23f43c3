/*
 * Receives a single string result through onResult.
 */
package com.tencent.mtt.engine;

public interface StringCallback
{
    public void onResult(String result);
}
