package com.solnefen.beachlandingfyzx;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ExitDialogRunnable exitDialog;
	
	ConfirmClickListener(ExitDialogRunnable exitDialog) {
		this.exitDialog = exitDialog;
	}
	
	/**
	 * Goes to the mode screen that Back already popped.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		this.exitDialog.activity.switchScreen("mode screen");
	}
}
