/*
 * A tank enemy that moves down from the top edge and then fires pooled ZidanEnemy units from a
 * per-type ammo list at timed intervals. When destroyed, it shows a floating reward number and a
 * gun effect, then shrinks. Its vertical position is kept as topOffset, a distance down from the
 * top, which getY converts using the constant 480. draw both advances state and renders, so
 * movement, shooting and the death sequence all run from draw, timed by the elapsed value it
 * accumulates. respawn resets every per-life field so the pool can reuse an instance. act removes
 * and recycles the tank once its actions and the floating number have finished.
 */
package com.solnefen.beachlandingfyzx.actors;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.solnefen.beachlandingfyzx.core.Balance;
import com.solnefen.beachlandingfyzx.core.DeviceUtils;
import com.solnefen.beachlandingfyzx.core.EnemyStats;
import com.solnefen.beachlandingfyzx.core.FrameAnimation;
import com.solnefen.beachlandingfyzx.core.Registry;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.c.GameObject;
import com.solnefen.beachlandingfyzx.pool.ActorPool;
import com.solnefen.beachlandingfyzx.pool.PoolManager;
import com.solnefen.beachlandingfyzx.screen.GameScreen;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class TankEnemy extends GameObject{

    private RegionAtlas atlas;
    private RegionAtlas digitAtlas;
    /**
     * Set only by markDestroyed and read by isDestroyed. This is separate from finished, which
     * isDead reports.
     */
    private boolean dead;
    private Group bulletGroup;
    /**
     * Working copy of ammoCounts, holding decimal strings, one per spawned unit type; each shot
     * decrements one entry.
     */
    private ArrayList remainingAmmo;
    private Context context;
    private boolean mirrored;
    private PoolManager manager;
    private ActorPool bulletFactory;
    /**
     * Template list from the caller; respawn and refills copy it, and this class never changes it.
     */
    private ArrayList ammoCounts;
    /**
     * True once topOffset reaches 100; cleared on death and respawn. Shooting requires it.
     */
    private boolean readyToShoot;
    private float posX;
    private float topOffset;
    private int difficulty;
    /**
     * Value of elapsed at the last successful spawn; the next shot waits until shootInterval has
     * passed since then.
     */
    private float lastShotTime;
    private int points;
    private float moveStep;
    /**
     * Its attack feeds the damage formula in onHit, and it is passed to spawned units. respawn
     * clears it, so setShooter must run again before any hit or shot.
     */
    private UnitStats shooter;
    private int reward;
    private float shootInterval;
    private final float FULL_BLOOD;
    private float blood;
    private int maxBlood;
    /**
     * Holds config.defense and is subtracted from every hit.
     */
    private int baseDamage;
    private Group parent;
    private DigitDisplay digitDisplay;
    private AlphaAction fadeAction;
    private TextureRegion tankBody;
    private TextureRegion bloodBackground;
    private TextureRegion bloodBar;
    private TextureRegion[] hitFrames;
    private TextureRegion[] gunFrames;
    private FrameAnimation hitEffect;
    private FrameAnimation gunEffect;
    /**
     * Game time advanced in draw only while the screen is running. Effect offsets and the shot
     * timer are measured against it.
     */
    private float elapsed;
    /**
     * True once blood drops below zero. It stops movement, shooting and body drawing.
     */
    private boolean finished;
    /**
     * Set when the scale-to-zero action is queued, so the death branch in draw runs only once.
     */
    private boolean shrinking;
    private boolean shouldRemove;

    public TankEnemy(Group group, float x, float y, ArrayList ammoCounts, Context context, EnemyStats config, int difficulty, boolean mirrored)
    {
        this.atlas = null;
        this.digitAtlas = null;
        this.FULL_BLOOD = 100.0f;
        this.blood = 0.0f;
        this.readyToShoot = false;
        this.manager = null;
        this.bulletFactory = null;
        this.shrinking = false;
        this.shouldRemove = false;
        this.remainingAmmo = new ArrayList();
        this.bloodBackground = null;
        this.bloodBar = null;
        this.tankBody = null;
        this.hitFrames = null;
        this.gunFrames = null;
        this.hitEffect = null;
        this.gunEffect = null;
        // Atlases, regions and both frame animations are created once per instance, and respawn
        // reuses them.
        this.atlas = ResourceManager.loadAtlas("image/game_screen.atlas");
        this.digitAtlas = ResourceManager.loadAtlas("image/digit_display.atlas");
        this.bloodBackground = this.atlas.findRegion("tank_blood_null");
        this.bloodBar = this.atlas.findRegion("tank_blood");
        this.tankBody = this.atlas.findRegion("gamebg_emeny_che");
        this.hitFrames = new TextureRegion[2];
        this.hitFrames[0] = this.atlas.findRegion("tank_be_shoot01");
        this.hitFrames[1] = this.atlas.findRegion("tank_be_shoot02");
        this.hitEffect = new FrameAnimation(0.0f, 0.0f, new Animation(0.05f, this.hitFrames), -1.0f, false);
        this.gunFrames = new TextureRegion[13];
        int i;
        // Frames gun_effect1 to gun_effect13 at 0.08 s each give 1.04 s for the full run.
        for(i = 0; i < 13; ++i) {
            this.gunFrames[i] = this.atlas.findRegion("gun_effect" + (i + 1));
        }

        this.gunEffect = new FrameAnimation(0.0f, 0.0f, new Animation(0.08f, this.gunFrames), -1.0f, false);
        this.bulletGroup = new Group();
        this.manager = PoolManager.getInstance();
        this.bulletFactory = this.manager.getPool();
        this.context = context;
        this.digitDisplay = new DigitDisplay(this.digitAtlas);
        // All per-life state is set in respawn, so constructing a tank and reusing one go through
        // the same path.
        this.respawn(group, x, y, ammoCounts, config, difficulty, mirrored);
    }

    @Override
    public final void onHit(int damage, float hitX, float hitY)
    {
        // Loss is shooter attack plus damage minus defense. With attack 20, damage 5 and defense
        // 10, blood drops by 15; a negative sum raises blood instead.
        this.blood -= (float)(this.shooter.getAttack() + damage - this.baseDamage);
        this.hitEffect.setX(hitX);
        this.hitEffect.setY(hitY);
        this.hitEffect.setTimeOffset(this.elapsed);
        // Death needs blood strictly below zero. At exactly zero the tank stays alive, but draw
        // stops showing its hit effect, since that requires blood above zero.
        if(this.blood < 0.0f)
        {
            this.digitDisplay.setVisible(true);
            this.digitDisplay.setText("+" + this.reward);
            // The number is placed at hitX plus half the tank width and at the tank's vertical
            // middle.
            this.digitDisplay.setPosition(hitX + this.getWidth() / 2.0f, this.getY() + this.getHeight() / 2.0f);
            this.digitDisplay.showFloating(hitX + this.getWidth() / 2.0f, this.getY() + this.getHeight() / 2.0f);
            ResourceManager.playSound("tankboom");
            this.readyToShoot = false;
            this.gunEffect.setTimeOffset(this.elapsed);
            // finished makes isDead true at once, so other units' overlap checks stop treating
            // this tank as an obstacle.
            this.finished = true;
        }

    }

    public final void respawn(Group parent, float x, float y, ArrayList ammoCounts, EnemyStats config, int difficulty, boolean mirrored)
    {
        this.parent = parent;
        this.baseDamage = config.defense;
        this.maxBlood = config.health;
        this.points = config.score;
        this.moveStep = config.moveStep;
        this.reward = config.reward;
        this.mirrored = mirrored;
        this.posX = x;
        // topOffset holds the distance down from the top edge. The y argument is stored as is,
        // without the computeFlippedY conversion that setY applies.
        this.topOffset = y;
        this.difficulty = difficulty;
        this.dead = false;
        this.finished = false;
        this.readyToShoot = false;
        this.shrinking = false;
        this.elapsed = 0.0f;
        this.shouldRemove = false;
        this.shooter = null;
        this.ammoCounts = ammoCounts;
        this.blood = this.maxBlood;
        this.lastShotTime = 0.0f;
        // Detaching and re-adding the group makes it the last child of the new parent, even when
        // the parent is the same.
        this.bulletGroup.remove();
        this.parent.removeActor(this.bulletGroup);
        this.parent.addActor(this.bulletGroup);
        this.setVisible(true);
        if(this.fadeAction != null)
        {
            this.removeAction(this.fadeAction);
        }

        // Each life starts fully transparent and fades in over two seconds.
        this.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        this.fadeAction = Actions.fadeIn(2.0f);
        this.addAction(this.fadeAction);
        this.digitDisplay.setVisible(false);
        this.digitDisplay.reset();
        this.remainingAmmo.clear();
        this.remainingAmmo.addAll(this.ammoCounts);
        this.hitEffect.setTimeOffset(-1.0f);
        this.gunEffect.setTimeOffset(-1.0f);
        // Shot interval from Balance.scaleByLevel with base 10 at this difficulty.
        this.shootInterval = Balance.scaleByLevel(difficulty, 10.0f);
        // The contains check keeps a reused tank from being listed twice.
        if(!Registry.activeEnemies.contains(this))
        {
            Registry.activeEnemies.add(this);
        }
    }

    public final void setShooter(UnitStats shooter)
    {
        this.shooter = shooter;
    }

    @Override
    public final boolean isDead()
    {
        return this.finished;
    }

    @Override
    public final void act(float delta)
    {
        if(this.isVisible())
        {
            super.act(delta);
            // The floating number is never added to a group here, so the tank advances its actions
            // by hand.
            if(this.digitDisplay.isVisible())
            {
                this.digitDisplay.act(delta);
            }

            // Removal needs three things: no pending actions (fade and shrink done), the shrink
            // already queued, and the floating number's actions done.
            if(this.getActions().size == 0 && (this.shrinking) && this.digitDisplay.isFinished())
            {
                this.shouldRemove = true;
            }
            else
            {
                this.shouldRemove = false;
            }
        }

        // shouldRemove is only recomputed while visible; once true, the tank leaves the active
        // list, returns to the pool and detaches from its parent.
        if(this.shouldRemove)
        {
            Registry.activeEnemies.remove(this);
            PoolManager.getInstance().getPool().recycle(this);
            this.remove();
        }

    }

    @Override
    public final int getPoints()
    {
        return this.points;
    }

    @Override
    public final int getCoinValue()
    {
        return this.reward;
    }

    @Override
    public final void markDestroyed()
    {
        this.dead = true;
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha)
    {
        boolean spawnBlocked = false;
        Color color = this.getColor();
        batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
        // Time and movement advance only in game state 1 while running; drawing continues
        // regardless.
        if(GameScreen.getState() == 1 && GameScreen.isRunning())
        {
            this.elapsed += Gdx.graphics.getDeltaTime();
            int obstructed;
            // At 100 the tank has stopped moving, so the overlap scan is skipped.
            if(this.topOffset != 100.0f)
            {
                Iterator iterator = Registry.activeEnemies.iterator();
                do
                {
                    if(iterator.hasNext())
                    {
                        GameObject other = (GameObject)iterator.next();
                        // An enemy blocks this tank only if it is visible, not dead, not this
                        // tank, overlapping, and lower (smaller y).
                        if(!other.isVisible() || (other.isDead()) || other == this || !DeviceUtils.actorsOverlap(this, other) || !(this.getY() > other.getY()))
                        {
                            continue;
                        }

                        obstructed = 1;
                    }
                    else
                    {
                        obstructed = 0;
                    }

                    break;
                }
                while(true);
            }
            else
            {
                obstructed = 0;
            }

            // move in until fully on screen, then start shooting
            if(obstructed == 0 && !this.finished)
            {
                // Moves moveStep units per frame, so the speed depends on the frame rate. At rate
                // 2 from 0, it reaches 100 after 50 frames and can then shoot.
                this.topOffset += this.moveStep;
                // Clamped so the tank stops exactly at 100, and shooting becomes possible on that
                // same frame.
                if(this.topOffset >= 100.0f)
                {
                    this.topOffset = 100.0f;
                    this.readyToShoot = true;
                }
            }
        }

        if(this.digitDisplay.isVisible())
        {
            this.digitDisplay.draw(batch, parentAlpha);
        }

        if(!this.finished)
        {
            // The body's top edge is drawn at 480 - topOffset, and the health strip sits 3 units
            // above that line.
            batch.draw(this.tankBody, this.posX, 480.0f - this.topOffset - this.tankBody.getRegionHeight());
            batch.draw(this.bloodBackground, this.posX, 480.0f - (this.topOffset - 3.0f) - 0.0f);
            // Bar width follows remaining health: at 50 of 100 with a 60-wide background, the bar
            // is 30 wide.
            this.bloodBar.setRegionWidth((int)(this.blood*this.bloodBackground.getRegionWidth()/this.maxBlood));
            batch.draw(this.bloodBar, this.posX, 480.0f - (this.topOffset - 3.0f) - 0.0f);
        }

        if(this.blood > 0.0f && !this.finished)
        {
            if(!this.hitEffect.isFinished(this.elapsed))
            {
                batch.draw(this.hitEffect.getFrame(this.elapsed), this.hitEffect.getX()-this.hitEffect.getFrameWidth()/2.0f, this.hitEffect.getY()-this.hitEffect.getFrameHeight()/2.0f);
            }
            else
            {
                this.hitEffect.setTimeOffset(-1.0f);
            }
        }

        // On death the gun animation plays centered on the tank. When it ends, a 0.05 s scale to
        // zero is queued once, and shrinking keeps this branch from running again.
        if(this.blood < 0.0f && !this.shrinking)
        {
            if(!this.gunEffect.isFinished(this.elapsed))
            {
                batch.draw(this.gunEffect.getFrame(this.elapsed), this.posX+this.getWidth()/2.0f-this.gunEffect.getFrameWidth()/2.0f, 480.0f-(this.topOffset+this.getHeight()/2.0f+this.gunEffect.getFrameHeight()/2.0f)-0.0f);
            }
            else
            {
                this.gunEffect.setTimeOffset(-1.0f);
                ScaleToAction shrink = Actions.scaleTo(0.0f, 0.0f);
                shrink.setDuration(0.05f);
                this.addAction(shrink);
                this.shrinking = true;
            }
        }

        Random random = new Random();
        if(!this.finished && this.readyToShoot)
        {
            // Each interval spawns at most one unit, taken from the first ammo type with a count
            // above zero; that type's number is index + 1.
            if(this.elapsed-this.lastShotTime >= this.shootInterval)
            {
                int index = 0;
                while(true)
                {
                    if(index >= this.remainingAmmo.size())
                    {
                        break;
                    }

                    // Ammo entries are strings, parsed here and written back as strings.
                    int count = Integer.valueOf((String)this.remainingAmmo.get(index));
                    if(count > 0)
                    {
                        EnemyStats config = Balance.createConfig(this.difficulty, index+1, this.mirrored, false);
                        // Spawn x is random across the tank width; y is topOffset plus the tank
                        // height minus 12.
                        ZidanEnemy spawned = this.bulletFactory.obtainZidanEnemy(this.context, index+1, this.posX+random.nextInt((int)this.getWidth()), this.topOffset+this.getHeight()-12.0f, config, this.shooter);
                        for(Object entry : Registry.activeEnemies)
                        {
                            GameObject other = (GameObject)entry;
                            if(other != spawned && other.isVisible() && !other.isDead() && this != other && DeviceUtils.actorsOverlap(spawned, other))
                            {
                                spawnBlocked = true;
                                break;
                            }
                        }

                        // A spawn that overlaps a living, visible enemy goes back to the pool and
                        // the rest of this draw is skipped. lastShotTime stays unchanged, so the
                        // attempt repeats on the next frame.
                        if(spawnBlocked)
                        {
                            this.bulletFactory.recycle(spawned);
                            return;
                        }

                        this.bulletGroup.addActor(spawned);
                        spawned.setPlayer(this.shooter);
                        this.remainingAmmo.set(index, String.valueOf(count-1));
                        this.lastShotTime = this.elapsed;
                        break;
                    }

                    ++index;
                }
            }

            // Once no spawned unit remains in the bullet group, the ammo list is refilled from
            // ammoCounts, so firing starts over.
            if(this.bulletGroup.getChildren().size == 0)
            {
                this.remainingAmmo.clear();
                this.remainingAmmo.addAll(this.ammoCounts);
                this.bulletGroup.clear();
            }
        }

    }

    @Override
    public final boolean isDestroyed()
    {
        return this.dead;
    }

    @Override
    public final int getType()
    {
        return 8;
    }

    @Override
    public final float getHeight()
    {
        return this.tankBody.getRegionHeight();
    }

    @Override
    public final float getWidth()
    {
        return this.tankBody.getRegionWidth();
    }

    @Override
    public final float getX()
    {
        return this.posX;
    }

    @Override
    public final float getY()
    {
        // Converts topOffset to an upward y using 480: topOffset 100 with height 40 gives y 340.
        return 480.0f-this.topOffset-this.getHeight();
    }

    @Override
    public final void setX(float x)
    {
        this.posX = x;
    }

    @Override
    public final void setY(float y)
    {
        // The stored offset comes from DeviceUtils.computeFlippedY with the body height.
        this.topOffset = DeviceUtils.computeFlippedY(y, this.getHeight());
    }

}
