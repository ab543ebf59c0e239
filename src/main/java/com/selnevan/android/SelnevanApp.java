/*
 * Application subclass used as a process-wide holder of feed addresses, timeouts and parsed feeds,
 * which the activities reach by casting getApplication(). onCreate stores the instance in a static
 * field along with the application context, then initialises UserPreferences, so both statics are
 * null until the application is created. Activities read the URL fields to choose what to load and
 * assign currentFeed from a background task, and a list click handler later reads items from it by
 * position.
 */
package com.selnevan.android;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.selnevan.android.parser.RSSFeed;
import com.selnevan.android.preferences.UserPreferences;

public class SelnevanApp extends Application {

	/**
	 * Set only in onCreate, so getInstance returns null before the application has been created.
	 */
	private static SelnevanApp singleton;

	public static SelnevanApp getInstance() {
		return singleton;
	}

	public String RSS_NEWS_FEED_URL = "http://news.feedsite.example/feed";
	public String RSS_ORIGINAL_FEED_URL = "http://original.feedsite.example/feed";
	public String RSS_BLOG_FEED_URL = "http://feeds.feedburner.com/ExampleBlog";
	public String RSS_REGION_AFGHANISTAN_FEED_URL = "http://regions.feedhost.example/feeds/regions/middle_east/afghanistan.xml";
	public String RSS_REGION_IRAN_FEED_URL = "http://regions.feedhost.example/feeds/regions/middle_east/iran.xml";
	public String RSS_REGION_IRAQ_FEED_URL = "http://regions.feedhost.example/feeds/regions/middle_east/iraq.xml";
	public String RSS_REGION_ISRAEL_PALESTINE_FEED_URL = "http://regions.feedhost.example/feeds/regions/middle_east/israel-palestine.xml";
	public String RSS_REGION_SYRIA_FEED_URL = "http://regions.feedhost.example/feeds/regions/middle_east/syria.xml";
	
	/**
	 * Milliseconds; WebActivity's watchdog thread sleeps this long before treating a page load as
	 * timed out, so 30000 means thirty seconds.
	 */
	public int WEB_ACTIVITY_TIMEOUT = 30000;
	public int FEED_TIMEOUT = 30000;
	public int FEEDS_SPLASH_TIMEOUT = 90000;

	public RSSFeed currentFeed;
	public RSSFeed newsFeed;
	public RSSFeed blogFeed;
	public RSSFeed originalFeed;
	public static Context context;
	 
	public int currentSectionId;
	public String currentSectionName;

	@Override
	public void onCreate() {
		super.onCreate();
		singleton = this;
	    context = getApplicationContext();
	    
	    // Called after singleton is assigned, so UserPreferences receives a non-null application.
	    UserPreferences.createInstance(singleton);
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public boolean isLargeScreen() {
	    // Masks out the size bits of screenLayout and accepts only the large and extra-large
	    // buckets; normal and small screens give false.
	    return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE 
	        || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
}
