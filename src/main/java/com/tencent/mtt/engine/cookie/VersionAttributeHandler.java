/*
 * Sets the cookie version from an integer attribute value; a non-numeric value is rethrown as
 * IllegalArgumentException, as the handler interface declares.
 */
package com.tencent.mtt.engine.cookie;

final class VersionAttributeHandler implements AttributeHandler {
   @Override
   public void applyAttribute(Cookie cookie, String name, String value) {
      try {
         cookie.setVersion(Integer.parseInt(value));
      } catch (NumberFormatException e) {
         throw new IllegalArgumentException("Illegal cookie version attribute");
      }
   }
}
