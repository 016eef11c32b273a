/*
 * Base class for pooled enemy actors that walk down a lane, stop at a front line, fire at the
 * player and play hit and death effects. setup must run once before use, because reset writes into
 * the EnemyConfig and DigitDisplay it stores. After that, reset restores the per-spawn state each
 * time the enemy is reused. The draw pass drives the simulation: it advances timer, moves the
 * enemy, picks animation frames and rolls shots. act only watches the finished shrink action and
 * the reward label so it can recycle the enemy. posY grows as the enemy advances and is flipped
 * against 480 whenever it is drawn or returned by getY.
 */
package com.solnefen.beachlandingfyzx.entity;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.actors.DigitDisplay;
import com.solnefen.beachlandingfyzx.actors.UnitStats;
import com.solnefen.beachlandingfyzx.c.GameObject;
import com.solnefen.beachlandingfyzx.core.DeviceUtils;
import com.solnefen.beachlandingfyzx.core.EnemyConfig;
import com.solnefen.beachlandingfyzx.core.EnemyStats;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.core.Registry;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.pool.PoolManager;
import com.solnefen.beachlandingfyzx.screen.GameScreen;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

public abstract class Enemy extends GameObject {
    /**
     * The object passed to setup, not a copy, so every reset writes this spawn's stats straight
     * into it.
     */
    private EnemyConfig levelConfig;
    private UnitStats player;
    private Context context;
    private DigitDisplay damageLabel;
    private RegionAtlas digitAtlas;
    /**
     * Set once hp drops below zero in onHit; after that, hits, the health bar and both fire paths
     * are skipped.
     */
    private boolean killed = false;
    /**
     * Refilled from levelConfig.health on reset. Only a strictly negative value kills, so exactly
     * zero leaves the enemy alive but unable to fire.
     */
    private float hp;
    private boolean destroyed = false;
    /**
     * A stop-and-fire burst started in advance; it halts movement and ends once timer passes
     * shootStart by more than two seconds.
     */
    private boolean shooting = false;
    private float shootStart = 0.0F;
    /**
     * Seconds accumulated by draw only while the game state is 1 and running; all animation
     * offsets and fire intervals are measured against it.
     */
    protected float timer;
    /**
     * Timer value of the last shot; both fire paths compare timer - lastFire against fireInterval.
     */
    private float lastFire;
    private float posX;
    private float posY;
    private final float maxHpScale = 2.0F;
    /**
     * True once the death animation has ended and the shrink action is queued; act waits on it
     * before recycling.
     */
    private boolean exploding = false;
    private boolean removable = false;
    /**
     * Latches true at the first frame with no pending actions and stays true until reset; advance
     * requires it before starting a burst.
     */
    private boolean idle = false;

    /**
     * Subclasses return true to keep draw from calling advance, so the enemy keeps its spawn
     * position.
     */
    public boolean isStationary() {
        return false;
    }

    public Enemy() {
        
    }

    /**
     * Copies the spawn stats, zeroes the timers and flags, and gives the hit animation and the
     * optional attack and death animations the offset -1, the sentinel draw checks before starting
     * them. hp is read only after health is copied, so the bar starts full; initAssets runs last
     * so subclasses see the fresh state.
     */
    public void reset(float posX, float posY, EnemyStats params) {
        shooting = false;
        shootStart = 0.0F;
        levelConfig.range = params.range;
        levelConfig.health = params.health;
        levelConfig.attack = params.attack;
        levelConfig.defense = params.defense;
        levelConfig.score = params.score;
        levelConfig.critRate = params.critRate;
        levelConfig.fireChance = params.fireChance;
        levelConfig.moveStep = params.moveStep;
        levelConfig.reward = params.reward;
        levelConfig.dodgeRate = params.dodgeRate;
        this.posX = posX;
        this.posY = posY;
        levelConfig.x = posX;
        levelConfig.y = posY;
        timer = 0.0F;
        lastFire = 0.0F;
        killed = false;
        destroyed = false;
        exploding = false;
        removable = false;
        idle = false;
        levelConfig.moveAnim.setTimeOffset(0.0F);

        if (levelConfig.deathAnim != null) {
            levelConfig.deathAnim.setTimeOffset(-1.0F);
        }

        if (levelConfig.attackAnim != null) {
            levelConfig.attackAnim.setTimeOffset(-1.0F);
        }

        levelConfig.hitAnim.setTimeOffset(-1.0F);
        hp = levelConfig.health;
        setHeight(levelConfig.moveAnim.getFrameHeight());
        setWidth(levelConfig.moveAnim.getFrameWidth());
        setVisible(true);
        // Clears the reward label left over from a previous death, because act's recycle check
        // reads its finished state.
        damageLabel.setVisible(false);
        damageLabel.reset();
        initAssets();
    }

