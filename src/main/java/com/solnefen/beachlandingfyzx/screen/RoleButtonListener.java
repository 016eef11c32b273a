/*
 * Clicking the play button records the main screen on the screen stack, then switches to the role
 * screen.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;

final class RoleButtonListener extends ClickListener {
	RoleButtonListener(MainScreen screen) {
		super();
		this.screen = screen;
	}
	
	/**
	 * Returns true so that touchUp is delivered to this listener wherever the finger is lifted.
	 */
	@Override
	public boolean touchDown(InputEvent event, 
			float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		// The push happens before the switch, so the stack holds "main screen" while switchScreen
		// runs.
		MainActivity.screenStack.push("main screen");
		((MainActivity)this.screen.context).switchScreen("role screen");
		super.touchUp(event, x, y, pointer, button);
	}
	
	final MainScreen screen;
}
