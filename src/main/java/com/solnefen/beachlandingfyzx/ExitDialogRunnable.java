/*
 * Builds the confirmation dialog that the Back handler posts to the UI thread when a game is left
 * mid-play. Confirm goes to the mode screen; cancel restores the popped stack entry.
 */
package com.solnefen.beachlandingfyzx;

import android.app.AlertDialog;

final class ExitDialogRunnable implements Runnable {
	
	final MainActivity activity;
	
	ExitDialogRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		new AlertDialog.Builder(this.activity).setTitle(R$string.app_name).setMessage("亲，你当前正在激烈的火拼中，确定退出当前游戏界面吗?").setNegativeButton("取消", new CancelClickListener(this)).setPositiveButton("确定", new ConfirmClickListener(this)).show();
	}
}
