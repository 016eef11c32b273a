/*
 * Confirm handler for the game screen's pay dialog that leaves the game for the shop. It writes
 * the game's coin count to preferences and pushes "game screen" onto the activity's screen stack
 * before the switch.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.PrefsStore;

/**
 * Pay-dialog confirm. There is no cancel check, so every touchUp sets state 3, saves coins, pushes
 * "game screen", switches to the shop, then closes the dialog.
 */
final class GamePayConfirmListener extends ClickListener {
	final GameScreen screen;

	GamePayConfirmListener(GameScreen gameScreen) {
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
		GameScreen.state = 3;
		// The stored value is the screen's in-memory coinCount, boxed for setIntPref under the key
		// "coin".
		PrefsStore.setIntPref("coin", Integer.valueOf(screen.coinCount));
		// Pushed before switchScreen, the same order HudShopListener and LoseShopListener use.
		MainActivity.screenStack.push("game screen");
		((MainActivity) screen.context).switchScreen("shop screen");
		// The dialog is closed only after the screen switch has been requested.
		screen.payDialog.close();
		super.touchUp(event, x, y, pointer, button);
	}
}
