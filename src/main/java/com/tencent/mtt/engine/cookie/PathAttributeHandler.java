/*
 * Sets the cookie path from the attribute value, keeping any path that is already set.
 */
package com.tencent.mtt.engine.cookie;

final class PathAttributeHandler implements AttributeHandler {
   @Override
   public void applyAttribute(Cookie cookie, String name, String value) {
      if(cookie.getPath() == null) {
         cookie.setPath(value);
      }

   }
}
