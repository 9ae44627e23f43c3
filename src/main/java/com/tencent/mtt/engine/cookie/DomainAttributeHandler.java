/*
 * Sets the cookie's domain from the attribute value only when no domain is set yet.
 */
package com.tencent.mtt.engine.cookie;

final class DomainAttributeHandler implements AttributeHandler {
   @Override
   public void applyAttribute(Cookie cookie, String name, String value) {
      if(cookie.getDomain() == null) {
         cookie.setDomain(value);
      }

   }
}
