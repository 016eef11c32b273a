/*
 * Builds a zombie enemy whose walk frames are chosen by type id 1 to 5, and runs its whole life:
 * spawn, walk down to a stop line, attack, take hits, die and return to a pool. reset loads stats
 * from EnemyStats, clears every flag, starts a fade-in and registers the actor in
 * Registry.activeEnemies; a pooled zombie is brought back the same way. Time and movement only
 * advance inside draw, which also plays the hit and death effects and, once the death animation
 * ends, adds a shrink action and sets dying. act runs the actions and, once dying, with no actions
 * left and the reward label finished, recycles the actor to the pool and unregisters it. setPlayer
 * must be called before onHit or tryShoot, since both read the controller.
 */
package com.solnefen.beachlandingfyzx.actors;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.DeviceUtils;
import com.solnefen.beachlandingfyzx.core.EnemyBuildData;
import com.solnefen.beachlandingfyzx.core.EnemyConfig;
import com.solnefen.beachlandingfyzx.core.EnemyStats;
import com.solnefen.beachlandingfyzx.core.FrameAnimation;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.core.Registry;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.entity.Enemy;
import com.solnefen.beachlandingfyzx.pool.PoolManager;
import com.solnefen.beachlandingfyzx.screen.GameScreen;
import com.solnefen.beachlandingfyzx.ui.AtlasRegion;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

/**
 * <code> ZombieActor </code> 僵尸
 *
 */
public final class ZombieActor extends Enemy {
	/**
	 * Stop line handed to EnemyConfig as maxY: advance clamps posY to it, and tryShoot only
	 * attacks while posY equals it exactly.
	 */
	private static float MAX_Y = 290;
	private static float SPEED_FACTOR = .5f;
	/**
	 * Clock for the walk, hit and death animations and the attack cooldown. It grows only in draw
	 * while the game runs, and reset puts it back to 0.
	 */
	protected float elapsedTime;
	private AlphaAction fadeAction;
	private Context context;
	private float posX;
	private float posY;
	/**
	 * elapsedTime of the last attack that passed the cooldown and chance rolls; each later attack
	 * waits info.fireInterval from here.
	 */
	private float lastHitTime;
	private UnitStats controller;
	private EnemyConfig info;
	/**
	 * Current health, starting at info.health. A value below zero means death, and draw uses that
	 * to start the death animation.
	 */
	private float health;
	private float width;
	private float height;
	/**
	 * Floating digit display that shows the reward on death; act waits for it to finish before
	 * recycling the actor.
	 */
	private DigitDisplay bloodLabel;
	private RegionAtlas atlas;
	/**
	 * Set in onHit when health drops below zero; it stops walking, attacking and drawing the body
	 * and bar.
	 */
	private boolean dead = false; // 死亡
	private boolean finished = false; // 结束
	/**
	 * Set in draw once the death animation has ended and the shrink action is queued; removal is
	 * only possible after this.
	 */
	private boolean dying = false; // 即将死亡
	private boolean removable = false; // 可移除
	private boolean readyToRemove = false; // 准备移除
	private RegionAtlas digitAtlas;

	/**
	 * An id outside 1 to 5 matches no case, so moveFrames stays empty.
	 */
	public ZombieActor(Context context, int id, float x, float y, EnemyStats config) {
		atlas = ResourceManager.loadAtlas("image/zombie.atlas");
		// 血量条
		AtlasRegion zeroHealthOn = atlas.findRegion("zombie_blood_null");
		AtlasRegion healthOn = atlas.findRegion("zombie_blood");

		// Order matters: draw uses element 0 for the bar's full width and crops element 1 to the
		// share of health left.
		TextureRegion[] hudElements = { zeroHealthOn, healthOn };

		EnemyBuildData buildData = new EnemyBuildData(); // 描述数据
		buildData.type = id;
		buildData.deathFrames.addAll(atlas.findRegions("zombie_explode"));

		buildData.hitFrames.addAll(atlas.findRegions("zombie_bruise"));

		buildData.hasEffects = true;
		Log2.log("TAG", "====type="+id);
		switch (id) {
		case 1:
			buildData.moveFrames.addAll(atlas.findRegions("zombie1"));
			break;
		case 2:
			buildData.moveFrames.addAll(atlas.findRegions("zombie2"));
			break;
		case 3:
			buildData.moveFrames.addAll(atlas.findRegions("zombie3"));
			break;
		case 4:
			buildData.moveFrames.addAll(atlas.findRegions("zombie4"));
			break;
		case 5:
			buildData.moveFrames.addAll(atlas.findRegions("zombie5"));
			break;
		}

		// libGDX Animation takes seconds per frame: 0.2 s for walking, 0.06 s for the death burst
		// and 0.05 s for the hit flash.
		Animation moveAnim = new Animation(0.2f, buildData.moveFrames);
		FrameAnimation moveAni = new FrameAnimation(0, 0, moveAnim, -1,
				true);

		Animation deathAnim = new Animation(0.06f, buildData.deathFrames);
		FrameAnimation deathAni = new FrameAnimation(0, 0, deathAnim, -1, false);

		Animation hitAnim = new Animation(0.05f, buildData.hitFrames);

		FrameAnimation hitAni = new FrameAnimation(0, 0, hitAnim, -1, false);

		// This local info is not the field; setup stores it there.
		EnemyConfig info = new EnemyConfig(x, y, MAX_Y, SPEED_FACTOR, buildData,
				hudElements, deathAni, null, moveAni, hitAni, null);

		setup(context, info, config); // 设置
	}

