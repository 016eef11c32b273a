// Stand-in for the Umeng analytics SDK (com.umeng.a.a): only the member the game calls, only logging.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public final class a {

	public static void a(Context context, String event, String label) {
		Log.d("umeng", "analytics: " + event + " " + label);
	}
}
