/*
 * Presents the app's current RSS feed as two-line list rows, with the title above the date. The
 * feed reference is read once, in the constructor, so a later replacement of currentFeed is seen
 * only by a new adapter.
 */
package com.selnevan.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevan.android.SelnevanApp;
import com.selnevan.android.activity.RegionalNewsListItemActivity;
import com.selnevan.android.parser.RSSFeed;
import com.selnevan.android.parser.RSSItem;

public class CustomListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private RSSFeed feed;

	public CustomListAdapter(RegionalNewsListItemActivity activity) {
		inflater = activity.getLayoutInflater();
		feed = SelnevanApp.getInstance().currentFeed;
	}

	@Override
	public int getCount() {
		// The count and the items come straight from the held feed, so a null currentFeed at
		// construction makes these calls fail.
		return feed.getItemCount();
	}

	@Override
	public RSSItem getItem(int position) {
		return feed.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only its two texts are overwritten, so a row is inflated
		// only when the list has no view to recycle.
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(getItem(position).getDate());
		return convertView;
	}
}
