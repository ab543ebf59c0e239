/*
 * Robolectric tests for app start-up, the region list, theme switching and screen-size detection.
 * They build activities through their lifecycle, then read back the intents they started and the
 * theme resources they applied. The theme tests rely on the choice being stored in the default
 * shared preferences, which every later activity reads.
 */
package com.selnevan.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;

import com.selnevan.android.activity.RegionalNewsActivity;
import com.selnevan.android.activity.RegionalNewsListItemActivity;
import com.selnevan.android.activity.SettingsActivity;
import com.selnevan.android.preferences.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelnevanAppTest {

	@Test
	public void startsTheAppAndTheRegionList() {
		Application app = RuntimeEnvironment.getApplication();
		assertSame(app, SelnevanApp.getInstance());
		assertNotNull(SelnevanApp.context);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		RegionalNewsActivity activity = Robolectric.buildActivity(RegionalNewsActivity.class, launch).setup().get();
		// The list holds every entry of the regions array, five in all, and the clicked row's own
		// text becomes the country extra, as the click on position 2 checks.
		assertEquals(5, activity.getListView().getCount());
		assertEquals("Israel / Palestine", activity.getListView().getItemAtPosition(3).toString());
		shadowOf(activity.getListView()).performItemClick(2);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RegionalNewsListItemActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Iraq", next.getStringExtra("country"));
	}

	@Test
	public void changingTheThemeRestartsSettingsAndThemesEveryActivity() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListPreference theme = (ListPreference) settings.findPreference("prefTheme");
		Preference.OnPreferenceChangeListener listener = theme.getOnPreferenceChangeListener();
		// The change listener must accept the value by returning true, and setValue then stores
		// it. After that the settings screen is expected to be finishing and to have started a
		// fresh copy of itself, so it redraws with the new theme.
		assertTrue(listener.onPreferenceChange(theme, "dark"));
		theme.setValue("dark");
		assertTrue(settings.isFinishing());
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
		// A newly built activity picks up the stored theme through setTheme in its onCreate.
		assertEquals(R.style.Theme_Sherlock, Robolectric.buildActivity(RegionalNewsActivity.class).setup().get().getThemeResId());
		theme.setValue("light_dark");
		// getTheme reads the stored value directly, so no activity has to be rebuilt to check the
		// other two choices.
		assertEquals(R.style.Theme_Sherlock_Light_DarkActionBar, UserPreferences.getTheme());
		theme.setValue("light");
		assertEquals(R.style.Theme_Sherlock_Light, UserPreferences.getTheme());
	}

	@Test
	public void tellsLargeScreens() {
		SelnevanApp app = (SelnevanApp) RuntimeEnvironment.getApplication();
		assertFalse(app.isLargeScreen());
		// Qualifiers change the simulated configuration, so the same app instance must report a
		// large screen for both large and xlarge, and not for the default size.
		RuntimeEnvironment.setQualifiers("large");
		assertTrue(app.isLargeScreen());
		RuntimeEnvironment.setQualifiers("xlarge");
		assertTrue(app.isLargeScreen());
	}
}
