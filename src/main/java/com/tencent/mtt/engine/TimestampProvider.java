/*
 * Supplies a long timestamp through one method that implementers define.
 */
package com.tencent.mtt.engine;

public abstract interface TimestampProvider
{
  public abstract long getTimestamp();
}
