package com.solnefen.beachlandingfyzx;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ExitDialogRunnable exitDialog;
	
	ConfirmClickListener(ExitDialogRunnable exitDialog) {
		this.exitDialog = exitDialog;
	}
	
	/**
	 * Drops one more history entry, then goes to the mode screen that Back already popped.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		if (MainActivity.screenStack != null && !MainActivity.screenStack.isEmpty()) {
			MainActivity.screenStack.pop();
		}
		this.exitDialog.activity.switchScreen("mode screen");
	}
}
