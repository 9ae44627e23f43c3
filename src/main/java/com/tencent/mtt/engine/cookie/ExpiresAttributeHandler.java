/*
 * Parses the expires value only while expiry is still -1, so whichever of expires or max-age is
 * applied first is kept.
 */
package com.tencent.mtt.engine.cookie;

final class ExpiresAttributeHandler implements AttributeHandler {
   @Override
   public void applyAttribute(Cookie cookie, String name, String value) {
      if(cookie.getExpiry() == -1L) {
         cookie.setExpiry(cookie.parseExpiry(value));
      }

   }
}
