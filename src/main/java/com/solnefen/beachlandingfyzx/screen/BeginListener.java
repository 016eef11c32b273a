/*
 * Starts a round when its actor is released: it flags GameScreen as running and then asks the
 * owning screen to begin its countdown.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class BeginListener extends InputListener {
	
	BeginListener(GameScreen screen) {
		super();
		this.screen = screen;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Claiming the touch-down is what routes the matching touchUp to this listener.
		return true;
	}
	
	/**
	 * Unlike the other listeners, this runs even when touch focus was cancelled. It marks the game
	 * running before the countdown starts.
	 */
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		//re-run
		GameScreen.markRunning();
		this.screen.startCountdown();
	}
	
	final GameScreen screen;
}
