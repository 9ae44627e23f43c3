/*
 * Holds a block's alignment and id, which process fills from the attribute list; depth is never
 * written here and keeps 0.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class BlockTag extends ElementNode
{ // align, id
  public int depth = 0;
  public short align = 8; // 7 = center, 10 = right, 8 = other
  public String id = null;

  public BlockTag(ParseContext session){
    super(session);
  }

  @Override
  protected void process(List attributes) {
    if(attributes == null) return;
    int size = attributes.size();
    for (int i = 0; i < size; i++) {
      short code = ((Attribute) attributes.get(i)).code;
      String value = ((Attribute) attributes.get(i)).value;
      switch (code) {
      case 100:
         // Single letters are compared ignoring case: "c" gives 7, "r" gives 10, and anything
         // else, even the full word "center", gives 8.
         if (value.equalsIgnoreCase("c"))
          align = 7;
        else if (value.equalsIgnoreCase("r"))
          align = 10;
        else
          align = 8;
        break;
         case 82:
          // A later code-82 attribute overwrites an earlier id.
          id = value;
          break;
      }
    }

  }
}
