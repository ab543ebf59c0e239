/*
 * Keeps feed items in insertion order; getItem throws IndexOutOfBoundsException for a position
 * outside zero to count minus one.
 */
package com.selnevan.android.parser;

import java.util.ArrayList;
import java.util.List;

public class RSSFeed {

	private List<RSSItem> items = new ArrayList<RSSItem>();

	public void addItem(RSSItem item) {
		items.add(item);
	}

	public RSSItem getItem(int location) {
		return items.get(location);
	}

	public int getItemCount() {
		return items.size();
	}
}
