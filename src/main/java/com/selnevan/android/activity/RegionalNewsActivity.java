/*
 * Shows the region names from a string array resource as a list, and opens the per-region news
 * screen for the tapped row, passing that row's text as the "country" extra.
 */
package com.selnevan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.selnevan.android.R;
import com.selnevan.android.preferences.UserPreferences;

public class RegionalNewsActivity extends SherlockListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run before super.onCreate so the window is built with the chosen theme.
		// getTheme fails if UserPreferences.createInstance has not run first.
		setTheme(UserPreferences.getTheme());
		super.onCreate(savedInstanceState);
		setListAdapter(ArrayAdapter.createFromResource(this, R.array.regions, android.R.layout.simple_list_item_1));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, RegionalNewsListItemActivity.class);
		intent.putExtra("country", l.getItemAtPosition(position).toString());
		startActivity(intent);
	}
}
