/*
 * Downloads an RSS document, parses it with the JDK DOM parser, and turns each item element, at
 * any depth, into an RSSItem in document order.
 */
package com.selnevan.android.parser;

import java.net.URLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.selnevan.android.SelnevanApp;

public class DOMParser {

	// Fetches the RSS feed at the URL; a feed that can't be fetched or parsed gives no items.
	public RSSFeed parseXml(String url) {
		RSSFeed feed = new RSSFeed();
		try {
			URLConnection connection = new URL(url).openConnection();
			// Both timeouts must be set before getInputStream, which opens the connection;
			// URLConnection reads them as milliseconds.
			connection.setConnectTimeout(SelnevanApp.getInstance().FEED_TIMEOUT);
			connection.setReadTimeout(SelnevanApp.getInstance().FEED_TIMEOUT);
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(connection.getInputStream());
			NodeList items = doc.getElementsByTagName("item");
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				feed.addItem(new RSSItem(getText(item, "title"), getText(item, "link"), getText(item, "pubDate")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feed;
	}

	private String getText(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		// Takes the trimmed text of the first descendant with that tag. A missing tag gives an
		// empty string, so the parser never stores null fields.
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
	}
}
