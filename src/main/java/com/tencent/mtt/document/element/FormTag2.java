/*
 * Collects form submission settings from a parsed element's attributes. These are an action
 * resolved with session.getLabel(), a method code, an encoding code, a target string, and optional
 * minimum and maximum lengths. Codes with no case are ignored, and a later attribute with the same
 * code overwrites an earlier one.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.device.UrlUtils;

import java.util.List;

public class FormTag2 extends StyledElement
{
  public String action = null;
  public short method = 27;
  public short enctype = 43;
  public String target;
  public int minLength = -1;
  public int maxLength = -1;
  public boolean hasMinLength = false;
  
  public FormTag2(ParseContext paramParseContext)
  {
    super(paramParseContext);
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
        switch (((Attribute)paramList.get(i)).code)
        {
        case 125: 
          this.action = UrlUtils.resolve(session.getLabel(), ((Attribute)paramList.get(i)).value);
          break;
        case 97: 
          // The prefix test is case-sensitive, so GET or get gives 27, while Get, post or an empty
          // value gives 28.
          if ((((Attribute)paramList.get(i)).value.startsWith("GET")) || (((Attribute)paramList.get(i)).value.startsWith("get"))) {
            this.method = 27;
          } else {
            this.method = 28;
          }
          break;
        case 126: 
          if (((Attribute)paramList.get(i)).value.equalsIgnoreCase("application/x-www-form-urlencoded")) {
            this.enctype = 43;
          } else if (((Attribute)paramList.get(i)).value.equalsIgnoreCase("multipart/form-data")) {
            this.enctype = 44;
          } else {
            this.enctype = 45;
          }
          break;
        case 163: 
          this.target = ((Attribute)paramList.get(i)).value;
          break;
        case 176: 
          this.minLength = NumberUtils.parseInt(((Attribute)paramList.get(i)).value, -1);
          // hasMinLength only ever turns true, so a later value that yields -1 resets minLength
          // but leaves the flag set.
          if (this.minLength != -1) {
            this.hasMinLength = true;
          }
          break;
        case 177: 
          this.maxLength = NumberUtils.parseInt(((Attribute)paramList.get(i)).value, -1);
        }
        i += 1;
      }
    }
  }
}
