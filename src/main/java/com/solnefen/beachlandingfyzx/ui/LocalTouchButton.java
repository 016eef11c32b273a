package com.solnefen.beachlandingfyzx.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public final class LocalTouchButton extends Button {

	SpriteGroup group;
	/**
	 * Scratch vector reused by ButtonClickListener on every touch-up.
	 */
	Vector2 localPoint = new Vector2();

	public LocalTouchButton(TextureRegion r1, TextureRegion r2) {
		this(new TextureRegionDrawable(r1), new TextureRegionDrawable(r2));
	}
	
	public LocalTouchButton(Drawable up, Drawable down){
		super(up, down);
		
		addListener(new ButtonClickListener(this));
	}
	
	public LocalTouchButton(Array<TextureRegion> regions){
		// The first region is the up image and the last is the down image; a one-element array
		// uses the same region for both.
		this(regions.first(), regions.peek());
	}
	
	/**
	 * Set by SpriteGroup.addChild. Non-null means touch coordinates are converted through the
	 * group.
	 */
	public void setGroup(SpriteGroup group){
		this.group = group;
	}
	
	

}