    /**
     * Subclass hook called at the end of every reset.
     */
    public abstract void initAssets();

    /**
     * One-time wiring before the first reset. Each enemy builds its own DigitDisplay, and the
     * config's own x and y become the first spawn point.
     */
    public void setup(Context context, EnemyConfig config, EnemyStats params) {
        this.context = context;
        levelConfig = config;
        digitAtlas = ResourceManager.loadAtlas("image/digit_display.atlas");
        damageLabel = new DigitDisplay(digitAtlas);
        reset(config.x, config.y, params);
    }

    /**
     * Hits on dead or hidden enemies are ignored, and setPlayer must have run first. Each hit
     * subtracts dmgBase and the player's attack and adds back defense: hp 100, dmgBase 30, defense
     * 5 and attack 10 leave 65. The hit effect restarts at the contact point. A result below zero
     * kills the enemy and floats its coin reward from its centre.
     */
    @Override
    public void onHit(int dmgBase, float contactX, float contactY) {
        if (!killed && isVisible()) {
            Log2.info("TAG", "===敌人受伤====" + player.getAttack());
            hp = hp - dmgBase + levelConfig.defense - player.getAttack();
            levelConfig.hitAnim.setTimeOffset(timer);
            levelConfig.hitAnim.setX(contactX);
            levelConfig.hitAnim.setY(contactY);

            if (hp < 0.0F) {
                onDeath();
                killed = true;
                damageLabel.setVisible(true);

                float centerX = posX + getWidth() / 2.0F;
                float centerY = 480.0F - (posY + getHeight() / 2.0F) - 0.0F;
                damageLabel.setPosition(centerX, centerY);
                damageLabel.showFloating(centerX, centerY);
                damageLabel.setText("+" + getCoinValue());
            }

        }
    }

	public void setPlayer(UnitStats player) {
        this.player = player;
    }

    /**
     * Empty hook, called before killed is set, so an override still sees isDead() as false.
     */
    public void onDeath() {
    }

    @Override
	public boolean isDead() {
        return killed;
    }

    @Override
	public void act(float delta) {
        if (isVisible()) {
            super.act(delta);
            if (damageLabel.isVisible()) {
                damageLabel.act(delta);
            }
            if (this.getActions().size == 0 && !this.exploding) {
                this.idle = true;
            }
        }

        // Recycling needs the death shrink to be queued and finished and the reward label to be
        // done; it runs even while the actor is hidden.
        if (this.getActions().size == 0 && this.exploding && this.damageLabel.isFinished()) {
            this.removable = true;
        } else {
            this.removable = false;
        }

        if (this.removable) {
            PoolManager.getInstance().getPool().recycle(this);
            remove();
            Registry.activeEnemies.remove(this);
        }

    }

    @Override
	public int getPoints() {
        return levelConfig.score;
    }

    @Override
	public int getCoinValue() {
        return levelConfig.reward;
    }

    @Override
	public void markDestroyed() {
        destroyed = true;
    }
    @Override
	public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (GameScreen.getState() == 1 && GameScreen.isRunning()) {
            timer += Gdx.graphics.getDeltaTime();
            if (!isStationary()) {
                advance();
            }
        }

        if (damageLabel.isVisible()) {
            damageLabel.draw(batch, parentAlpha);
        }