	@Override
	public final void setup(Context context, EnemyConfig info, EnemyStats config) {
		// Each call loads the digit atlas and makes a new DigitDisplay, then hands over to reset
		// for all per-life state.
		this.context = context;
		this.info = info;
		// Digit display for the reward
		digitAtlas = ResourceManager
				.loadAtlas("image/digit_display.atlas");

		bloodLabel = new DigitDisplay(digitAtlas);
		reset(info.x, info.y, config);
	}

	@Override
	public final void reset(float x, float y, EnemyStats config) {
		// Every stat is copied again on each reset, so a pooled zombie takes on the new EnemyStats
		// and none of the old ones.
		info.range = config.range;
		info.health = config.health;
		info.attack = config.attack;
		info.defense = config.defense;
		info.score = config.score;
		info.critRate = config.critRate;
		info.fireChance = config.fireChance;
		info.moveStep = config.moveStep;
		info.reward = config.reward;
		info.dodgeRate = config.dodgeRate;
		posX = x;
		// Types 3 and 4 are drawn 10 px left of x and getX adds 9 back, so x = 100 gives posX =
		// 90 and getX() = 99.
		if(info.type == 3){
			posX = x - 10;
		}
		if(info.type == 4){
			posX = x - 10;
		}
		posY = y;
		elapsedTime = 0;
		lastHitTime =0;
		dead = false;
		finished = false;
		dying = false;
		removable = false;
		readyToRemove = false;
		// An offset of -1 marks the hit and death animations as not playing, and draw checks for
		// it. The walk starts at offset 0 so it plays at once.
		info.moveAnim.setTimeOffset(0);
		if (info.deathAnim != null) {
			info.deathAnim.setTimeOffset(-1);
		}
		info.hitAnim.setTimeOffset(-1);
		health = info.health;
		width = info.moveAnim.getFrameWidth();
		height = info.moveAnim.getFrameHeight();
		// Types 3 and 4 use fixed widths of 35 and 33 instead of the frame width; getX, the health
		// bar and the label are all centred with this width.
		if(info.type == 3){
			width = 35f;
		}
		if(info.type == 4){
			width = 33f;
		}
		setWidth(width);
		setHeight(height);
		setVisible(true);
		bloodLabel.setVisible(false);
		bloodLabel.reset();

		// The fade-in queues an action, so act does not see an empty action list until the 2 s
		// fade is done.
		initAssets();

		// The contains check stops a reset of an actor that is already listed from adding it a
		// second time.
		if (!Registry.activeEnemies.contains(this)) {
			Registry.activeEnemies.add(this);
		}
	}

	@Override
	public final boolean isDead() {
		return dead;
	}

