package com.tencent.mtt.engine.cookie;

/**
 * The raw max-age number is stored as the expiry, and only while unset. A non-numeric value raises
 * IllegalArgumentException.
 */
final class MaxAgeAttributeHandler implements AttributeHandler {
   @Override
   public void applyAttribute(Cookie cookie, String name, String value) {
      try {
         long maxAge = Long.parseLong(value);
         if(cookie.getExpiry() == -1L) {
            cookie.setExpiry(maxAge);
         }

      } catch (NumberFormatException e) {
         throw new IllegalArgumentException("Illegal cookie max-age attribute");
      }
   }
}
