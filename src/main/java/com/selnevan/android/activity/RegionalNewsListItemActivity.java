/*
 * Shows the headlines of one regional feed, chosen by the "country" intent extra. onCreate maps
 * the country to one of the application's region URLs and starts AsyncLoadXMLFeed, which parses
 * that feed off the UI thread into the shared currentFeed and records its URL in feedUrl. When
 * loading finishes, a fresh CustomListAdapter is attached to the list. Tapping a row reads the
 * item at that position from currentFeed and opens WebActivity with the item's link, using the
 * country as the page title.
 */
package com.selnevan.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.selnevan.android.SelnevanApp;
import com.selnevan.android.R;
import com.selnevan.android.adapter.CustomListAdapter;
import com.selnevan.android.dialog.CustomProgressDialog;
import com.selnevan.android.parser.DOMParser;
import com.selnevan.android.parser.RSSItem;
import com.selnevan.android.preferences.UserPreferences;

public class RegionalNewsListItemActivity extends SherlockActivity {

	protected SelnevanApp selnevan;
	Activity activity;
	ListView lv;
	CustomListAdapter adapter;
	CustomProgressDialog cpd;

	String country;
	String feedUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so that the views inflated afterwards use it.
		setTheme(UserPreferences.getTheme());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regional_news_list_item);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		activity = this;

		// Read the intent and get the country from there.
		Intent in = getIntent();
		if (in != null) {
			country = in.getStringExtra("country");
		}

		selnevan = (SelnevanApp) getApplication();

		// Without a country extra nothing is loaded, no click listener is set and the title is
		// left unchanged.
		if (country != null) {

			// Matching ignores case, so "IRAN" selects the Iran feed; any name that matches no
			// branch, such as "Lebanon", falls back to the Afghanistan feed.
			if (country.equalsIgnoreCase("afghanistan")) {
				new AsyncLoadXMLFeed().execute(selnevan.RSS_REGION_AFGHANISTAN_FEED_URL);
			} else if (country.equalsIgnoreCase("iran")) {
				new AsyncLoadXMLFeed().execute(selnevan.RSS_REGION_IRAN_FEED_URL);
			} else if (country.equalsIgnoreCase("iraq")) {
				new AsyncLoadXMLFeed().execute(selnevan.RSS_REGION_IRAQ_FEED_URL);
			} else if (country.equalsIgnoreCase("israel / palestine")) {
				new AsyncLoadXMLFeed().execute(selnevan.RSS_REGION_ISRAEL_PALESTINE_FEED_URL);
			} else if (country.equalsIgnoreCase("syria")) {
				new AsyncLoadXMLFeed().execute(selnevan.RSS_REGION_SYRIA_FEED_URL);
			} else {
		    	new AsyncLoadXMLFeed().execute(selnevan.RSS_REGION_AFGHANISTAN_FEED_URL);
		    }

            // The list is looked up after the load has started; onPostExecute runs on the UI
            // thread only after onCreate returns, so lv is already set when the adapter is
            // attached.
            lv = (ListView) findViewById(R.id.listView);
            lv.setVerticalFadingEdgeEnabled(true);
            
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position indexes the application-wide currentFeed, so the item comes
					// from whatever feed was most recently assigned to that field.
					RSSItem data = selnevan.currentFeed.getItem(position);
					
		    		Intent intent = new Intent(activity, WebActivity.class);
		            intent.putExtra("page_url", data.getLink());
		            intent.putExtra("page_title", country);
		    		startActivity(intent);
						
				}
            });

			setTitle(country);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.activity_non_main, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_settings:
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.action_refresh:
			// Reloads whichever URL the last load task stored in feedUrl.
			new AsyncLoadXMLFeed().execute(feedUrl);
			break;
		default:
			return false;
		}

		return true;

	}

	private class AsyncLoadXMLFeed extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			// The URL is recorded here, on the background thread, so that the refresh action can
			// reuse it later.
			feedUrl = params[0];
			DOMParser myParser = new DOMParser();
			// The parsed feed is stored on the application object rather than returned from the
			// task, so the adapter and the click handler both read it from there.
			selnevan.currentFeed = myParser.parseXml(feedUrl);

			return "";
		}

		@Override
		protected void onPreExecute() {
			cpd = new CustomProgressDialog(RegionalNewsListItemActivity.this);
			cpd.show(RegionalNewsListItemActivity.this, "", "");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			cpd.dismiss();
			// A new adapter is built on every load, including refreshes, and is given this
			// activity.
			adapter = new CustomListAdapter((RegionalNewsListItemActivity) activity);
			lv.setAdapter(adapter);
		}

	}

}
