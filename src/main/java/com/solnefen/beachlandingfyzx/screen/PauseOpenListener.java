/*
 * Pause button on the game HUD that sets the shared GameScreen state to 3 once ClickListener
 * reports a full click over the actor.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Sets state 3, then runs ClickListener's default handling.
 */
final class PauseOpenListener extends ClickListener {
	final GameScreen screen;

	PauseOpenListener(GameScreen gameScreen) {
		super();
		screen = gameScreen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// GamePayConfirmListener also sets value 3 before it leaves for the shop.
		GameScreen.state = 3;
		super.clicked(event, x, y);
	}
}
