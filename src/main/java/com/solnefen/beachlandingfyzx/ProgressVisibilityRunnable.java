/*
 * Applies a spinner visibility on the UI thread. While the spinner is VISIBLE, the game view is
 * made unfocusable so it stops taking key and touch focus. Any other value restores focus.
 */
package com.solnefen.beachlandingfyzx;

import android.view.View;

final class ProgressVisibilityRunnable implements Runnable {
	
	final MainActivity activity;
	private final int visibility;
	
	ProgressVisibilityRunnable(MainActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}
	
	public final void run() {
		this.activity.progressBar.setVisibility(this.visibility);
		if (this.visibility == View.VISIBLE) {
			this.activity.gameView.setFocusable(false);
			this.activity.gameView.setFocusableInTouchMode(false);
			return;
		}
		this.activity.gameView.setFocusable(true);
		this.activity.gameView.setFocusableInTouchMode(true);
	}
}
