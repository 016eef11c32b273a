/*
 * Switches the shared bullet between the huopao and jiqiang stats when the cannon button is
 * touched, and updates the ammo counters, missileHud and bulletLabel to match. It then stores
 * bullet.isDual() under is_huopao.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.PrefsStore;

/**
 * Toggles missileMode. Without a cannon, it opens the shop dialog on tab 2 instead, and the mode
 * stays unchanged.
 */
final class CannonToggleListener extends InputListener {
	final GameScreen screen;

	CannonToggleListener(GameScreen gameScreen) {
		super();
		screen = gameScreen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (!screen.missileMode) {
			if (!screen.progressStore.hasUsedHuopao()) {
				GameScreen.state = 6;
				((MainActivity) screen.context).selectShopTab(2);
				screen.payDialog.setMessage("亲，您目前还没有装备火炮，火炮威力更强火力更大，点击确定进入商店选购。");
				screen.payDialog.show(screen.stage);
			} else {
				// The huopao's stats are applied, then the range is set to the stored shells.
				screen.missileMode = !screen.missileMode;
				screen.bullet.applyConfig(screen.progressStore.getHuopaoStats());
				screen.bullet.setRange(screen.progressStore.getCannonBullet());
				// Cannon ammo is reloaded from the stored shell count on each switch into
				// missileMode, so the stored value, not the previous cannonBulletCount, decides
				// what is available.
				screen.cannonBulletCount = screen.bullet.getRange();
				screen.missileHud.setWeapon(true, screen.bullet.getTier(), screen.bullet.getRange());
				screen.bulletLabel.setText(String.valueOf(screen.cannonBulletCount));
			}
		} else {
			screen.missileMode = !screen.missileMode;
			screen.bullet.applyConfig(screen.progressStore.getJiqiangStats());
			screen.missileHud.setWeapon(false, screen.bullet.getTier(), screen.bullet.getRange());
			// bulletCount is refilled to a full range only when it is empty; otherwise the
			// leftover carries over. The bar shows it as a fraction, e.g. 15 of a range of 30
			// gives 0.5.
			if (screen.bulletCount == 0) {
				screen.bulletCount = screen.bullet.getRange();
			}

			screen.missileHud.setProgress((float) screen.bulletCount / screen.bullet.getRange());
			screen.bulletLabel.setText(String.valueOf(screen.bulletCount));
		}

		// This runs on every touch, including when the shop dialog opened, so the flag reflects
		// whatever stats the bullet holds afterwards.
		PrefsStore.setBoolPref("is_huopao", Boolean.valueOf(screen.bullet.isDual()));
		return true;
	}
}
