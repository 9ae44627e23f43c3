package com.tencent.mtt.engine.cookie;

/**
 * The max-age seconds from now become the expiry, only while unset. A non-numeric value raises
 * IllegalArgumentException.
 */
final class MaxAgeAttributeHandler implements AttributeHandler {
   @Override
   public void applyAttribute(Cookie cookie, String name, String value) {
      try {
         long maxAge = Long.parseLong(value);
         if(cookie.getExpiry() == -1L) {
            cookie.setExpiry(System.currentTimeMillis() + maxAge * 1000L);
         }

      } catch (NumberFormatException e) {
         throw new IllegalArgumentException("Illegal cookie max-age attribute");
      }
   }
}
