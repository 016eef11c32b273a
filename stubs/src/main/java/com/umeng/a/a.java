// Stand-in for the Umeng analytics SDK (com.umeng.a.a): only the members the game calls, each only logging.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public final class a {
	private static final String TAG = "umeng";

	public static void a() {
		Log.d(TAG, "analytics: start");
	}

	public static void a(Context context) {
		Log.d(TAG, "analytics: pause");
	}

	public static void b(Context context) {
		Log.d(TAG, "analytics: resume");
	}

	public static void a(String event) {
		Log.d(TAG, "analytics: " + event);
	}

	public static void a(Context context, String event, String label) {
		Log.d(TAG, "analytics: " + event + " " + label);
	}
}
