/*
 * Defines six fixed content-type constants with indexes 0 to 5. toString returns each constant's
 * name, and each constructor call stores the instance in a static six-slot array at its index.
 */
package MTT;

public final class MTTContentType
{
  /**
   * Static initializers run in textual order, so this array must stay declared above the
   * constants, or the constructors would find it null. CT_DEFAULT is created last, in the static
   * block.
   */
  private static MTTContentType[] __values = new MTTContentType[6];
  public static final MTTContentType CT_DEFAULT;
  public static final MTTContentType CT_IMG = new MTTContentType(5, "CT_IMG");
  public static final MTTContentType CT_NORMAL_HTML = new MTTContentType(1, "CT_NORMAL_HTML");
  public static final MTTContentType CT_RENDER_TREE = new MTTContentType(4, "CT_RENDER_TREE");
  public static final MTTContentType CT_SERIAL_DOM = new MTTContentType(2, "CT_SERIAL_DOM");
  public static final MTTContentType CT_WAP10 = new MTTContentType(3, "CT_WAP10");
  private int __index;
  private String __name;
  
  static
  {
    CT_DEFAULT = new MTTContentType(0, "CT_DEFAULT");
  }
  
  private MTTContentType(int paramInt, String paramString)
  {
    this.__name = new String();
    this.__name = paramString;
    this.__index = paramInt;
    // An index of 6 or more would throw ArrayIndexOutOfBoundsException, because the array has
    // exactly six slots.
    __values[paramInt] = this;
  }
  
  @Override
  public String toString()
  {
    return this.__name;
  }
}
