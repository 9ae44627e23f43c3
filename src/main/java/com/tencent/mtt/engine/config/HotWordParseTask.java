/*
 * Parses the hot-word XML and copies the url and ontimer attributes of its first mttfresh element
 * into the browser settings. Any failure is logged, and the settings keep whatever was already
 * written.
 */
package com.tencent.mtt.engine.config;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.home.Home;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class HotWordParseTask implements Runnable {
    final HotWordLoader owner;

    final String xml;

    HotWordParseTask(HotWordLoader owner, String xml) {
        this.owner = owner;
        this.xml = xml;
    }

    @Override
    public void run() {
        String url;
        String interval;
        try {
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        dbf.setIgnoringComments(true);
	        dbf.setIgnoringElementContentWhitespace(true);
	        dbf.setValidating(false);
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        db.setEntityResolver(new HotWordEntityResolver(this));
	        // The string is encoded as UTF-8 bytes and passed through Home.wrapStream before
	        // parsing.
	        Document dom = db.parse(Home.wrapStream(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
	        Element root = dom.getDocumentElement();
	        NodeList hotwordNodes = root
	                .getElementsByTagName("mttfresh");
	        // Only the first mttfresh element is read. If there is none, the settings are left
	        // unchanged.
	        if (hotwordNodes.getLength() > 0) {
	            Element hotwordNode = (Element) hotwordNodes.item(0);
	            url = hotwordNode.getAttribute("url");
	            BrowserEngine.getInstance().getSettings().setHotWordUrl(url);
	            // For example, ontimer="30000" stores 30000, and a missing attribute stores 60000.
	            // A non-numeric value throws NumberFormatException, which is caught below after
	            // the URL has already been saved.
	            interval = hotwordNode.getAttribute("ontimer");
	            // a missing attribute comes back as an empty string
	            BrowserEngine.getInstance().getSettings().setHotWordsPeriod(
	                    Integer.parseInt(interval == null || interval.length() == 0 ? "60000" : interval));
	        }
        } catch (Exception e) {
        	// Catches parser, encoding and number errors alike.
        	com.tencent.mtt.device.ErrorLogger.log("SetHotWordInfo", e);
        }
    }
}