	/**
	 * Changes the health. 改变血量
	 */
	@Override
	public final void onHit(int damage, float hitX, float hitY) {
		// A hit is ignored when the zombie is dead or hidden, so a dying zombie dies only once.
		if (dead || !isVisible()) {
			return;
		}
		Log2.log("TAG", "===敌人受伤===="+controller.getAttack());
		// controller must be set through setPlayer first. Example: health 10, damage 3, info.defense 1
		// and attack 2 give 10 - 3 + 1 - 2 = 6.
		health = health-damage+info.defense-controller.getAttack();
		Log2.log("TAG", "====敌人当前的血量="+health);
		// Restarts the hit flash at the current time; draw plays it at the impact point until it
		// finishes, then puts the offset back to -1.
		info.hitAnim.setTimeOffset(elapsedTime);
		// Position the hit animation at the impact point
		info.hitAnim.setX(hitX);
		info.hitAnim.setY(hitY);

		// The check is strictly below zero, so health left at exactly 0 does not kill: health 3
		// and a total loss of 3 leave 0, and the zombie lives.
		if (health < 0) {
			onDeath();
			dead = true;
			// Show the reward number
			bloodLabel.setVisible(true);
			// y is turned to bottom-up at the zombie's vertical centre: posY 100 and height 40
			// give 480 - 120 = 360.
			bloodLabel.setPosition(posX + getWidth() / 2, 480 - (posY + getHeight() / 2)-0);
			bloodLabel.showFloating(posX + getWidth() / 2, 480
					- (posY + getHeight() / 2)-0);
			bloodLabel.setText("+" + info.reward);
		}
	}

	@Override
	public final void setPlayer(UnitStats controller) {
		this.controller = controller;
	}

	@Override
	public final boolean isStationary() {
		return false;
	}

	@Override
	public final void onDeath() {
		// Play sound etc
		ResourceManager.playSound("scream");
		super.onDeath();
	}

	@Override
	public final int getPoints() {
		return info.score;
	}

	@Override
	public final int getCoinValue() {
		return info.reward;
	}

	@Override
	public final void act(float delta) {
		if (this.isVisible()) {
			// The count is cached and then lowered, and the index stepped back, after each
			// removeIndex, so the action that moves into the freed slot is not skipped.
			int actionCount = this.getActions().size;
			for (int ii = 0; ii < actionCount; ii++) {
				Action currentAction = this.getActions().get(ii);
				// Acts on the action
				if (currentAction.act(delta)) {
					// Remove the finished action and step the index back
					this.getActions().removeIndex(ii);
					currentAction.setActor(null);
					ii--;
					actionCount--;
				}
			}
			if (bloodLabel.isVisible()) {
				bloodLabel.act(delta);
			}
			if (this.getActions().size == 0) {
				if (!dying) {
					readyToRemove = true;
				}
			}
		}
		// Mark as ready to destroy
		if (this.getActions().size == 0 && dying && bloodLabel.isFinished()) {
			removable = true;
		} else {
			removable = false;
		}

		// Is this enemy ready to be destroyed?
		if (removable) {
			// After this the actor is off the stage and out of activeEnemies; reset must run
			// before it is used again.
			PoolManager.getInstance().getPool().recycle(this);
			this.remove();
			Registry.activeEnemies.remove(this);
		}
	}

	@Override
	public final int getType() {
		return info.type;
	}

	@Override
	public final boolean isDestroyed() {
		return finished;
	}

	@Override
	public final void markDestroyed() {
		finished = true;

	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Time and walking only move forward when draw is called in state 1 with the screen
		// running, so a pause freezes both.
		if (GameScreen.getState() == 1
				&& GameScreen.isRunning()) {
			elapsedTime += Gdx.graphics.getDeltaTime();
			advance();
		}
		if (bloodLabel.isVisible()) {
			bloodLabel.draw(batch, parentAlpha);
		}

		// Draw the zombie and its health bar while alive
		TextureRegion frame = null;
		if (!dead) {
			frame = info.moveAnim.getFrame(elapsedTime);
			// posY counts down from the top, so 480 - posY - regionHeight places the frame's top
			// edge posY pixels below the top.
			batch.draw(frame, posX, 480 - posY - frame.getRegionHeight());
			batch.draw(info.bloodRegions[0], getX()+getWidth()/2
							- (info.bloodRegions[0].getRegionWidth() / 2),
					480 - (posY - 6) - info.bloodRegions[0].getRegionHeight());
			// The bar's width is the full width times health / info.health, cut to an int: a 40 px
			// bar at 6 of 10 health draws 24 px.
			info.bloodRegions[1].setRegionWidth((int) (info.bloodRegions[0]
									.getRegionWidth() * health / info.health));

			batch.draw(info.bloodRegions[1], getX()+getWidth()/2
							- (info.bloodRegions[0].getRegionWidth() / 2),
					480 - (posY - 6) - info.bloodRegions[1].getRegionHeight());
		}
		// Draw the hit effect
		if (info.hitAnim != null && info.hitAnim.getTimeOffset() != -1) {

			if (!info.hitAnim.isFinished(elapsedTime)) {
				frame = info.hitAnim.getFrame(elapsedTime);
				batch.draw(frame, info.hitAnim.getX() - info.hitAnim
						.getFrameWidth() / 2, info.hitAnim.getY() - info.hitAnim
						.getFrameHeight() / 2);
			} else {
				info.hitAnim.setTimeOffset(-1);
			}
		}

		// Draw the death animation if the enemy is dead
		if (health < 0 && info.deathAnim != null) {
			if (!dying) {
				if (info.deathAnim.getTimeOffset() == -1) {
					info.deathAnim.setTimeOffset(elapsedTime);

				}
				if (!info.deathAnim.isFinished(elapsedTime)) {

					frame = info.deathAnim.getFrame(elapsedTime);
					Log2.log("TAG", "死亡帧数="+info.deathAnim.getFrameCount());
					Log2.log("TAG", "死亡帧="+info.deathAnim.getFrameIndexAt(elapsedTime));
					batch.draw(frame, posX + getWidth() / 2
							- (frame.getRegionWidth() / 2), 480
							- (posY + getHeight() / 2 + frame.getRegionHeight() / 2)-0);

				} else {
					if (info.deathAnim != null) {
						info.deathAnim.setTimeOffset(-1);
					}
					ScaleToAction sta = new ScaleToAction();
					sta.setScale(0f, 0f);
					sta.setDuration(0.05f);
					this.addAction(sta);

					dying = true;

				}
			}

		}

		// Called on every draw, paused or not; tryShoot's own checks decide whether an attack
		// happens.
		tryShoot();
	}

