/*
 * Clicking the equip button sends the app from the main screen to the equipment screen.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;

final class EquipButtonListener extends ClickListener {
	EquipButtonListener(MainScreen screen) {
		super();
		this.screen = screen;
	}
	
	/**
	 * Returning true makes the stage deliver the matching touchUp to this listener, even if the
	 * finger lifts outside the button.
	 */
	@Override
	public boolean touchDown(InputEvent event, 
			float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		// Pushes "main screen" before switchScreen runs, so the stack already holds it during the
		// switch.
		MainActivity.screenStack.push("main screen");
		((MainActivity)this.screen.context).switchScreen("zhuangbei screen");
		super.touchUp(event, x, y, pointer, button);
	}
	
	final MainScreen screen;
}
