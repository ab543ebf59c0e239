/*
 * Robolectric tests for the in-app web page screen. They cover loading a URL or inline HTML, the
 * loading dialog across redirects, errors and timeouts, going back in page history, sharing, and
 * the menu. The tests call the WebViewClient callbacks by hand through the shadow web view, since
 * no real page loads under Robolectric.
 */
package com.selnevan.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.selnevan.android.R;
import com.selnevan.android.SelnevanApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	/**
	 * Every screen opened here gets the same page title plus one other extra, so each test chooses
	 * between a URL, inline content or neither.
	 */
	WebActivity open(String extra, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra(extra, value).putExtra("page_title", "Iraq");
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	@Test
	public void loadsThePageWithAProgressDialog() {
		WebActivity activity = open("page_url", "http://news.example/a");
		assertEquals("Iraq", activity.getTitle());
		assertTrue(activity.webview.getSettings().getJavaScriptEnabled());
		assertEquals("http://news.example/a", shadowOf(activity.webview).getLastLoadedUrl());
		WebViewClient client = shadowOf(activity.webview).getWebViewClient();
		// A second onPageStarted stands for a redirect. After onPageFinished, the dialog kept in
		// redirected and the current one must both be closed.
		client.onPageStarted(activity.webview, "http://news.example/a", null);
		Dialog redirected = activity.cpd;
		client.onPageStarted(activity.webview, "http://news.example/b", null);
		assertTrue(activity.cpd.isShowing());
		client.onPageFinished(activity.webview, "http://news.example/b");
		assertFalse(activity.cpd.isShowing());
		assertFalse(redirected.isShowing());
		// The toast reads "Error: " followed by the description passed in.
		client.onReceivedError(activity.webview, -2, "host not found", "http://news.example/a");
		assertEquals("Error: host not found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closesWhenThePageTimesOut() throws Exception {
		WebActivity activity = open("page_url", "http://news.example/a");
		((SelnevanApp) activity.getApplication()).WEB_ACTIVITY_TIMEOUT = 10;
		shadowOf(activity.webview).getWebViewClient().onPageStarted(activity.webview, "http://news.example/a", null);
		// Polls for up to 100 rounds of 20 ms, about two seconds in all, until the activity
		// finishes on its own.
		for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
			Thread.sleep(20);
		}
		// Runs main-thread work queued by the timeout before the dialog and the toast are checked.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertFalse(activity.cpd.isShowing());
		assertEquals("Error: Connection timed out.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backGoesBackInThePageHistory() {
		WebActivity activity = open("page_url", "http://news.example/a");
		// Two history entries make going back possible, so the back key must be consumed and call
		// goBack exactly once instead of closing the screen.
		shadowOf(activity.webview).pushEntryToHistory("http://news.example/a");
		shadowOf(activity.webview).pushEntryToHistory("http://news.example/b");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(activity.webview).getGoBackInvocations());
	}

	@Test
	public void showsGivenContent() {
		WebActivity activity = open("page_content", "<p>News</p>");
		// Given content is wrapped in html and body tags before it is loaded.
		assertEquals("<html><body><p>News</p></body></html>", shadowOf(activity.webview).getLastLoadData().data);
	}

	@Test
	public void withNeitherExtraShowsNothing() {
		WebActivity activity = open("other", "");
		// Without page_url or page_content, the web page view is never found in the layout.
		assertNull(activity.findViewById(R.id.webpage));
	}

	@Test
	public void sharesTheUrl() throws Exception {
		WebActivity activity = open("page_url", "http://news.example/a");
		// ShareActionProvider keeps its intent in ActivityChooserModel, which ActionBarSherlock does not make public.
		Object model = ReflectionHelpers.callStaticMethod(Class.forName("com.actionbarsherlock.widget.ActivityChooserModel"), "get",
				from(Context.class, activity), from(String.class, "share_history.xml"));
		Intent share = ReflectionHelpers.callInstanceMethod(model, "getIntent");
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The subject is the page title followed by a fixed suffix, and the text puts "URL: " in
		// front of the page URL.
		assertEquals("Iraq -- News from feedsite.example", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("URL: http://news.example/a", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void menuOpensSettingsAndHomeCloses() {
		WebActivity activity = open("page_url", "http://news.example/a");
		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The settings item starts SettingsActivity, and the home item finishes this screen.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
