/*
 * Builds the start page from SAX events into result as Folder objects, each holding LinkLine rows
 * of Link items. Loose text and anchors collect into links, a br closes the current line into
 * folders, and an mttmore end tag closes the folder that its start tag opened. Lines left over at
 * the end of the document go into one more Folder. An mttfresh element writes its url and ontimer
 * values into the browser settings. currentTag is cleared on every end tag and decides whether
 * text becomes a loose entry or an anchor title.
 */
package com.tencent.mtt.ui;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.tencent.mtt.engine.BrowserEngine;

class StartPageSaxHandler extends DefaultHandler{

	final StartPageParse parse;
	private List folders = null;
	private List links = null;
	private String currentTag = null;
	private Link link = null;
	private String text = null;
	private List result = null;
	private Folder folder = null;
	private StringBuilder tmpLinkStr = new StringBuilder();
	
	public StartPageSaxHandler(StartPageParse parse,List rslt) {
		super();
		this.parse = parse;
		this.result = rslt;
	}
	
	public void characters(char[] ch, int start, int length)
	{
		if ( currentTag == null || currentTag.equals("div") )
		{				
			text = new String( ch, start, length );				
			if (!text.equals("[") && !text.equals("]")) {
				if (links == null) {
					links = new ArrayList();
				}
				links.add(new Link(text, null));
			}
		}		
		else if ( currentTag.equals("a") )
		{
			// Anchor text may arrive in several chunks, so it is appended and read back when the
			// anchor ends.
			tmpLinkStr.append(ch, start, length);
		}
	}
	
	public void endDocument()
	{
		if (folders != null) {
			folder = new Folder();
			folder.setLinkLines(folders);
			result.add(folder);
		}
	}
	
	public void endElement(String uri, String localName, String qname)
	{
		if (localName.equals("mttmore")) {
			folder.setLinkLines(folders);
			if (result != null) {
				result.add(folder);
			}
			folders = null;			
		}
		else if (localName.equals("br")) {
			if (folders == null) {
				folders = new ArrayList();
			}
			
			folders.add( new LinkLine(links));
			
			links = null;
		}
		else if (localName.equals("a")) {
			
			String linkTitle = tmpLinkStr.toString();
			// text holds the last loose chunk, so "[" <a>News</a> "]" yields the title "[News]",
			// and the brackets never become entries of their own.
			if ("[".equals(text))
				linkTitle = "[" +linkTitle+"]";
			link.setTitle(linkTitle);
			links.add(link);
			link = null;
		}
		
		currentTag = null;
	}
	
	public void startDocument()
	{
		// folders is non-null from the start, so endDocument adds a trailing Folder, possibly
		// empty, unless an mttmore end tag left it null.
		folders = new ArrayList(); 
	}
	
	public void startElement(String uri, String localName, String qname,
	Attributes atts)
	{
		if (localName.equals("mttmore")) {
			String showvalue = atts.getValue("showvalue");
			String type = atts.getValue("type");
			String defaultOpen = atts.getValue("defaultopen");
			boolean b = (defaultOpen != null && defaultOpen.equalsIgnoreCase("true"));
			folder = new Folder(showvalue,type,b);		
		}
		else if(localName.equals("mttfresh")){
			String strUrl = atts.getValue("url");
			
			
			BrowserEngine.getInstance().getSettings().setHotWordUrl(strUrl);
			String ontimervalue = atts.getValue("ontimer");
			if(ontimervalue == null){
				ontimervalue = "60000";
			}
			int ont = Integer.parseInt(ontimervalue);
			BrowserEngine.getInstance().getSettings().setHotWordsPeriod(ont);
		}		
		else if (localName.equals("a")) {	
			if (links == null) {
				links = new ArrayList();
			}
			if (link == null) {
				link = new Link();
			}
			String strHref = atts.getValue("href");
			link.setUrl(strHref);
			tmpLinkStr.setLength(0);
		}
		currentTag = localName;
	}
	
}