        // Types up to 4 draw whole-body move or attack frames; higher types draw the move frame
        // plus a separate attack effect at attackAnim's position.
        if (levelConfig.type <= 4) {
            TextureRegion anim;
            
            if (!killed) {
                // Shows the walk cycle while short of the front line and not in a burst; otherwise
                // starts the attack animation at the current timer the first time it is needed.
                if (posY < levelConfig.maxY && !shooting) {
                    anim = levelConfig.moveAnim.getFrame(timer);
                } else if (levelConfig.attackAnim == null) {
                    anim = levelConfig.moveAnim.getFrame(timer);
                } else {
                    if (levelConfig.attackAnim.getTimeOffset() == -1.0F) {
                        levelConfig.attackAnim.setTimeOffset(timer);
                    }

                    anim = levelConfig.attackAnim.getFrame(timer);
                }

                batch.draw(anim, posX, 480.0F - posY - anim.getRegionHeight());
                batch.draw(levelConfig.bloodRegions[0], posX - 1.0F, 480.0F - (posY - 6.0F) - levelConfig.bloodRegions[0].getRegionHeight());
                // The foreground bar is cut to the hp fraction of the background width: 40 of 100
                // health on a 30-pixel bar gives 12 pixels.
                levelConfig.bloodRegions[1].setRegionWidth((int)(levelConfig.bloodRegions[0].getRegionWidth() * hp / levelConfig.health));
                batch.draw(levelConfig.bloodRegions[1], posX - 1.0F, 480.0F - (posY - 6.0F) - levelConfig.bloodRegions[1].getRegionHeight());
            }
        } else if (!killed) {
            batch.draw(levelConfig.moveAnim.getFrame(timer), posX, 480.0F - posY - getHeight());
            float offset = (getWidth() - levelConfig.bloodRegions[0].getRegionWidth()) / 2.0F;
            batch.draw(levelConfig.bloodRegions[0], posX + offset - 2.0F, 480.0F - (posY - 3.0F) - levelConfig.bloodRegions[0].getRegionHeight());
            levelConfig.bloodRegions[1].setRegionWidth((int)(levelConfig.bloodRegions[0].getRegionWidth() * hp / levelConfig.health));
            batch.draw(levelConfig.bloodRegions[1], offset + posX - 2.0F, 480.0F - (posY - 3.0F) - levelConfig.bloodRegions[1].getRegionHeight());
            // Higher types show the attack effect only from the shot that set its offset until its
            // run finishes.
            if (levelConfig.attackAnim.getTimeOffset() != -1.0F && !levelConfig.attackAnim.isFinished(timer)) {
                TextureRegion anim = levelConfig.attackAnim.getFrame(timer);
                batch.draw(anim, posX + levelConfig.attackAnim.getX() - anim.getRegionWidth() / 2, this.getY() + levelConfig.attackAnim.getY() - anim.getRegionHeight() / 2);
            }
        }

        // Plays the hit effect once from the offset onHit set, then returns it to the -1 sentinel.
        if (levelConfig.hitAnim != null && levelConfig.hitAnim.getTimeOffset() != -1.0F) {
            if (!levelConfig.hitAnim.isFinished(timer)) {
                TextureRegion anim = levelConfig.hitAnim.getFrame(timer);
                batch.draw(anim, levelConfig.hitAnim.getX() - levelConfig.hitAnim.getFrameWidth() / 2.0F, levelConfig.hitAnim.getY() - levelConfig.hitAnim.getFrameHeight() / 2.0F);
            } else {
                levelConfig.hitAnim.setTimeOffset(-1.0F);
            }
        }

