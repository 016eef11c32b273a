/*
 * Opens the equipment screen when its button is released, first saving coins and total experience
 * and pushing the game screen so it can be returned to.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.PrefsStore;

final class EquipScreenListener extends InputListener {
	final GameScreen screen;

	EquipScreenListener(GameScreen gameScreen) {
		super();
		screen = gameScreen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning true claims the touch, so libGDX delivers the matching touchUp.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// A cancelled touch focus does nothing; only a real release resets state to 0 and leaves.
		if (!event.isTouchFocusCancel()) {
			GameScreen.state = 0;
			PrefsStore.setIntPref("coin", Integer.valueOf(screen.coinCount));
			PrefsStore.setIntPref("experiences_total", Integer.valueOf(screen.totalExperience));
			MainActivity.screenStack.push("game screen");
			((MainActivity) screen.context).switchScreen("zhuangbei screen");
		}

	}
}
