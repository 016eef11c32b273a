/*
 * Forwards messages to android.util.Log. debug, d and both log forms write at debug level, info
 * writes at info level, and warn, error and verbose write at their own levels. The forms with a
 * print flag drop the message when the flag is false.
 */
package com.solnefen.beachlandingfyzx.core;

import android.util.Log;

/**
 * Writes through android.util.Log, since it runs before Gdx.app exists (TaskTable logs inside
 * EquipManager.init). The boolean says whether the line is written.
 */
public final class Log2 {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String tag, String msg, boolean print) {
		if (print)
			Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void info(String tag, String msg, boolean print) {
		if (print)
			Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}
}
