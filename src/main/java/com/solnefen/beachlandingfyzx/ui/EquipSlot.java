/*
 * Draws one weapon tile. The icon is centred in its cell, a lock is drawn while the stored level
 * is 0, and a frame is drawn when EquipScreen's selection equals this id. A used tag sits in the
 * top right when WeaponStore's in-use id matches. A click writes the id into EquipScreen's static
 * selectedMachine or selectedCannon. draw reads those fields and the store on every frame, so a
 * selection or upgrade shows without any extra call.
 */
package com.solnefen.beachlandingfyzx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.database.WeaponStore;
import com.solnefen.beachlandingfyzx.screen.EquipScreen;

/**
 * One weapon of the equipment screen: ids 100 to 103 are the guns jiqiang10 to 13, ids 200 to 202
 * the cannons huopao14 to 16. Its table cell gives it its size. A click selects it.
 */
public final class EquipSlot extends Actor {

	private TextureRegion icon;
	private TextureRegion selectedFrame;
	private TextureRegion lockIcon;
	private TextureRegion usedTag;
	private WeaponStore store;
	private int id;

	public EquipSlot(TextureRegion icon, TextureRegion selectedFrame, TextureRegion lockIcon,
			TextureRegion usedTag, WeaponStore store, int id) {
		this.icon = icon;
		this.selectedFrame = selectedFrame;
		this.lockIcon = lockIcon;
		this.usedTag = usedTag;
		this.store = store;
		this.id = id;
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Ids below 200 count as guns and all others as cannons.
				if (EquipSlot.this.id < 200) {
					EquipScreen.selectedMachine = EquipSlot.this.id;
				} else {
					EquipScreen.selectedCannon = EquipSlot.this.id;
				}
			}
		});
	}

	// The stored value is id * 100 + level; level 0 is not owned yet.
	private int getLevel() {
		// For example, a stored 1003 gives level 3, while a stored 1000 gives level 0 and the tile
		// is drawn locked.
		switch (id) {
		case 100:
			return store.getJiqiang10() % 100;
		case 101:
			return store.getJiqiang11() % 100;
		case 102:
			return store.getJiqiang12() % 100;
		case 103:
			return store.getJiqiang13() % 100;
		case 200:
			return store.getHuopao14() % 100;
		case 201:
			return store.getHuopao15() % 100;
		case 202:
			return store.getHuopao16() % 100;
		}
		// Ids outside the seven cases fall through to 0 and so always show the lock.
		return 0;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		// The tint honours both the actor's colour and the parent's alpha.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float x = getX();
		float y = getY();
		// Centres the icon in the cell. For example, a cell 100 wide and an icon 80 wide put the
		// icon 10 in from x.
		batch.draw(icon, x + (getWidth() - icon.getRegionWidth()) / 2, y + (getHeight() - icon.getRegionHeight()) / 2);
		if (getLevel() == 0) {
			batch.draw(lockIcon, x + (getWidth() - lockIcon.getRegionWidth()) / 2,
					y + (getHeight() - lockIcon.getRegionHeight()) / 2);
		}
		// Stored used ids are 10 to 13 for guns and 14 to 16 for cannons.
		boolean selected = id < 200 ? EquipScreen.selectedMachine == id : EquipScreen.selectedCannon == id;
		// Gun 101 matches used id 11 (101 - 90), and cannon 201 matches used id 15 (201 - 186).
		boolean used = id < 200 ? store.getUsedJiqiangId() == id - 90 : store.getUsedHuopaoId() == id - 186;
		if (selected) {
			batch.draw(selectedFrame, x + (getWidth() - selectedFrame.getRegionWidth()) / 2,
					y + (getHeight() - selectedFrame.getRegionHeight()) / 2);
		}
		if (used) {
			// The used tag is pinned to the top-right corner of the cell.
			batch.draw(usedTag, x + getWidth() - usedTag.getRegionWidth(), y + getHeight() - usedTag.getRegionHeight());
		}
	}
}
