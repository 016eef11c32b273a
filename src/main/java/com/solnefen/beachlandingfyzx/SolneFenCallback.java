/*
 * Applies a completed purchase. The index selects a coin amount and a money value from
 * PurchaseTable, and task progress is written to the database. Both values are then added to
 * stored preferences, and each coin display that exists is refreshed. Failures are only logged.
 */
package com.solnefen.beachlandingfyzx;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.Gdx;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.database.EquipDbHelper;
import com.solnefen.beachlandingfyzx.database.TaskTable;
import com.solnefen.beachlandingfyzx.purchase.PurchaseCallback;
import com.solnefen.beachlandingfyzx.purchase.PurchaseTable;

final class SolneFenCallback implements PurchaseCallback {
	final MainActivity activity;
	
	SolneFenCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int index) {
		int amount;
		int money;
		// Example: index -1 gives amount 0 and money 0. Coins stay unchanged, but task 3 is still
		// marked below.
		if (index < 0 || index >= PurchaseTable.amounts.length) {
			amount = 0;
		} else {
			amount = PurchaseTable.amounts[index];
		}
		// Checked separately because the two arrays may differ in length.
		if (index < 0 || index >= PurchaseTable.counts.length) {
			money = 0;
		} else {
			money = PurchaseTable.counts[index];
		}
		
		// On Android, Gdx.app is the running activity, which is a Context. The database is closed
		// after both task writes.
		SQLiteDatabase db = new EquipDbHelper( (Context) Gdx.app ).getWritableDatabase();
		TaskTable.markTaskCompleted(db, 3, 1);
		// Compares only this purchase's money and uses a strict bound: money 10 does not mark task
		// 4, but 11 does.
		if (money > 10) {
			TaskTable.markTaskCompleted(db, 4, 10);
		}
		db.close();
		
		
		// Read-modify-write on both totals. For example, coin 100 plus amount 500 stores 600, and
		// moneyin grows by this purchase's money.
		int coin = PrefsStore.getIntPref("coin", 0);
		money += PrefsStore.getIntPref("moneyin", 0);
		PrefsStore.setIntPref("coin", Integer.valueOf(coin + amount));
		PrefsStore.setIntPref("moneyin", Integer.valueOf(money));
		// Each screen is refreshed only if it exists, so the new totals show wherever coins
		// appear.
		if (this.activity.roleScreen != null) {
			this.activity.roleScreen.refreshCoins();
		}
		if (this.activity.gameScreen != null) {
			this.activity.gameScreen.loadCoins();
		}
		if (this.activity.shopScreen != null) {
			this.activity.shopScreen.refreshCoins();
		}
		if (this.activity.equipScreen != null) {
			this.activity.equipScreen.refreshCoins();
		}
	}
	
	@Override
	public final void onFailure(String error) {
		Log2.error("BeachLanding", "onSolneFenFail:"+error);
	}
}
