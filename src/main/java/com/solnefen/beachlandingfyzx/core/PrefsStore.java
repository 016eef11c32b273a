/*
 * Static wrapper over one libGDX Preferences file named info_store. initPrefs must run before any
 * getter or setter because prefs starts null, and each setter flushes at once so values persist
 * without a separate save.
 */
package com.solnefen.beachlandingfyzx.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class PrefsStore {
	private static Preferences prefs;

	public static float getFloatPref(String name) {
		// Absent keys read as 3.
		return prefs.getFloat(name, 3);
	}

	public static int getIntPref(String name, int def) {
		return prefs.getInteger(name, def);
	}

	public static void initPrefs() {
		// Later calls keep the first Preferences object.
		if (prefs == null)
			prefs = Gdx.app.getPreferences("info_store");
	}

	public static void setBoolPref(final String key, Boolean val) {
		prefs.putBoolean(key, val);
		prefs.flush();
	}

	public static void setFloatPref(String name, Float val) {
		prefs.putFloat(name, val);
		prefs.flush();
	}

	public static void setIntPref(String key, Integer val) {
		prefs.putInteger(key, val);
		prefs.flush();
	}

	public static boolean getBoolPref(final String key, boolean def) {
		return prefs.getBoolean(key, def);
	}
}
