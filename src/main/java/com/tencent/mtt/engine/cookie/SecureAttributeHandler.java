/*
 * Marks the cookie secure whatever the attribute value, since only the flag's presence matters.
 */
package com.tencent.mtt.engine.cookie;

final class SecureAttributeHandler implements AttributeHandler {
   @Override
   public void applyAttribute(Cookie cookie, String name, String value) {
      cookie.setSecure(true);
   }
}
