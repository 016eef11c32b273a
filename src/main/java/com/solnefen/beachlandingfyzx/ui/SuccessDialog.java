package com.solnefen.beachlandingfyzx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

public final class SuccessDialog{
	
	Window window;

	/**
	 * Fade in 0.5 s, hold 1 s, fade out 0.5 s, then remove the window: about 2 s in all. Rotation
	 * is never changed from 0, so rotateTo only waits. Clearing first makes each call restart the
	 * sequence instead of stacking another.
	 */
	private void startAnimation(){
		AlphaAction alphaIn = Actions.alpha(1.0f, 0.5f, Interpolation.linear);
		AlphaAction alphaOut = Actions.alpha(0.0f, 0.5f, Interpolation.linear);
		Runnable removeEvent = new WindowRemover(this);
		
		SequenceAction actions = Actions.sequence(alphaIn, 
				Actions.rotateTo(0.0f, 1.0f),
				alphaOut,
				Actions.run(removeEvent));
		this.window.clearActions();
		
		this.window.addAction(actions);
	}
	
	public SuccessDialog(int type){
		RegionAtlas mainScreenAtlas = ResourceManager.loadAtlas("image/main_screen.atlas");
		BitmapFont buyFont = ResourceManager.loadFont("data/songti23.fnt");
		
		// type为1时显示购买成功，否则显示升级成功
		TextureRegion buy_success = null;
		if(type == 1)
			buy_success = mainScreenAtlas.findRegion("buy_success");
		else
			buy_success = mainScreenAtlas.findRegion("upgrade_success");
		
		TextureRegionDrawable bkg = new TextureRegionDrawable(buy_success);
		Window.WindowStyle style = new Window.WindowStyle(buyFont, Color.CYAN, bkg);
		
		// Fixed pixel rectangle spanning x 222 to 578 and y 138 to 342.
		window = new Window(" ", style);
		window.setPosition(222, 138);
		window.setMovable(true);
		window.setWidth(356);
		window.setHeight(204);
		window.setModal(false);
		// Actions only advance once the window is on a stage, and show() restarts them anyway.
		startAnimation();
	}
	
	public void show(Stage stage){
		startAnimation();
		
		stage.addActor(window);
	}
}
