/*
 * Captures a navigation target: process turns attributes into an enabled flag, a method code and a
 * url resolved against the session label; action is left null here.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.UrlUtils;

import java.util.List;

public class GoTag extends ElementNode
{   // url, method, enabled
    public String url = null;
    public String action = null;
    public boolean enabled  = false;
    public short method = 27; // 27 = GET, 28 = any other method

   public GoTag(ParseContext session){
     super(session);   
   }
    
   @Override
   protected void process(List attributes)
   {
     if(attributes == null) return;
     int size = attributes.size();
     for (int i = 0; i < size; i++) {
       short code = ((Attribute) attributes.get(i)).code;
       String value = ((Attribute) attributes.get(i)).value;
       switch (code) {
         case 96:
           // Only the string "false", ignoring case, disables; any other value sets enabled, so
           // the flag starts false but turns on as soon as code 96 appears with another value.
           if (value.equalsIgnoreCase("false"))
             enabled = false;
           else
             enabled = true;
           break;
         case 97:
           // Any method other than GET, such as POST or an unknown word, collapses to 28.
           if (value.equalsIgnoreCase("GET"))
             method = 27;
           else
             method = 28;
           break;
         case 81:
           // Resolution happens when the attribute is read, so the base label must already be in
           // the session at this point.
           url = UrlUtils.resolve(session.getLabel(), value);
           break;
    }
   }
  }
}
