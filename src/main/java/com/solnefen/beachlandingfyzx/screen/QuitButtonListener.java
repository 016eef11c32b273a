/*
 * Ends the activity when the quit button is released.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;

final class QuitButtonListener extends ClickListener {
	QuitButtonListener(MainScreen screen) {
		super();
		this.screen = screen;
	}
	
	/**
	 * Returns true so that the stage sends this listener the touchUp that follows.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		((MainActivity)this.screen.context).finish();
		super.touchUp(event, x, y, pointer, button);
	}
	
	final MainScreen screen;
}
