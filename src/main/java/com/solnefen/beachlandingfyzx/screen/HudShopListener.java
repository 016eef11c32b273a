/*
 * HUD shop button that leaves the running game for the shop and keeps "game screen" on the screen
 * stack as the way back.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.PrefsStore;

/**
 * State 1 and the coin save happen, and "game screen" is pushed, before the switch. startCountdown
 * runs after it.
 */
final class HudShopListener extends ClickListener {
	final GameScreen screen;

	HudShopListener(GameScreen gameScreen) {
		super();
		screen = gameScreen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// Uses clicked, so unlike the touchUp-based listeners it fires only for a release that
		// ClickListener counts as a click over the actor.
		GameScreen.state = 1;
		PrefsStore.setIntPref("coin", Integer.valueOf(screen.coinCount));
		MainActivity.screenStack.push("game screen");
		((MainActivity) screen.context).switchScreen("shop screen");
		// Called after the switch request; GamePayConfirmListener makes no such call.
		screen.startCountdown();
		super.clicked(event, x, y);
	}
}
