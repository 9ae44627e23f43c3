/*
 * A single browsing entry built on ResourceBase: name holds the display name, title holds the URL,
 * type holds the database row ID once stored, and visitCount holds how many visits the recent
 * table has counted.
 */
package com.tencent.mtt.engine.history;

import com.tencent.mtt.engine.data.ResourceBase;

public class HistoryItem extends ResourceBase
{
  /**
   * Starts at 1, so a new entry counts its first visit.
   */
  private int visitCount = 1;

  public HistoryItem()
  {
  }

  public HistoryItem(String name, String url)
  {
    // A null or empty name falls back to the URL, which gives the entry a display name.
    if ((name == null) || (name.length() == 0))
      this.name = url;
    else
      this.name = name;
    this.title = url;
    this.timestamp = System.currentTimeMillis();
  }

  public HistoryItem(HistoryItem other)
  {
    this.name = other.name;
    this.title = other.title;
    this.type = other.type;
    this.timestamp = other.timestamp;
    this.visitCount = other.visitCount;
  }

  @Override
  public boolean equals(Object object)
  {
    boolean bool = false;
    if ((object instanceof HistoryItem))
      bool = this.title.equals(((HistoryItem)object).title);
    return bool;
  }

  public int getVisitCount()
  {
    return this.visitCount;
  }

  public void setVisitCount(int visitCount)
  {
    this.visitCount = visitCount;
  }
}
