/*
 * Handles a click on a role's buy button. With enough coins it charges the price, saves the coin
 * total, replaces screen.player with the role's stats at full health, closes buyPanel and
 * activates the role. Otherwise it opens the shop with the game screen pushed for the return.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.actors.UnitStats;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.core.PrefsStore;

/**
 * Buys a role for price. UnitStats and roleStore take roleIndex + 1. Too few coins sends the
 * player to the shop.
 */
final class CharacterBuyListener extends ClickListener {
	final GameScreen screen;
	private final int price;
	private final int roleIndex;

	CharacterBuyListener(GameScreen gameScreen, int price, int roleIndex) {
		super();
		screen = gameScreen;
		this.price = price;
		this.roleIndex = roleIndex;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		Log2.debug("TAG", "=====角色购买=");
		if (screen.coinCount >= price) {
			screen.spendCoin(price);
			// Saved right after spendCoin so that the stored total matches the charge.
			PrefsStore.setIntPref("coin", Integer.valueOf(screen.coinCount));
			screen.player = new UnitStats(roleIndex + 1);
			screen.maxHealth = screen.player.getMaxHp();
			// The new role starts at full health.
			screen.lastHealth = screen.maxHealth;
			screen.buyPanel.setVisible(false);
			screen.buyPanel.finish();
			screen.roleStore.activateRole(roleIndex + 1);
		} else {
			MainActivity.screenStack.push("game screen");
			((MainActivity) screen.context).switchScreen("shop screen");
		}
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// The point goes through buyPanel's stage-to-local and then the listener actor's
		// parent-to-local conversion before ClickListener tests whether the release counts as a
		// click. With no buyPanel, the raw x and y are passed on.
		Vector2 point = new Vector2(x, y);
		if (screen.buyPanel != null) {
			screen.buyPanel.stageToLocalCoordinates(point);
			event.getListenerActor().parentToLocalCoordinates(point);
		}

		super.touchUp(event, point.x, point.y, pointer, button);
	}
}
