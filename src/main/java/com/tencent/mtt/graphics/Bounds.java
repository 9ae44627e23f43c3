/*
 * A mutable integer rectangle kept as a top-left Point2 and a Size, with getters, setters and
 * in-place moves and resizes that edit those two objects directly. The right and bottom edges are
 * worked out from origin plus size, so they follow any change to either. Containment checks and
 * equality read the same fields. Every constructor first makes a fresh Point2 and Size, so a new
 * Bounds never shares them with its source.
 */
package com.tencent.mtt.graphics;

public class Bounds
{
  /**
   * Public and mutable, so code that edits origin or size outside this class changes the rectangle
   * in place.
   */
  public Point2 origin;
  public Size size;
  
  public Bounds()
  {
    this.origin = new Point2(0, 0);
    this.size = new Size(0, 0);
  }
  
  public Bounds(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    this();
    this.origin.x = paramInt1;
    this.origin.y = paramInt2;
    this.size.width = paramInt3;
    this.size.height = paramInt4;
  }
  
  /**
   * Copies the four numbers rather than the source's objects, so later edits to either Bounds
   * leave the other alone.
   */
  public Bounds(Bounds paramBounds)
  {
    this();
    this.origin.x = paramBounds.origin.x;
    this.origin.y = paramBounds.origin.y;
    this.size.width = paramBounds.size.width;
    this.size.height = paramBounds.size.height;
  }
  
  public Bounds(Point2 paramPoint2, Size paramSize)
  {
    this();
    this.origin.x = paramPoint2.x;
    this.origin.y = paramPoint2.y;
    this.size.width = paramSize.width;
    this.size.height = paramSize.height;
  }
  
  /**
   * For x 10 and width 30 this returns 40; getBottom does the same with y and height.
   */
  public int getRight()
  {
    return this.origin.x + this.size.width;
  }
  
  public void copyFrom(Bounds paramBounds)
  {
    this.origin.x = paramBounds.origin.x;
    this.origin.y = paramBounds.origin.y;
    this.size.width = paramBounds.size.width;
    this.size.height = paramBounds.size.height;
  }
  
  /**
   * Both edges count as inside and null gives false: bounds at 0,0 sized 10 by 10 contain the
   * point 10,10.
   */
  public boolean containsPoint(Point2 paramPoint2)
  {
    if (paramPoint2 == null) {
      return false;
    }
    return (paramPoint2.x >= this.origin.x) && (paramPoint2.x <= this.origin.x + this.size.width) && (paramPoint2.y >= this.origin.y) && (paramPoint2.y <= this.origin.y + this.size.height);
  }
  
  public void setX(int paramInt)
  {
    this.origin.x = paramInt;
  }
  
  /**
   * Moves each edge inward by the given amount, so width shrinks by twice dx: 0,0,100,50 inset by
   * 5,10 becomes 5,10,90,30. Nothing stops width or height from going negative.
   */
  public void inset(int paramInt1, int paramInt2)
  {
    this.origin.x += paramInt1;
    this.origin.y += paramInt2;
    this.size.width -= paramInt1 * 2;
    this.size.height -= paramInt2 * 2;
  }
  
  public int getX()
  {
    return this.origin.x;
  }
  
  /**
   * The same inclusive test as containsPoint, applied to the vertical span only.
   */
  public boolean containsY(Point2 paramPoint2)
  {
    if (paramPoint2 == null) {
      return false;
    }
    return (paramPoint2.y >= this.origin.y) && (paramPoint2.y <= this.origin.y + this.size.height);
  }
  
  public void moveX(int paramInt)
  {
    this.origin.x += paramInt;
  }
  
  public void translate(int paramInt1, int paramInt2)
  {
    this.origin.x += paramInt1;
    this.origin.y += paramInt2;
  }
  
  public int getBottom()
  {
    return this.origin.y + this.size.height;
  }
  
  public void setY(int paramInt)
  {
    this.origin.y = paramInt;
  }
  
  public int getY()
  {
    return this.origin.y;
  }
  
  public void moveY(int paramInt)
  {
    this.origin.y += paramInt;
  }
  
  public int getWidth()
  {
    return this.size.width;
  }
  
  public void setWidth(int paramInt)
  {
    this.size.width = paramInt;
  }
  
  public int getHeight()
  {
    return this.size.height;
  }
  
  public void growWidth(int paramInt)
  {
    this.size.width += paramInt;
  }
  
  public void setHeight(int paramInt)
  {
    this.size.height = paramInt;
  }
  
  /**
   * Equal when origin and size match by value; an object of any other type gives false.
   */
  @Override
  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof Bounds)) {
      return false;
    }
    Bounds localBounds = (Bounds)paramObject;
    return (localBounds.origin.equals(this.origin)) && (localBounds.size.equals(this.size));
  }
  
  @Override
  public String toString()
  {
    return "X = " + getX() + " Y = " + getY() + " W = " + getWidth() + " H = " + getHeight();
  }
}
