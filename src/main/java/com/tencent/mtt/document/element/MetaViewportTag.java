/*
 * Reads a meta element's name, scheme and content, and acts on the content at once: it can set the
 * host's page scale from a declared width, and it sets the session name to a charset found in the
 * text. Because the name is checked when content is read, the name attribute must come earlier in
 * the list for the scaling branches to run.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.layout.render.canvas.FontMeasurer;

import java.util.List;

public class MetaViewportTag extends StyledElement{

  public String scheme = null;
  public String metaName = null;
  public String content = null;

  public MetaViewportTag(ParseContext session){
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
      case 109:// scheme
        this.scheme = value;
        break;
      case 110:// content
        this.content = value;
        // scale the page so that the declared width (at least 240) fits the smaller screen side
        if(metaName != null && metaName.equalsIgnoreCase("viewport") && !session.host.isScaleSet()){
          // The content is split on ";" and each part on "=", with no trimming of the parts, so
          // "width=320" matches but " width=320" after a semicolon and space does not.
          String[] vpConfs = value.trim().split(";");
          for(String s : vpConfs){
             String[] s2 = null;
             if((s2 = s.split("=")).length == 2 && s2[0].equalsIgnoreCase("width")){
               int width = NumberUtils.parseInt(s2[1], 240);
               if(width < 240)width = 240;
               // Example: a declared width of 320 on a 480 by 800 screen gives 480 / 320 = 1.5; a
               // width of 200 is first raised to 240, giving 2.0.
               float scale = (float)(Math.min(FontMeasurer.getScreenWidth(), FontMeasurer.getScreenHeight())) / (float)width;
               session.host.setScale(scale);
             }
          }
        }
        if(metaName != null && metaName.equalsIgnoreCase("MobileOptimized")){
          // Unlike the viewport branch, this one does not check isScaleSet, so it calls setScale
          // even when a scale is already set.
          int width = NumberUtils.parseInt(this.content, 240);
          if(width < 240)width = 240;
          float scale = (float)(Math.min(FontMeasurer.getScreenWidth(), FontMeasurer.getScreenHeight())) / (float)width;
          session.host.setScale(scale);
        }
        // The checks run in the order gb2312, utf-8, gbk, so content naming more than one takes
        // the first in that order; with none of them, the session name is left as is.
        if(this.content.toLowerCase().indexOf("gb2312") != -1)
          session.setName("gb2312");
        else if(this.content.toLowerCase().indexOf("utf-8") != -1)
          session.setName("utf-8");
        else if(this.content.toLowerCase().indexOf("gbk") != -1)
          session.setName("gbk");
        break;
      case 92:// name
        this.metaName = value;
        break;
      }
    }
  }
}
