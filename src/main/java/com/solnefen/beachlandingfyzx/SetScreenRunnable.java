/*
 * Performs the screen swap that GameApp.setScreen posts to the render thread. It hides the old
 * screen, shows the new one, stores it as current and sizes it to the display, with the spinner
 * shown around the swap.
 */
package com.solnefen.beachlandingfyzx;

import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

final class SetScreenRunnable implements Runnable {
	
	final GameApp game;
	private final Screen screen;
	
	SetScreenRunnable(GameApp game, Screen screen) {
		this.game = game;
		this.screen = screen;
	}
	
	public final void run() {
		( (MainActivity) this.game.context).setProgressVisibility(View.VISIBLE);
		if (this.game.currentScreen != null) {
			this.game.currentScreen.hide();
		}
		if (screen != null) {
			screen.show();
		}
		// A null argument leaves no screen current, and GameApp's null checks then skip rendering.
		this.game.currentScreen = screen;
		if (screen != null) {
			screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
		( (MainActivity) this.game.context).setProgressVisibility(View.GONE);
	}
}
