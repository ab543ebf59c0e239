/*
 * Displays either a web page from the "page_url" extra or an HTML fragment from "page_content",
 * with a share action and a settings entry. A page URL takes precedence, and if neither extra is
 * present no layout is set. For URL loads, MyWebViewClient shows a progress dialog at each page
 * start and launches a watchdog thread. After WEB_ACTIVITY_TIMEOUT milliseconds the watchdog
 * closes the dialog, shows an error toast and finishes the activity, unless onPageFinished has
 * cleared the shared timeout flag first. The Back key steps back through the WebView history
 * before leaving the screen.
 */
package com.selnevan.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.selnevan.android.SelnevanApp;
import com.selnevan.android.R;
import com.selnevan.android.dialog.CustomProgressDialog;
import com.selnevan.android.preferences.UserPreferences;

public class WebActivity extends SherlockActivity {

	protected SelnevanApp selnevan;
	WebView webview;
	String pageUrl;
	String pageTitle;
	String pageContent;
	String returnTo;
	ShareActionProvider mShareActionProvider;
	CustomProgressDialog cpd;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(UserPreferences.getTheme());
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
        selnevan = (SelnevanApp)getApplication();
		
		Intent in = getIntent();
		if (in != null) {
			pageUrl = in.getStringExtra("page_url");
			pageTitle = in.getStringExtra("page_title");
			pageContent = in.getStringExtra("page_content");
		}
		
		if (pageUrl != null){
		    setContentView(R.layout.activity_web);
		    
		    setTitle(pageTitle);
		    
		    // get the webview
			webview = (WebView) findViewById(R.id.webpage);
			// enable javascript
			webview.getSettings().setJavaScriptEnabled(true);
			// set a webview client to keep calls with the app.
			webview.setWebViewClient(new MyWebViewClient());
			// load website
			webview.loadUrl(pageUrl);
			
		} else if (pageContent != null){
			setTitle(pageTitle);
			setContentView(R.layout.activity_web);
			webview = (WebView) findViewById(R.id.webpage);
			// The fragment is wrapped in a minimal html/body document and loaded as UTF-8
			// text/html with no base URL.
			webview.loadData("<html><body>"+pageContent+"</body></html>", "text/html", "utf-8"); 
			
		}  

	}
	
    public void showToast(final String toast)
    {
        // Posts to the UI thread because the watchdog thread calls this method, and the toast must
        // be shown from the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                Toast.makeText(WebActivity.this, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.share_action_provider, menu);
		
		MenuItem actionItem = menu.findItem(R.id.menu_item_share_action_provider_action_bar);
        mShareActionProvider = (ShareActionProvider) actionItem.getActionProvider();
        // Sets the name of the file in which the provider keeps its share history.
        mShareActionProvider.setShareHistoryFileName("share_history.xml");
        if (mShareActionProvider != null) {
            mShareActionProvider.setShareIntent(createShareIntent());
        }

		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.secondary, menu);
		return true;
	}
	
    private Intent createShareIntent() {
    	// The subject is pageTitle followed by a fixed suffix, and a null title is concatenated as
    	// the text "null"; the body carries only the page URL.
    	String shareTitle = pageTitle + " -- News from feedsite.example";
    	String shareText = "URL: " + pageUrl;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        return shareIntent;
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
		default:
			return false;
		}

		return true;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up to
		// the default
		// system behavior (probably exit the activity)
		return super.onKeyDown(keyCode, event);
	}

    public class MyWebViewClient extends WebViewClient 
    {
    	/**
    	 * Set to true at every page start and to false in onPageFinished; it is volatile because
    	 * the watchdog thread reads it.
    	 */
    	volatile boolean timeout = true;
    	
    	@Override
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		super.onPageStarted(view, url, favicon);
    		timeout = true;
    		// Dismisses any dialog left from an earlier page start, such as a redirect, before
    		// creating a new one, so only one dialog is showing.
    		if (cpd != null) cpd.dismiss();
    		cpd = new CustomProgressDialog(WebActivity.this);
    		cpd.show(WebActivity.this, "", "");
   		
    		// Each page start launches its own watchdog, and all of them share the single flag, so
    		// a later page start sets it back to true for every watchdog still sleeping.
    		new Thread(new Runnable() {
    			@Override
    			public void run() {
    				try{
    					Thread.sleep(selnevan.WEB_ACTIVITY_TIMEOUT);
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				}
    				// A value of true here means onPageFinished has not run since the most recent
    				// page start.
    				if (timeout){
    					cpd.dismiss();
    					showToast("Error: Connection timed out.");
    					stopThread(this);
    					WebActivity.this.finish();
    				}
    			}
    		}).start();
    		
    	}

		private synchronized void stopThread(Runnable runnable) {
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(webview, url);
			// Clearing the flag here stops any pending watchdog from finishing the activity when
			// it wakes.
			cpd.dismiss();
			timeout = false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Only reports the error; the dialog and the timeout flag are left to onPageFinished
			// or the watchdog.
			Toast.makeText(getApplicationContext(), "Error: " + description, Toast.LENGTH_SHORT).show();
		}
	    
    }

}
