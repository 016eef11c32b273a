/*
 * Lose-panel quit handler that takes the player from a finished game back to the previous screen.
 * It resets the shared GameScreen state to 0, restarts the "gamebg" track, stores the coin count
 * and then asks the screen to return.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

/**
 * Return-to-menu button. touchDown returns true so that touchUp is delivered.
 */
final class LoseQuitListener extends InputListener {
	final GameScreen screen;

	LoseQuitListener(GameScreen gameScreen) {
		super();
		screen = gameScreen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (!event.isTouchFocusCancel()) {
			// State 0 and the coin save both happen before returnToPreviousScreen. A cancelled
			// touch does nothing.
			GameScreen.state = 0;
			// The current track is stopped before "gamebg" is started with its flag set to true.
			ResourceManager.stopMusic();
			ResourceManager.playMusic("gamebg", true);
			// Writes the owner's in-memory coinCount under the key "coin".
			PrefsStore.setIntPref("coin", Integer.valueOf(screen.coinCount));
			screen.returnToPreviousScreen();
		}

		// The super call runs for cancelled and completed touches alike.
		super.touchUp(event, x, y, pointer, button);
	}
}
