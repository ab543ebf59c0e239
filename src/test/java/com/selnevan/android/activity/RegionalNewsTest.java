/*
 * Robolectric tests for the per-region news screen, run against a real local HTTP server. The
 * server answers every path with a small RSS document whose titles start with the request path, so
 * a test can tell which feed URL the screen fetched. The app's Afghanistan and Iraq feed URLs are
 * pointed at this server before each test. The handler reads the titles field on every request, so
 * a test can change the next response.
 */
package com.selnevan.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selnevan.android.R;
import com.selnevan.android.SelnevanApp;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RegionalNewsTest {

	HttpServer server;
	String[] titles = {"First", "Second"};
	SelnevanApp app;

	@Before
	public void setUp() throws Exception {
		// Runs AsyncTask work inline on the calling thread, so the feed is already loaded when
		// activity setup returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Port 0 lets the system pick a free port on the loopback interface, and a backlog of 0
		// takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String rss = "<rss><channel>";
			for (String title : titles) {
				// For the request path /iraq and the title Second, the item title becomes "/iraq
				// Second".
				rss += "<item><title>" + exchange.getRequestURI().getPath() + " " + title + "</title><link>http://news.example/"
						+ title + "</link><pubDate>Mon, 14 Dec 2026</pubDate></item>";
			}
			// The content length is the UTF-8 byte count, which sendResponseHeaders needs before
			// the body is written.
			byte[] body = (rss + "</channel></rss>").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		app = (SelnevanApp) RuntimeEnvironment.getApplication();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		app.RSS_REGION_AFGHANISTAN_FEED_URL = base + "/afghanistan";
		app.RSS_REGION_IRAQ_FEED_URL = base + "/iraq";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Goes through the full lifecycle, so the activity's feed load and its dialog have run by the
	 * time this returns.
	 */
	RegionalNewsListItemActivity open(String country) {
		Intent intent = new Intent(app, RegionalNewsListItemActivity.class).putExtra("country", country);
		return Robolectric.buildActivity(RegionalNewsListItemActivity.class, intent).setup().get();
	}

	String row(RegionalNewsListItemActivity activity, int position, int text) {
		// Passing null as the recycled view makes the adapter inflate a new row on every call.
		return ((TextView) activity.lv.getAdapter().getView(position, null, activity.lv).findViewById(text)).getText().toString();
	}

	@Test
	public void showsTheRegionsFeedWhileADialogSpins() {
		RegionalNewsListItemActivity activity = open("Iraq");
		assertEquals("Iraq", activity.getTitle());
		assertEquals(2, activity.lv.getAdapter().getCount());
		assertEquals("/iraq Second", row(activity, 1, android.R.id.text1));
		assertEquals("Mon, 14 Dec 2026", row(activity, 1, android.R.id.text2));
		// The dialog must have been shown during loading and be closed once the list is filled.
		assertTrue(ShadowDialog.getShownDialogs().contains(activity.cpd));
		assertFalse(activity.cpd.isShowing());
	}

	@Test
	public void unknownCountryFallsBackToAfghanistan() {
		// A country with no feed of its own is expected to load the Afghanistan feed.
		assertEquals("/afghanistan First", row(open("Atlantis"), 0, android.R.id.text1));
	}

	@Test
	public void feedThatCannotBeFetchedGivesAnEmptyList() {
		// With the server down the connection fails and the parser returns an empty feed, yet the
		// dialog must still be dismissed.
		server.stop(0);
		RegionalNewsListItemActivity activity = open("Iraq");
		assertEquals(0, activity.lv.getAdapter().getCount());
		assertFalse(activity.cpd.isShowing());
	}

	@Test
	public void tappingARowOpensItsLink() {
		RegionalNewsListItemActivity activity = open("Iraq");
		shadowOf(activity.lv).performItemClick(1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://news.example/Second", next.getStringExtra("page_url"));
		assertEquals("Iraq", next.getStringExtra("page_title"));
	}

	@Test
	public void refreshLoadsTheFeedAgain() {
		RegionalNewsListItemActivity activity = open("Iraq");
		titles = new String[] {"Third", "Fourth", "Fifth"};
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		// Drains the main looper so any work queued by the refresh runs before the list is
		// checked.
		ShadowLooper.idleMainLooper();
		assertEquals(3, activity.lv.getAdapter().getCount());
		assertEquals("/iraq Third", row(activity, 0, android.R.id.text1));
	}

	@Test
	public void menuOpensSettingsAndHomeCloses() {
		RegionalNewsListItemActivity activity = open("Iraq");
		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
