/*
 * Draws one shop product and records a click by writing its id into ShopScreen.mode. Ownership and
 * in-use state are read from PlayerStore on every draw, so the tags follow purchases without a
 * refresh. Ids 200 to 202 are experience cards and 303 to 308 are guns and cannons; any other id
 * never shows a tag. The optional price label is a DigitDisplay placed relative to the button.
 */
package com.solnefen.beachlandingfyzx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.actors.DigitDisplay;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.database.PlayerStore;
import com.solnefen.beachlandingfyzx.screen.ShopScreen;

/**
 * One item of the shop: its icon and price label, the selection frame while ShopScreen.mode holds
 * its id, and the owned and in-use tags. A click selects it; the tag and frame regions may be null.
 */
public final class ShopItemButton extends Actor {

	private PlayerStore data;
	private TextureRegion icon;
	private int id;
	private TextureRegion selected;
	private TextureRegion gotTag;
	private TextureRegion usedTag;
	private DigitDisplay label;
	private float labelX;
	private float labelY;

	public ShopItemButton(PlayerStore data, TextureRegion icon, int id, TextureRegion selected,
			TextureRegion gotTag, TextureRegion usedTag) {
		this.data = data;
		this.icon = icon;
		this.id = id;
		this.selected = selected;
		this.gotTag = gotTag;
		this.usedTag = usedTag;
		// The size comes from the icon, so hit tests cover exactly the icon's area.
		setSize(icon.getRegionWidth(), icon.getRegionHeight());
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ShopScreen.mode = ShopItemButton.this.id;
			}
		});
	}

	// x and y are relative to the button. setText rebuilds the sprites, so the scale comes after.
	public void setLabel(String text, float x, float y, float scale, float spacing) {
		// A new DigitDisplay is built on each call, replacing any earlier label.
		label = new DigitDisplay(ResourceManager.loadAtlas("image/digit_display.atlas"));
		label.setText(text);
		label.setScaleSpacing(scale, spacing);
		labelX = x;
		labelY = y;
	}

	// Same tests as ShopScreen.render: a weapon is owned once its count is not a multiple of 100.
	private boolean isOwned() {
		switch (id) {
		case 200:
			return data.hasDoubleExperienceCard();
		case 201:
			return data.hasTripleExperienceCard();
		case 202:
			return data.hasFourfoldExperienceCard();
		case 303:
			// For example, a count of 300 reads as not owned, while 301 reads as owned.
			return data.getJiqiang11Count() % 100 != 0;
		case 304:
			return data.getJiqiang12Count() % 100 != 0;
		case 305:
			return data.getJiqiang13Count() % 100 != 0;
		case 306:
			return data.getHuopao14Count() % 100 != 0;
		case 307:
			return data.getHuopao15Count() % 100 != 0;
		case 308:
			return data.getHuopao16Count() % 100 != 0;
		}
		// Any id not listed above is never shown as owned.
		return false;
	}

	private boolean isUsed() {
		switch (id) {
		case 200:
		case 201:
		case 202:
			// Card 200 matches used card 2, card 201 matches 3, and card 202 matches 4.
			return data.getUsedExperienceCard() == id - 198;
		case 303:
		case 304:
		case 305:
			// Gun 303 matches used id 11, and gun 305 matches used id 13.
			return data.getUsedJiqiangId() == id - 292;
		case 306:
		case 307:
		case 308:
			// Cannon 306 matches used id 14, and cannon 308 matches used id 16.
			return data.getUsedHuopaoId() == id - 292;
		}
		return false;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(icon, getX(), getY());
		// The label is skipped until setLabel has run.
		if (label != null) {
			label.setPosition(getX() + labelX, getY() + labelY);
			label.draw(batch, parentAlpha);
			// Resets the batch colour after the label, so the frame and tags drawn next use this
			// actor's tint whatever the label left set.
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		}
		// The frame is centred on the icon and the tags sit in its top right corner.
		if (selected != null && ShopScreen.mode == id) {
			batch.draw(selected, getX() + (getWidth() - selected.getRegionWidth()) / 2,
					getY() + (getHeight() - selected.getRegionHeight()) / 2);
		}
		// The got tag is drawn in the top-right corner.
		if (gotTag != null && isOwned()) {
			batch.draw(gotTag, getX() + getWidth() - gotTag.getRegionWidth(),
					getY() + getHeight() - gotTag.getRegionHeight());
		}
		// When a got tag exists, the used tag sits directly below it, lowered by the got tag's
		// height.
		if (usedTag != null && isUsed()) {
			batch.draw(usedTag, getX() + getWidth() - usedTag.getRegionWidth(),
					getY() + getHeight() - usedTag.getRegionHeight() - (gotTag != null ? gotTag.getRegionHeight() : 0));
		}
	}
}
