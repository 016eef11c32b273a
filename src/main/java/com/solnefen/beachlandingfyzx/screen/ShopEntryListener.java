/*
 * Opens the shop from the game screen. It first stores the current coin count under the preference
 * key "coin", then pushes "game screen" onto the stack and switches to the shop screen.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.PrefsStore;

final class ShopEntryListener extends InputListener {
	
	ShopEntryListener(GameScreen screen) {
		super();
		this.screen = screen;
	}
	
	/**
	 * Returns true so that the stage delivers the matching touchUp to this listener.
	 */
	@Override
	public boolean touchDown(InputEvent event, 
			float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		// When the stage cancels touch focus, it still sends touchUp with this flag set. Skipping
		// the save and the switch then stops a cancelled touch from opening the shop.
		if (!event.isTouchFocusCancel()) {
			//保存当前金币数据...
			PrefsStore.setIntPref("coin", screen.coinCount);
			MainActivity.screenStack.push("game screen");
			((MainActivity)this.screen.context).switchScreen("shop screen");
		}
		// Runs whether or not the touch was cancelled.
		super.touchUp(event, x, y, pointer, button);
	}
	
	final GameScreen screen;
}
