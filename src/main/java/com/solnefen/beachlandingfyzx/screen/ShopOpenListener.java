/*
 * Opens the shop screen when its button is released, saving the coin total and pushing the game
 * screen so it can be returned to. touchDown returns true so that the release is delivered.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.PrefsStore;

final class ShopOpenListener extends InputListener {
	final GameScreen screen;

	ShopOpenListener(GameScreen gameScreen) {
		super();
		screen = gameScreen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// A cancelled touch focus skips the switch, but super.touchUp is still called.
		if (!event.isTouchFocusCancel()) {
			PrefsStore.setIntPref("coin", Integer.valueOf(screen.coinCount));
			MainActivity.screenStack.push("game screen");
			((MainActivity) screen.context).switchScreen("shop screen");
		}

		super.touchUp(event, x, y, pointer, button);
	}
}
