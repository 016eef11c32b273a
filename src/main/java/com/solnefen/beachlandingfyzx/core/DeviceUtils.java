/*
 * Static helpers that flip a screen Y coordinate, read the telephony device id with a fixed
 * fallback, and test two scene2d actors for overlapping bounds.
 */
package com.solnefen.beachlandingfyzx.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class DeviceUtils {
	/**
	 * Example: screen height 800, y 100 and height 50 give 650.
	 */
	public static float computeFlippedY(float y, float height) {
		// 在自上而下与自下而上的Y坐标之间转换
		return Gdx.graphics.getHeight() - y - height;
	}

	public static String getDeviceId(Context context) {
		// Returned unchanged when the telephony lookup throws.
		String str = "5762";
		try {
			str = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {

		}
		return str;
	}

	public static boolean actorsOverlap(Actor actor1, Actor actor2) {
		float x1 = actor1.getX();
		float y1 = actor1.getY();
		float w1 = actor1.getWidth();
		float h1 = actor1.getHeight();

		float x2 = actor2.getX();
		float y2 = actor2.getY();
		float w2 = actor2.getWidth();
		float h2 = actor2.getHeight();

		// Uses position and size only, so scale and rotation are ignored; Intersector.overlaps
		// compares strictly, so rectangles that only share an edge do not count.
		return Intersector.overlaps(new Rectangle(x1, y1, w1, h1), new Rectangle(x2, y2, w2, h2));
	}
}
