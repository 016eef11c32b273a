/*
 * Builds the pay confirmation window once, in the constructor, from main_screen atlas regions and
 * the songti23 font. Callers then set the text and button listeners, and add the window to a stage
 * or remove it. One instance can be shown and closed many times. Listeners pile up, because each
 * setter call adds a listener rather than replacing one.
 */
package com.solnefen.beachlandingfyzx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

/**
 * The pay prompt: a modal window centred on the 800x480 stage, holding a wrapped message and an OK
 * and a Cancel button. It uses no Actions, so it shows and takes touches on a stage that is drawn
 * but not acted.
 */
public final class ConfirmDialog {

	Window window;
	Label message;
	LocalTouchButton okButton;
	LocalTouchButton cancelButton;

	public ConfirmDialog() {
		RegionAtlas mainScreenAtlas = ResourceManager.loadAtlas("image/main_screen.atlas");
		BitmapFont font = ResourceManager.loadFont("data/songti23.fnt");
		TextureRegion bkg = mainScreenAtlas.findRegion("confirm_dialog_bg");

		// An empty title, with the background region used as the window skin.
		window = new Window("", new Window.WindowStyle(font, Color.WHITE, new TextureRegionDrawable(bkg)));
		window.setModal(true);
		window.setMovable(false);
		// The window's size comes from the background region, so the cell widths below depend on
		// it.
		window.setSize(bkg.getRegionWidth(), bkg.getRegionHeight());
		// Centres the window on an 800x480 stage. For example, a 400x240 background is placed at
		// (200, 120).
		window.setPosition((800 - window.getWidth()) / 2, (480 - window.getHeight()) / 2);

		message = new Label("", new Label.LabelStyle(font, Color.WHITE));
		// Wrapping needs a fixed cell width, which the message cell below supplies as the window
		// width minus 40.
		message.setWrap(true);
		okButton = new LocalTouchButton(mainScreenAtlas.findRegion("confirm_ok_up"),
				mainScreenAtlas.findRegion("confirm_ok_down"));
		cancelButton = new LocalTouchButton(mainScreenAtlas.findRegion("confirm_cancel_up"),
				mainScreenAtlas.findRegion("confirm_cancel_down"));

		// The message spans both columns above the two buttons.
		window.add(message).colspan(2).width(window.getWidth() - 40).expand();
		// Starts the button row. Each button takes half the row through expandX and keeps 20 units
		// of space below it.
		window.row();
		window.add(okButton).expandX().padBottom(20);
		window.add(cancelButton).expandX().padBottom(20);
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	/**
	 * Adds a listener, so calling this twice leaves both listeners on the OK button.
	 */
	public void setConfirmListener(EventListener listener) {
		okButton.addListener(listener);
	}

	public void setCancelListener(EventListener listener) {
		cancelButton.addListener(listener);
	}

	// Adds the window last, so it is drawn on top and, being modal, takes every touch.
	public void show(Stage stage) {
		stage.addActor(window);
	}

	/**
	 * Detaches the window from its stage; show can add it again later.
	 */
	public void close() {
		window.remove();
	}
}
