/*
 * Handles the exit dialog's cancel button by putting the mode screen name back on the navigation
 * stack.
 */
package com.solnefen.beachlandingfyzx;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final ExitDialogRunnable exitDialog;
	
	CancelClickListener(ExitDialogRunnable exitDialog) {
		this.exitDialog = exitDialog;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// The Back handler popped this entry before showing the dialog; it is only restored when
		// other entries remain.
		if (MainActivity.screenStack != null && !MainActivity.screenStack.isEmpty()) {
			MainActivity.screenStack.push("mode screen");
		}
	}
}
