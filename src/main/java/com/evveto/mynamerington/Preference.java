/*
 * Opens private SharedPreferences in a file named after the app's package, so every instance reads
 * and writes the same stored values.
 */
package com.evveto.mynamerington;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the app's SharedPreferences.
 */
public class Preference {
    public SharedPreferences preferences;

    public Preference(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
