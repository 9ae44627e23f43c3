/*
 * A mutable width and height pair, zero by default and compared by value.
 */
package com.tencent.mtt.graphics;

public class Size
{
  public int height;
  public int width;
  
  public Size()
  {
    this.width = 0;
    this.height = 0;
  }
  
  /**
   * Width comes first here, even though the fields are declared height first.
   */
  public Size(int paramInt1, int paramInt2)
  {
    this.width = paramInt1;
    this.height = paramInt2;
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == null) {
      return false;
    }
    Size localSize = (Size)paramObject;
    return (localSize.height == this.height) && (localSize.width == this.width);
  }
}
