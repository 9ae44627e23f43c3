package com.tencent.mtt.engine.config;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

class HotWordEntityResolver implements EntityResolver {
   final HotWordParseTask task;

   HotWordEntityResolver(HotWordParseTask task) {
      this.task = task;
   }

   // Every external entity resolves to empty content, so nothing outside is loaded.
   @Override
   public InputSource resolveEntity(String publicId, String systemId) {
      return new InputSource(new StringReader(""));
   }
}
