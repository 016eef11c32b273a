/*
 * Clicking the shop button records the main screen on the screen stack, then switches to the shop
 * screen.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;

final class ShopButtonListener extends ClickListener {
	
	ShopButtonListener(MainScreen screen) {
		super();
		this.screen = screen;
	}
	
	/**
	 * Returns true so that the stage routes the following touchUp here.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Pushes "main screen" first, so the stack holds it when switchScreen("shop screen") runs.
		MainActivity.screenStack.push("main screen");
		((MainActivity)this.screen.context).switchScreen("shop screen");
		super.touchUp(event, x, y, pointer, button);
	}
	
	final MainScreen screen;
}
