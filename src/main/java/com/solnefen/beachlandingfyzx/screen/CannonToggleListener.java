package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.PrefsStore;

/**
 * Toggles cannonMode. Without a cannon, it opens the shop dialog on item 2 instead, and the mode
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
		if (!screen.cannonMode) {
			if (!screen.progressStore.hasCannon()) {
				GameScreen.state = 6;
				((MainActivity) screen.context).selectShopItem(2);
				screen.payDialog.showMessage("亲，您目前还没有装备火炮，火炮威力更强火力更大，点击确定进入商店选购。");
				screen.payDialog.showForStage(screen.stage);
			} else {
				// The later setAmmoCapacity call wins, so capacity ends as getCannonAmmo().
				screen.cannonMode = !screen.cannonMode;
				screen.bullet.setAmmoCapacity(screen.progressStore.getMissileAmmo());
				screen.bullet.setAmmoCapacity(screen.progressStore.getCannonAmmo());
				screen.missileCount = screen.bullet.getAmmoCapacity();
				screen.missileHud.setMode(true, screen.bullet.getBarWidth(), screen.bullet.getAmmoCapacity());
				screen.bulletLabel.setText(String.valueOf(screen.missileCount));
			}
		} else {
			screen.cannonMode = !screen.cannonMode;
			screen.bullet.setAmmoCapacity(screen.progressStore.getDefaultAmmo());
			screen.missileHud.setMode(false, screen.bullet.getBarWidth(), screen.bullet.getAmmoCapacity());
			// A count of 0 is refilled to full capacity when switching back.
			if (screen.cannonCount == 0) {
				screen.cannonCount = screen.bullet.getAmmoCapacity();
			}

			// Float division, for example 15 of 30 gives 0.5. A capacity of 0 gives NaN or
			// Infinity.
			screen.missileHud.setFill((float) screen.cannonCount / screen.bullet.getAmmoCapacity());
			screen.bulletLabel.setText(String.valueOf(screen.cannonCount));
		}

		// Saved on every touch, including when the shop dialog was shown.
		PrefsStore.setPref("is_huopao", Boolean.valueOf(screen.bullet.isCannon()));
		return true;
	}
}