	@Override
	public final void advance() {
		// The step is added once per drawn frame and is not scaled by delta. With posY 289, step 2
		// and maxY 290, posY goes to 291 and is clamped to 290 on the next frame.
		if (!dead) {
			// Move down until the maximum Y is reached
			if (posY >= info.maxY) {
				posY = info.maxY;
			} else {
				posY += info.moveStep;
			}
		}

	}

	@Override
	public final void tryShoot() {
		// Check to try to shoot
		if (dead) {
			return;
		}
		Log2.log("TAG", "mCurrentY="+posY);
		Log2.log("TAG", "attrite.mMaxY="+info.maxY);
		// Attacks happen only at the stop line. They need health above zero, at least info.fireInterval
		// seconds since the last attack, state 1, and a random roll below info.fireChance.
		if (posY == info.maxY) {
			if (health > 0 && elapsedTime - lastHitTime >= info.fireInterval
					&& GameScreen.getState() == 1
					&& Math.random() < info.fireChance) {
				lastHitTime = elapsedTime;
				// 随机冰冻的概率攻击防守主体 成功冰冻则扣血
				if (Math.random() < info.critRate * (1f - controller.getSpeed())) {
					if (controller != null) {
						controller.setFrozen(true);
						// context must be a MainActivity.
						controller.setCooldown(((MainActivity) context).gameScreen.getElapsedTime());
						controller.takeDamage(info.attack);
						if (info.name != null && !"".equals(info.name)) {
							ResourceManager.playSound(info.name);
						}

					}

				}
			}
		}
	}

	@Override
	public final float getHeight() {
		return height;
	}

	@Override
	public final float getWidth() {
		return width;
	}

	@Override
	public final float getX() {
		// Types 3 and 4 report 9 px right of posX, against the 10 px shift applied in reset and
		// setX.
		return info.type == 3 ? posX+9 : (info.type == 4 ? posX+9
				: posX);
	}

	@Override
	public final void setX(float x) {
		if(info.type == 3){
			posX = x - 10;
		}
		if(info.type == 4){
			posX = x - 10;
		}
	}

	@Override
	public final float getY() {
		// Converts posY, measured down from the top of a 480 px frame, to a bottom-up y.
		return 480 - posY - getHeight();
	}

	@Override
	public final void setY(float y) {
		posY = DeviceUtils.computeFlippedY(y, getHeight());
	}

	/**
	 * A fade left over from an earlier life is removed first, so a reused zombie never runs two
	 * fades. It then starts fully transparent and fades in over 2 s.
	 */
	@Override
	public final void initAssets() {
		// Auto clean
		if (fadeAction != null) {
			this.removeAction(fadeAction);
		}
		// Set alpha to 0
		this.setColor(1, 1, 1, 0);
		// Setup actions fade in
		fadeAction = Actions.fadeIn(2f);
		// Add the actions to the current actor
		this.addAction(fadeAction);
	}
}
