/*
 * Defines two method constants, GET with index 0 and POST with index 1. Each is stored in a
 * two-slot static array, and toString returns its name.
 */
package MTT;

public final class Method
{
  private static Method[] __values = new Method[2];
  public static final Method GET = new Method(0, "GET");
  public static final Method POST = new Method(1, "POST");
  private int __index;
  private String __name;
  
  private Method(int paramInt, String paramString)
  {
    this.__name = new String();
    this.__name = paramString;
    this.__index = paramInt;
    __values[paramInt] = this;
  }
  
  @Override
  public String toString()
  {
    return this.__name;
  }
}
