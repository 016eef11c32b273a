/*
 * Drives the fire button: a press fires once if the active weapon has ammo, and a release stops
 * firing and clears the HUD's firing flag.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

final class FireButtonListener extends InputListener {
	final GameScreen screen;

	FireButtonListener(GameScreen gameScreen) {
		super();
		screen = gameScreen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		boolean canFire;
		// In missileMode, cannonBulletCount is checked, otherwise bulletCount. A count of 0 fires
		// nothing.
		if (screen.missileMode) {
			if (screen.cannonBulletCount > 0) {
				canFire = true;
			} else {
				canFire = false;
			}
		} else if (screen.bulletCount > 0) {
			canFire = true;
		} else {
			canFire = false;
		}

		if (canFire) {
			screen.fireBullet();
		}

		// Returns true even with no ammo, so touchUp still arrives and firing is stopped.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (!event.isTouchFocusCancel()) {
			screen.stopFiring();
			screen.missileHud.setFiring(false);
		}

		// This check runs whether or not the touch was cancelled, and plays the sound only when
		// missileMode is off and bullets remain.
		if (!screen.missileMode && screen.bulletCount > 0) {
			ResourceManager.playSound("bulletfalling");
		}

	}
}
