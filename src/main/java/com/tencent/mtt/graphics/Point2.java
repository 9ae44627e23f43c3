/*
 * A mutable integer x,y pair that can be copied field by field, compared by value and printed for
 * debugging.
 */
package com.tencent.mtt.graphics;

public class Point2
{
  public int x;
  public int y;
  
  public Point2(int paramInt1, int paramInt2)
  {
    this.x = paramInt1;
    this.y = paramInt2;
  }
  
  /**
   * This constructor and copyFrom both take the values, not the object, so the copy and its source
   * stay independent.
   */
  public Point2(Point2 paramPoint2)
  {
    this.x = paramPoint2.x;
    this.y = paramPoint2.y;
  }
  
  public void copyFrom(Point2 paramPoint2)
  {
    this.x = paramPoint2.x;
    this.y = paramPoint2.y;
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == null) {
      return false;
    }
    Point2 localPoint2 = (Point2)paramObject;
    return (localPoint2.x == this.x) && (localPoint2.y == this.y);
  }
  
  @Override
  public String toString()
  {
    return "mX " + this.x + " mY " + this.y;
  }
}
