/*
 * Opens the in-game settings panel on release by setting the shared state to 4 and raising the
 * owner's settingsVisible flag. It also copies the live sensitivity into savedSensitivity, which
 * SettingsTouchListener later overwrites with 2, 3 or 5.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class SettingsOpenListener extends InputListener {
	SettingsOpenListener(GameScreen screen) {
		super();
		
		this.screen = screen;
	}
	
	@Override
	public boolean touchDown(InputEvent event, 
			float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		// A cancelled touch starts nothing. This only sets flags, and the screen reacts to
		// settingsVisible on its own. The pending sensitivity starts as the current one, so
		// Apply with no new choice keeps it.
		if (!event.isTouchFocusCancel()) {
			GameScreen.state = 4;
			screen.settingsVisible = true;
			screen.savedSensitivity = screen.sensitivity;
		}
	}
	
	/**
	 * The screen whose flags touchUp writes; the constructor above assigns it, though it is
	 * declared after it.
	 */
	final GameScreen screen;
}
