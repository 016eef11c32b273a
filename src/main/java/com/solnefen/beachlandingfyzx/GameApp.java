/*
 * Drives the libGDX lifecycle for one active screen at a time. create sets up resources and starts
 * the first screen by hand. The pause, resume, resize and render callbacks forward to
 * currentScreen when it is not null. setScreen defers each swap to SetScreenRunnable.
 */
package com.solnefen.beachlandingfyzx;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.screen.BaseScreen;

public final class GameApp extends Game {
	
	/**
	 * Package-private so that SetScreenRunnable can replace it after hiding the old screen.
	 */
	Screen currentScreen = null;
    /**
     * SetScreenRunnable casts this to MainActivity, so it must be one.
     */
    Context context;
    
    public GameApp(Context context,BaseScreen screen) {
        this.context = context;
        this.currentScreen = screen;
    }
	
	@Override
	public final void create() {
        
		ResourceManager.initialize();
		ResourceManager.playMusic("gamebg",true);
		((BaseScreen)currentScreen).initOnce();
		
		// setScreen is overridden and does not swap immediately, so the first screen gets show and
		// resize here directly.
		currentScreen.show();
		currentScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public final void dispose() {
		super.dispose();
		ResourceManager.dispose();
	}

	@Override
	public final void pause() {
		if (this.currentScreen != null) {
			this.currentScreen.pause();
		}
	}

	@Override
	public final void render() {
		// Runs every frame before rendering, so queued loading advances even while no screen is
		// current.
		ResourceManager.updateLoading();
		if (this.currentScreen != null) {
			this.currentScreen.render(Gdx.graphics.getDeltaTime());
		}
	}

	@Override
	public final void resize(int width, int height) {
		if (this.currentScreen != null) {
			this.currentScreen.resize(width, height);
		}
	}

	@Override
	public final void resume() {
		if (this.currentScreen != null) {
			this.currentScreen.resume();
		}
	}

	@Override
	public final void setScreen(Screen screen) {
		// Posting runs the swap on the render thread at the start of a later frame rather than in
		// the middle of the current one.
		Gdx.app.postRunnable( new SetScreenRunnable(this, screen) );
		
	
	}
}
