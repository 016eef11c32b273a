/*
 * Sets the game view's enabled flag on the UI thread, posted there by MainActivity.setViewEnabled.
 */
package com.solnefen.beachlandingfyzx;

final class ViewEnabledRunnable implements Runnable {
	
	final MainActivity activity;
	private final boolean enabled;
	
	ViewEnabledRunnable(MainActivity activity, boolean enabled) {
		this.activity = activity;
		this.enabled = enabled;
	}
	
	public final void run() {
		this.activity.gameView.setEnabled(this.enabled);
	}
}