        // Reads hp rather than killed; the exploding flag keeps the shrink from being queued
        // twice.
        if (hp < 0.0F && levelConfig.deathAnim != null && !exploding) {
            if (levelConfig.deathAnim.getTimeOffset() == -1.0F) {
                levelConfig.deathAnim.setTimeOffset(timer);
            }

            if (!levelConfig.deathAnim.isFinished(timer)) {
                TextureRegion anim = levelConfig.deathAnim.getFrame(timer);
                float centerX = posX + getWidth() / 2.0F - anim.getRegionWidth() / 2;
                float centerY = 480.0F - (posY + getHeight() / 2.0F + anim.getRegionHeight() / 2) - 0.0F;
                batch.draw(anim, centerX, centerY);
            } else {
                if (levelConfig.deathAnim != null) {
                    levelConfig.deathAnim.setTimeOffset(-1.0F);
                }
                // shrink away once the death animation has played
                ScaleToAction scaleAction = new ScaleToAction();
                scaleAction.setScale(0.0F, 0.0F);
                scaleAction.setDuration(0.05F);
                addAction(scaleAction);
                exploding = true;
            }
        }
        // Rolls a front-line shot every frame, whether or not a burst is active.
        tryShoot();
        if (!killed && shooting) {
            // Inside a burst, shots follow fireInterval alone, without the fireChance roll that
            // tryShoot uses.
            if (timer - shootStart > 2.0F) {
                shooting = false;
                shootStart = 0.0F;
            } else if (posY <= levelConfig.maxY && hp > 0.0F && GameScreen.getState() == 1 && timer - lastFire > levelConfig.fireInterval) {
                if (!levelConfig.isInfantry) {
                    levelConfig.attackAnim.setTimeOffset(timer);
                }

                lastFire = timer;
                // Damage lands with probability critRate scaled by one minus the player's speed:
                // critRate 0.5 and speed 0.4 give 0.3. The cooldown stamp requires context to be a
                // MainActivity.
                if (player != null && Math.random() < levelConfig.critRate * (1.0F - player.getSpeed())) {
                    player.setFrozen(true);
                    player.takeDamage(levelConfig.attack);
                    player.setCooldown(((MainActivity)context).gameScreen.getElapsedTime());
                    if (levelConfig.name != null && !"".equals(levelConfig.name)) {
                        ResourceManager.playSound(levelConfig.name);
                    }
                }
            }
        }

    }

    @Override
	public boolean isDestroyed() {
        return destroyed;
    }

    @Override
	public int getType() {
        return levelConfig.type;
    }
    
    /**
     * The clamp runs before the step, so an enemy can overshoot by one step and be pulled back a
     * frame later. For example, with maxY 300 and moveStep 4, posY goes 298, 302, 300. Between
     * range and maxY an idle enemy may start a burst with probability dodgeRate.
     */
    public void advance() {
        if (!isDead() && !shooting) {
            if (posY >= levelConfig.maxY) {
                posY = levelConfig.maxY;
                if (levelConfig.isInfantry && levelConfig.attackAnim.getTimeOffset() == -1.0F) {
                    levelConfig.attackAnim.setTimeOffset(timer);
                }
            } else if (posY >= levelConfig.range && idle && MathUtils.random() < levelConfig.dodgeRate) {
                shooting = true;
                shootStart = timer;
                if (levelConfig.isInfantry && levelConfig.attackAnim.getTimeOffset() == -1.0F) {
                    levelConfig.attackAnim.setTimeOffset(timer);
                }
            }

            // An enemy clamped to the front line stays on it, so tryShoot sees it there.
            if (posY < levelConfig.maxY) {
                posY += levelConfig.moveStep;
            }
        }
    }

    @Override
	public float getHeight() {
        return levelConfig.moveAnim.getFrameHeight();
    }

    @Override
	public float getWidth() {
        return levelConfig.moveAnim.getFrameWidth();
    }

    @Override
	public float getX() {
        return posX;
    }

    @Override
	public float getY() {
        return 480.0F - posY - getHeight();
    }

    @Override
	public void setX(float x) {
        posX = x;
    }

    @Override
	public void setY(float y) {
        posY = DeviceUtils.computeFlippedY(y, getHeight());
    }

    /**
     * Fires only when posY equals maxY exactly, which the clamp in advance produces. The enemy
     * must also be alive, fireInterval must have elapsed, the state must be 1 and a fireChance
     * roll must pass.
     */
    public void tryShoot() {
        if (!killed && posY == levelConfig.maxY && hp > 0.0F && timer - lastFire >= levelConfig.fireInterval && GameScreen.getState() == 1
                && Math.random() < levelConfig.fireChance) {
            if (!levelConfig.isInfantry && !levelConfig.hasEffects) {
                levelConfig.attackAnim.setTimeOffset(timer);
            }

            lastFire = timer;
            if (player != null && Math.random() < levelConfig.critRate * (1.0F - player.getSpeed())) {
                player.setFrozen(true);
                player.setCooldown(((MainActivity)context).gameScreen.getElapsedTime());
                player.takeDamage(levelConfig.attack);
                if (levelConfig.name != null && !"".equals(levelConfig.name)) {
                    ResourceManager.playSound(levelConfig.name);
                }
            }

        }
    }
}
