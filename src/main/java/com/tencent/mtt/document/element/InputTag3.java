/*
 * Holds the settings of a text entry field built from a parsed element's attributes and derives an
 * input type code from them. process fills the fields, and computeType then reads displayMode and
 * pattern. computeType also narrows visibleSize from the pattern unless process saw an explicit
 * positive size, so it should run after process.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.device.UrlUtils;

import java.util.List;

public class InputTag3 extends ElementNode
{
  private boolean sizeFixed = false;
  public String name = null;
  public String value = null;
  public short displayMode = 73;
  public short inputType;
  public String pattern = null;
  public boolean enabled = false;
  public int maxLength = -1;
  public int visibleSize = 256;
  public boolean multiple = false;
  public String placeholder = null;
  public String label = null;
  
  public InputTag3(ParseContext paramParseContext)
  {
    super(paramParseContext);
  }
  
  /**
   * Returns 0 for the password display mode and 1 when there is no non-empty pattern. Otherwise
   * the code comes from the pattern's last character: A and X give 2, a and x give 3, N gives 4,
   * and anything else gives 1.
   */
  public byte computeType()
  {
    int i = 0;
    int type;
    if (this.displayMode == 69) {
      type = 0;
    } else if (this.pattern == null) {
      type = 1;
    } else {
      int k = this.pattern.length();
      if (k <= 0) {
        type = 1;
      } else {
        // the last character of the format mask selects the input type
        switch (this.pattern.charAt(k - 1))
        {
        case 'A': 
          type = 2;
          break;
        case 'N': 
          type = 4;
          break;
        case 'X': 
          type = 2;
          break;
        case 'a': 
          type = 3;
          break;
        case 'x': 
          type = 3;
          break;
        default: 
          type = 1;
          break;
        }
        // derive a size limit from the mask unless one was set explicitly
        if ((!this.sizeFixed) && (this.pattern != null))
        {
          char[] arrayOfChar = this.pattern.toCharArray();
          int explicitLength = 0;
          int charCount = 0;
          // Every digit is appended to one number, even when digits are separated. Any other
          // character is counted unless a star has been seen, which stops counting for good. For
          // pattern 3NN the number is 3 and the count is 2, so visibleSize becomes 3; for NNNN it
          // becomes 4; for *A neither applies. Both results can only lower visibleSize, never
          // raise it.
          for (; i < arrayOfChar.length; i++)
          {
            char c = arrayOfChar[i];
            if (c == '*') {
              charCount = -1;
            } else if ((c >= '0') && (c <= '9')) {
              explicitLength = explicitLength * 10 + (c - 48);
            } else if (charCount >= 0) {
              charCount += 1;
            }
          }
          if ((explicitLength > 0) && (explicitLength < this.visibleSize)) {
            this.visibleSize = explicitLength;
          } else if ((charCount > 0) && (charCount < this.visibleSize)) {
            this.visibleSize = charCount;
          }
        }
      }
    }
    return (byte)type;
  }
  
  @Override
  protected void process(List paramList)
  {
    if (paramList != null)
    {
      int j = paramList.size();
      int i = 0;
      while (i < j)
      {
        int k = ((Attribute)paramList.get(i)).code;
        String str = ((Attribute)paramList.get(i)).value;
        switch (k)
        {
        default: 
          break;
        case 91: 
          if (str.equalsIgnoreCase("password")) {
            this.displayMode = 69;
          } else if (str.equalsIgnoreCase("hidden")) {
            this.displayMode = 67;
          } else {
            this.displayMode = 73;
          }
          break;
        case 92: 
          this.name = str;
          break;
        case 98: 
          this.placeholder = UrlUtils.resolve(session.getLabel(), str);
          break;
        case 99: 
          this.label = str;
          break;
        case 100: 
          if (str.equalsIgnoreCase("fill")) {
            this.inputType = 13;
          } else {
            this.inputType = 8;
          }
          break;
        case 103: 
          this.value = str;
          break;
        case 104: 
          this.pattern = str;
          break;
        case 105: 
          // Only the text false, in any case, disables the field; any other value enables it,
          // while a missing attribute leaves the initial false.
          if (str.equalsIgnoreCase("false")) {
            this.enabled = false;
          } else {
            this.enabled = true;
          }
          break;
        case 106: 
          k = NumberUtils.parseInt(str, -1);
          // Zero and negative values other than -1 are ignored, keeping the previous maxLength.
          if ((k > 0) || (k == -1)) {
            this.maxLength = k;
          }
          break;
        case 107: 
          k = NumberUtils.parseInt(str, -1);
          if (k > 0)
          {
            this.visibleSize = k;
            this.sizeFixed = true;
          }
          break;
        }
        i += 1;
      }
    }
  }
}
