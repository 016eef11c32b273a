/*
 * Cancel handler for the game screen's pay dialog. On release it selects shop tab 0 through the
 * activity, closes the dialog and puts the game back into state 1. State is a static field on
 * GameScreen, so every game screen instance reads the same value.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;

/**
 * Pay-dialog cancel. Every touchUp resets the shop selection to 0 and closes the dialog before
 * setting state 1.
 */
final class GamePayCancelListener extends ClickListener {
	final GameScreen screen;

	GamePayCancelListener(GameScreen gameScreen) {
		super();
		screen = gameScreen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y,
								   int pointer, int button) {
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		((MainActivity) screen.context).selectShopTab(0);
		screen.payDialog.close();
		// Set after the dialog closes; PauseContinueListener and HudShopListener set the same
		// value 1.
		GameScreen.state = 1;
		super.touchUp(event, x, y, pointer, button);
	}
}
