/*
 * Handles a touch on the full-screen bomb button. A stocked bomb is used first; failing that, one
 * is bought for GameConfig.buildCosts[2] coins; failing both, the pay dialog opens on shop tab 0.
 * Both paid paths play two sounds and fill the screen's enemies list with eight explosion
 * animations. They then deal 1000 damage to each visible enemy in Registry.activeEnemies,
 * crediting experience, coins and kill counters for those that die. Every path returns true, so
 * the touch is always consumed.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.config.GameConfig;
import com.solnefen.beachlandingfyzx.core.FrameAnimation;
import com.solnefen.beachlandingfyzx.core.Registry;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.c.GameObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

final class BombPurchaseListener extends InputListener {
	final GameScreen screen;

	BombPurchaseListener(GameScreen gameScreen) {
		super();
		screen = gameScreen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// A stocked bomb takes precedence, so coins are spent only when bombCount is 0.
		if (screen.bombCount > 0) {
			ResourceManager.playSound("backup");
			ResourceManager.playSound("fullscreenbomsound");
			screen.bombCount = screen.bombCount - 1;
			// The list is emptied before the eight FrameAnimations are added, so only this bomb's
			// explosions remain in it. They are placed at x 50..549 and y 100..299, run at 0.06 s
			// per frame and start at screen.elapsedTime.
			screen.enemies.clear();
			Random random = new Random();

			for (int i = 0; i < 8; i++) {
				float spawnX = (float) (50 + random.nextInt(500));
				float spawnY = (float) (100 + random.nextInt(200));
				screen.enemies.add(new FrameAnimation(spawnX, spawnY, new Animation(0.06F, screen.explodeFrames), screen.elapsedTime, false));
			}

			Iterator<GameObject> iterator = ((ArrayList<GameObject>) Registry.activeEnemies).iterator();

			while (iterator.hasNext()) {
				GameObject enemy = iterator.next();
				// Hidden enemies are skipped. Rewards are credited only when the hit kills an
				// enemy not yet marked destroyed, and markDestroyed keeps a later pass from
				// crediting the same enemy again.
				if (enemy.isVisible()) {
					enemy.onHit(1000, enemy.getX(), enemy.getY());
					if (enemy.isDead()) {
						if (!enemy.isDestroyed()) {
							screen.addExperience(enemy.getPoints());
							screen.addCoin(enemy.getCoinValue());
							screen.killCount = screen.killCount + 1;
							screen.unsavedKills = screen.unsavedKills + 1;
						}

						enemy.markDestroyed();
					}
				}
			}

			return true;
		} else if (screen.coinCount >= GameConfig.buildCosts[2]) {
			ResourceManager.playSound("backup");
			ResourceManager.playSound("fullscreenbomsound");
			screen.coinCount = screen.coinCount - GameConfig.buildCosts[2];
			// Shows the amount spent as a hint just above missileButton.
			screen.showHint(Integer.toString(GameConfig.buildCosts[2]), screen.missileButton.getX(), screen.missileButton.getY() + screen.missileButton.getHeight());
			screen.enemies.clear();
			Random random = new Random();

			for (int i = 0; i < 8; i++) {
				float spawnX = (float) (50 + random.nextInt(500));
				float spawnY = (float) (100 + random.nextInt(200));
				screen.enemies.add(new FrameAnimation(spawnX, spawnY, new Animation(0.06F, screen.explodeFrames), screen.elapsedTime, false));
			}

			Iterator<GameObject> iterator = ((ArrayList<GameObject>) Registry.activeEnemies).iterator();

			while (iterator.hasNext()) {
				GameObject enemy = iterator.next();
				if (enemy.isVisible()) {
					enemy.onHit(1000, enemy.getX(), enemy.getY());
					if (enemy.isDead()) {
						if (!enemy.isDestroyed()) {
							screen.addExperience(enemy.getPoints());
							screen.addCoin(enemy.getCoinValue());
							screen.killCount = screen.killCount + 1;
							screen.unsavedKills = screen.unsavedKills + 1;
						}

						enemy.markDestroyed();
					}
				}
			}

			return true;
		} else {
			// State 6 and shop tab 0 are set before the dialog is shown.
			GameScreen.state = 6;
			((MainActivity) screen.context).selectShopTab(0);
			screen.payDialog.setMessage("亲，您目前的金币不足购买全歼弹，可充值获得更多金币，请点击确定进入商店购买。");
			screen.payDialog.show(screen.stage);
			return true;
		}
	}
}
