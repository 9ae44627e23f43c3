/*
 * Represents one labeled time span in the history list and collects the history items whose
 * timestamps fall in it. HistoryManager builds the spans, asks rangeCompare where each timestamp
 * lies, and adds matching items through addItem. getTitle turns the fixed keys into localized
 * text.
 */
package com.tencent.mtt.engine.history;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.AppUtils;
import com.tencent.mtt.device.ResourceStrings;

import java.util.ArrayList;
import java.util.List;

public class DateGroup
{
  private List items;
  private long startMillis;
  private String title;
  private long endMillis;

  public DateGroup(String title, long startMillis, long endMillis)
  {
    this.title = title;
    // An inverted range is rejected. Equal bounds are accepted, but then no time can fall inside,
    // because the start is exclusive.
    if (endMillis < startMillis)
      throw new IllegalStateException();
    this.startMillis = startMillis;
    this.endMillis = endMillis;
  }

  public DateGroup(DateGroup other)
  {
    // Copies only the title and bounds. The copy starts with a fresh empty list, not the other
    // group's items.
    this(other.title, other.startMillis, other.endMillis);
    this.items = new ArrayList();
  }

  public void addItem(HistoryItem item)
  {
    // A group built with the three-argument constructor has a null list until its first add, so
    // getItems can return null before then.
    if (this.items == null)
      this.items = new ArrayList();
    this.items.add(item);
  }

  /**
   * The name of the day range shown over its rows; the keys are the ones HistoryManager gives.
   */
  public String getTitle()
  {
    if ("TODAY".equals(this.title))
      return ResourceStrings.getString(R.string.history_today);
    if ("YESTERDAY".equals(this.title))
      return ResourceStrings.getString(R.string.history_yesterday);
    if ("3DAY_BEFORT".equals(this.title))
      return ResourceStrings.getString(R.string.history_two_days_ago);
    if ("BEFORE".equals(this.title))
      return ResourceStrings.getString(R.string.history_earlier);
    // Any key other than the four known ones is shown as it is.
    return this.title;
  }

  public String getDateLabel()
  {
    return AppUtils.formatDate(this.startMillis);
  }

  public List getItems()
  {
    return this.items;
  }

  // 1 if the time is after this range, 0 if inside (startMillis, endMillis], -1 if before
  public int rangeCompare(long time)
  {
    int i;
    if (time > this.endMillis)
      i = 1;
    else if (time > this.startMillis)
      i = 0;
    else
      i = -1;
    return i;
  }
}
