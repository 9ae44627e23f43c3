package com.tencent.mtt.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Reads start-page markup into Folder objects (StartPageSaxHandler). External entities resolve to
 * nothing.
 */
public class StartPageParse
{
	public void parse(List<Folder> out, InputStream in) throws IOException, ParserConfigurationException, SAXException
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The handler reads local names.
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(new StartPageSaxHandler(this, out));
		reader.setEntityResolver(new StartPageEntityResolver(this));
		reader.parse(new InputSource(in));
	}
}
