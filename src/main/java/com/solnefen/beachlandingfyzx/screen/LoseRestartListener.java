/*
 * Lose-panel restart handler that starts a new round on the same GameScreen instance. It saves
 * progress, sets the shared state to 2, restarts "gamebg", runs show() again and begins the
 * countdown.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

/**
 * Restart button. touchDown returns true so that touchUp is delivered.
 */
final class LoseRestartListener extends InputListener {
	final GameScreen screen;

	LoseRestartListener(GameScreen gameScreen) {
		super();
		screen = gameScreen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// A cancelled touch does nothing. Otherwise progress is saved before the state changes and
		// "gamebg" restarts.
		if (!event.isTouchFocusCancel()) {
			screen.saveProgress();
			GameScreen.state = 2;
			ResourceManager.stopMusic();
			ResourceManager.playMusic("gamebg", true);
			// show() is called directly on the current instance, with no screen switch;
			// startCountdown runs after it.
			screen.show();
			screen.startCountdown();
		}

		// The super call runs for cancelled and completed touches alike.
		super.touchUp(event, x, y, pointer, button);
	}
}
