// Stand-in for the Umeng update SDK (com.umeng.b.b): only the members the game calls, each only logging.
package com.umeng.b;

import android.content.Context;
import android.util.Log;

public final class b {

	public static void a(Context context) {
		Log.d("umeng", "update: check");
	}

	public static void a() {
		Log.d("umeng", "update: set");
	}
}
