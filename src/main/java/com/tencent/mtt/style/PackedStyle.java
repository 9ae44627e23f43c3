/*
 * Pairs an int id with one byte whose upper and lower four bits are read separately. The upper
 * bits stay in place, so 0x5A gives 0x50 and 0x0A.
 */
package com.tencent.mtt.style;

public class PackedStyle
{
  public int id;
  public byte packed;
  
  public PackedStyle() {}
  
  public PackedStyle(int paramInt, byte paramByte)
  {
    this.id = paramInt;
    this.packed = paramByte;
  }
  
  public byte getHighNibble()
  {
    return (byte)(this.packed & 0xF0);
  }
  
  public byte getLowNibble()
  {
    return (byte)(this.packed & 0xF);
  }
}
