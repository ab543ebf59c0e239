/*
 * Shows the preferences from R.xml.preferences under the user's chosen theme. When the theme
 * preference changes, the activity relaunches itself from its own intent so that the new theme
 * takes effect.
 */
package com.selnevan.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.selnevan.android.R;
import com.selnevan.android.preferences.UserPreferences;

public class SettingsActivity extends SherlockPreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is read only here, before super.onCreate, which is why a theme change requires
		// the restart below.
		setTheme(UserPreferences.getTheme());
		super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		addPreferencesFromResource(R.xml.preferences);
		
		Preference themePreference = findPreference("prefTheme");
		themePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference,Object newValue) {
            	Intent i = getIntent();
            	
            	// FLAG_ACTIVITY_CLEAR_TASK exists only from Honeycomb on; older versions get
            	// NEW_TASK alone.
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            	} else {
            		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	}
                finish();
                startActivity(i);
                // Returning true lets the new theme value be stored.
                return true;        
            }
        });
   	}
}
