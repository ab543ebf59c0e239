/*
 * Holds one feed entry's title, link and date text exactly as given, with no setters; the parser
 * supplies empty strings for missing tags.
 */
package com.selnevan.android.parser;

public class RSSItem {

	private String title;
	private String link;
	private String date;

	public RSSItem(String title, String link, String date) {
		this.title = title;
		this.link = link;
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getDate() {
		return date;
	}
}
