package com.tencent.mtt.ui;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Returning an empty source rather than null stops the parser from opening the system id itself.
 */
class StartPageEntityResolver implements EntityResolver {
   final StartPageParse parse;

   StartPageEntityResolver(StartPageParse parse) {
      this.parse = parse;
   }

   // Every external entity resolves to empty content, so nothing outside is loaded.
   @Override
   public InputSource resolveEntity(String publicId, String systemId) {
      String empty = "";
      StringReader reader = new StringReader(empty);
      return new InputSource(reader);
   }
}
