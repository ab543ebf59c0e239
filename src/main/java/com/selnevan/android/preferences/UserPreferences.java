/*
 * Gives static access to the app's default SharedPreferences. createInstance must run before any
 * getter, since prefs stays null until then.
 */
package com.selnevan.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selnevan.android.R;

public class UserPreferences {

	private static SharedPreferences prefs;

	public static void createInstance(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	// The ActionBarSherlock theme chosen under prefTheme in the settings.
	public static int getTheme() {
		// An unset value counts as "light", and any unrecognised value also falls through to the
		// light theme; for example, "dark" maps to Theme_Sherlock.
		String theme = prefs.getString("prefTheme", "light");
		if (theme.equals("dark")) {
			return R.style.Theme_Sherlock;
		} else if (theme.equals("light_dark")) {
			return R.style.Theme_Sherlock_Light_DarkActionBar;
		}
		return R.style.Theme_Sherlock_Light;
	}
}
