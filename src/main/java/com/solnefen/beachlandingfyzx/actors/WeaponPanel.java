/*
 * Draws and drives the player's weapon strip: the idle weapon image, firing animations, a bullet
 * load bar with its background and box, and a bottom bar. The images live in a plain children
 * list, not a scene2d Group, so act, draw, hit and the clear methods forward to each child by
 * hand, and draw offsets children by this actor's position. setWeapon picks frames and positions
 * for a cannon or gun and rebuilds the list, and setCapacity, setReloading and setProgress slide
 * the load bar. setFiring switches between the idle image and animations timed by stateTime, which
 * only draw advances.
 */
package com.solnefen.beachlandingfyzx.actors;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.solnefen.beachlandingfyzx.core.FrameAnimation;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.screen.GameScreen;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

import java.util.ArrayList;
import java.util.Iterator;

public final class WeaponPanel extends Actor {
    private Image boxImage = null;
    /**
     * Back-to-front order: draw walks it forward and hit walks it backward, so the topmost child
     * is asked first.
     */
    private ArrayList children;
    Context context;
    private FrameAnimation fireAnim;
    /**
     * Row 0 is where the weapon image and weapon animation sit, row 1 where the muzzle-fire
     * animation sits; setWeapon fills both per weapon type.
     */
    public float[][] spawnPoints = new float[2][2];
    private RegionAtlas weaponAtlas;
    private RegionAtlas gameAtlas;
    private TextureRegion boxRegion;
    private TextureRegion loadBarRegion;
    private int capacity;
    private Image weaponImage;
    private boolean cannon;
    private boolean firing;
    /**
     * Distance the load bar moves left for one bullet, barWidth divided by capacity.
     */
    private float step;
    private TextureRegion[] fireFrames = new TextureRegion[2];
    private TextureRegion[] flyFrames = new TextureRegion[8];
    /**
     * Defined in the parent's coordinates; hit converts each touch point into that space before
     * testing it.
     */
    private Rectangle hitArea;
    /**
     * Travel of the load bar: full at x 662, empty at 662 − 145 = 517.
     */
    private final float barWidth = 145.0f;
    private FrameAnimation gunAnim;
    Image loadBar = null;
    private TextureRegion bgRegion;
    private Image bgImage = null;
    private FrameAnimation flyAnim;
    private Image bottomBar = null;
    public TextureRegion[] weaponFrames;
    /**
     * Animation clock in seconds, advanced only in draw while the game runs and its state is not
     * 3; every getFrame call uses it.
     */
    private float stateTime;
    /**
     * Reused by hit so no vector is allocated per child.
     */
    private Vector2 tmpPoint;


    public WeaponPanel(Context context) {
        this.context = context;
        this.children = new ArrayList();
        this.tmpPoint = new Vector2();
        this.weaponAtlas = ResourceManager.loadAtlas("image/weapon.atlas");
        this.gameAtlas = ResourceManager.loadAtlas("image/game_screen.atlas");
        this.loadBarRegion = this.gameAtlas.findRegion("load_bullet_bar");
        this.boxRegion = this.gameAtlas.findRegion("bullet_box");
        this.bgRegion = this.gameAtlas.findRegion("bullet_bg");
        this.flyFrames[0] = this.gameAtlas.findRegion("bullet_fly01");
        this.flyFrames[1] = this.gameAtlas.findRegion("bullet_fly02");
        this.flyFrames[2] = this.gameAtlas.findRegion("bullet_fly03");
        this.flyFrames[3] = this.gameAtlas.findRegion("bullet_fly04");
        this.flyFrames[4] = this.gameAtlas.findRegion("bullet_fly05");
        this.flyFrames[5] = this.gameAtlas.findRegion("bullet_fly06");
        this.flyFrames[6] = this.gameAtlas.findRegion("bullet_fly07");
        this.flyFrames[7] = this.gameAtlas.findRegion("bullet_fly08");
        this.hitArea = new Rectangle(498.0f, 10.0f, 150.0f, 80.0f);
        // Its position is set only in setWeapon's gun cases, and draw skips it for cannons.
        this.flyAnim = new FrameAnimation(0.0f, 0.0f, new Animation(0.06f, this.flyFrames), -1.0f, true);
        this.loadBar = new Image(this.loadBarRegion);
        this.boxImage = new Image(this.boxRegion);
        this.bgImage = new Image(this.bgRegion);
        this.bottomBar = new Image(this.gameAtlas.findRegion("gamebg_bottombar"));
        this.bgImage.setPosition(498.0f, 0.0f);
        // Touches reach this listener because hit returns loadBar for any point inside hitArea.
        this.loadBar.addListener(new WeaponTouchListener(this));

        setTouchable(Touchable.enabled);
    }

    /**
     * Detaches the actor from any scene2d parent and re-appends it to the list, so it draws last
     * and is hit-tested first; successive calls fix the final stacking order.
     */
    private void moveToFront(Actor actor) {
        actor.remove();
        if (this.children.contains(actor)) {
            this.children.remove(actor);
        }
        this.children.add(actor);
    }

    /**
     * Maps a fill fraction to the bar's x: 1 gives 662, 0 gives 517, and 0.4 gives 662 − 145 × 0.6
     * = 575.
     */
    public final void setProgress(float percent) {
        Log2.debug("TAG", "====percent=" + percent);
        this.loadBar.setPosition(662.0f - (this.barWidth * (1.0f - percent)), 35.0f);
    }

    public final void setCapacity(int capacity) {
        this.capacity = capacity;
        // Capacity 5 gives a step of 29, so five shots move the bar from 662 to 517. Capacity 0
        // makes the float division infinite, and setReloading's refill branch then parks the bar
        // at the empty position instead.
        this.step = this.barWidth / ((float) this.capacity);
    }

    public final void setTouchMode(Touchable touchable) {
        setTouchable(touchable);
    }

    public final void setReloading(boolean refill) {
        // false removes one shot's step; true refills to 662, or to 517 when capacity is 0.
        if (!refill) {
            this.loadBar.setX(this.loadBar.getX() - this.step);
        } else if (this.capacity == 0) {
            this.loadBar.setPosition(517.0f, 35.0f);
        } else {
            this.loadBar.setPosition(662.0f, 35.0f);
        }
    }

    /**
     * Cannon types 0 to 2 share nine-frame layouts and positions. Gun types 0 to 3 use two frames,
     * each with its own positions and fly-animation spot. Any other type keeps the fire frames and
     * spawn points from the previous call.
     */
    public final void setWeapon(boolean isCannon, int weaponType, int bulletCount) {
        this.cannon = isCannon;
        setCapacity(bulletCount);
        if (isCannon) {
            this.weaponFrames = new TextureRegion[9];
            switch (weaponType) {
                case 0:
                    this.fireFrames[0] = this.weaponAtlas.findRegion("huopao_fire01");
                    this.fireFrames[1] = this.weaponAtlas.findRegion("huopao_fire02");
                    this.weaponFrames[0] = this.weaponAtlas.findRegion("green_huopao01");
                    this.weaponFrames[1] = this.weaponAtlas.findRegion("green_huopao02");
                    this.weaponFrames[2] = this.weaponAtlas.findRegion("green_huopao03");
                    this.weaponFrames[3] = this.weaponAtlas.findRegion("green_huopao04");
                    this.weaponFrames[4] = this.weaponAtlas.findRegion("green_huopao05");
                    this.weaponFrames[5] = this.weaponAtlas.findRegion("green_huopao06");
                    this.weaponFrames[6] = this.weaponAtlas.findRegion("green_huopao07");
                    this.weaponFrames[7] = this.weaponAtlas.findRegion("green_huopao08");
                    this.weaponFrames[8] = this.weaponAtlas.findRegion("green_huopao09");
                    this.spawnPoints[0][0] = 366.0f;
                    this.spawnPoints[0][1] = 60.0f;
                    this.spawnPoints[1][0] = 303.0f;
                    this.spawnPoints[1][1] = 100.0f;
                    break;
                case 1:
                    this.fireFrames[0] = this.weaponAtlas.findRegion("huopao_fire01");
                    this.fireFrames[1] = this.weaponAtlas.findRegion("huopao_fire02");
                    this.weaponFrames[0] = this.weaponAtlas.findRegion("black_huopao01");
                    this.weaponFrames[1] = this.weaponAtlas.findRegion("black_huopao02");
                    this.weaponFrames[2] = this.weaponAtlas.findRegion("black_huopao03");
                    this.weaponFrames[3] = this.weaponAtlas.findRegion("black_huopao04");
                    this.weaponFrames[4] = this.weaponAtlas.findRegion("black_huopao05");
                    this.weaponFrames[5] = this.weaponAtlas.findRegion("black_huopao06");
                    this.weaponFrames[6] = this.weaponAtlas.findRegion("black_huopao07");
                    this.weaponFrames[7] = this.weaponAtlas.findRegion("black_huopao08");
                    this.weaponFrames[8] = this.weaponAtlas.findRegion("black_huopao09");
                    this.spawnPoints[0][0] = 366.0f;
                    this.spawnPoints[0][1] = 60.0f;
                    this.spawnPoints[1][0] = 303.0f;
                    this.spawnPoints[1][1] = 100.0f;
                    break;
                case 2:
                    this.fireFrames[0] = this.weaponAtlas.findRegion("huopao_fire01");
                    this.fireFrames[1] = this.weaponAtlas.findRegion("huopao_fire02");
                    this.weaponFrames[0] = this.weaponAtlas.findRegion("yellow_huopao01");
                    this.weaponFrames[1] = this.weaponAtlas.findRegion("yellow_huopao02");
                    this.weaponFrames[2] = this.weaponAtlas.findRegion("yellow_huopao03");
                    this.weaponFrames[3] = this.weaponAtlas.findRegion("yellow_huopao04");
                    this.weaponFrames[4] = this.weaponAtlas.findRegion("yellow_huopao05");
                    this.weaponFrames[5] = this.weaponAtlas.findRegion("yellow_huopao06");
                    this.weaponFrames[6] = this.weaponAtlas.findRegion("yellow_huopao07");
                    this.weaponFrames[7] = this.weaponAtlas.findRegion("yellow_huopao08");
                    this.weaponFrames[8] = this.weaponAtlas.findRegion("yellow_huopao09");
                    this.spawnPoints[0][0] = 366.0f;
                    this.spawnPoints[0][1] = 60.0f;
                    this.spawnPoints[1][0] = 303.0f;
                    this.spawnPoints[1][1] = 100.0f;
                    break;
            }
        } else {
            switch (weaponType) {
                case 0:
                    this.weaponFrames = new TextureRegion[2];
                    this.fireFrames[0] = this.weaponAtlas.findRegion("gun_fire01");
                    this.fireFrames[1] = this.weaponAtlas.findRegion("gun_fire02");
                    this.weaponFrames[0] = this.weaponAtlas.findRegion("gun_one");
                    this.weaponFrames[1] = this.weaponAtlas.findRegion("gun_two");
                    this.spawnPoints[0][0] = 350.0f;
                    this.spawnPoints[0][1] = 30.0f;
                    this.spawnPoints[1][0] = 318.0f;
                    this.spawnPoints[1][1] = 192.0f;
                    this.flyAnim.setX(445.0f);
                    this.flyAnim.setY(100.0f);
                    break;
                case 1:
                    this.weaponFrames = new TextureRegion[2];
                    this.fireFrames[0] = this.weaponAtlas.findRegion("gun_fire01");
                    this.fireFrames[1] = this.weaponAtlas.findRegion("gun_fire02");
                    this.weaponFrames[0] = this.weaponAtlas.findRegion("gun_five");
                    this.weaponFrames[1] = this.weaponAtlas.findRegion("gun_six");
                    this.spawnPoints[0][0] = 343.0f;
                    this.spawnPoints[0][1] = 20.0f;
                    this.spawnPoints[1][0] = 325.0f;
                    this.spawnPoints[1][1] = 196.0f;
                    this.flyAnim.setX(453.0f);
                    this.flyAnim.setY(100.0f);
                    break;
                case 2:
                    this.weaponFrames = new TextureRegion[2];
                    this.fireFrames[0] = this.weaponAtlas.findRegion("gun_fire01");
                    this.fireFrames[1] = this.weaponAtlas.findRegion("gun_fire02");
                    this.weaponFrames[0] = this.weaponAtlas.findRegion("gun_three");
                    this.weaponFrames[1] = this.weaponAtlas.findRegion("gun_four");
                    this.spawnPoints[0][0] = 296.0f;
                    this.spawnPoints[0][1] = 34.0f;
                    this.spawnPoints[1][0] = 324.0f;
                    this.spawnPoints[1][1] = 200.0f;
                    this.flyAnim.setX(502.0f);
                    this.flyAnim.setY(100.0f);
                    break;
                case 3:
                    this.weaponFrames = new TextureRegion[2];
                    this.fireFrames[0] = this.weaponAtlas.findRegion("gun_fire03");
                    this.fireFrames[1] = this.weaponAtlas.findRegion("gun_fire04");
                    this.weaponFrames[0] = this.weaponAtlas.findRegion("gun_seven");
                    this.weaponFrames[1] = this.weaponAtlas.findRegion("gun_eight");
                    this.spawnPoints[0][0] = 313.0f;
                    this.spawnPoints[0][1] = 40.0f;
                    this.spawnPoints[1][0] = 305.0f;
                    this.spawnPoints[1][1] = 160.0f;
                    this.flyAnim.setX(490.0f);
                    this.flyAnim.setY(100.0f);
                    break;
            }
        }
        // Both animations are rebuilt from the frames chosen above, at 0.05 s per fire frame and
        // 0.03 s per weapon frame, placed at spawnPoints rows 1 and 0.
        Animation animation = new Animation(0.05f, this.fireFrames);
        float x = this.spawnPoints[1][0];
        float y = this.spawnPoints[1][1];
        this.fireAnim = new FrameAnimation(x, y, animation, -1.0f, true);
        animation = new Animation(0.03f, this.weaponFrames);
        x = this.spawnPoints[0][0];
        y = this.spawnPoints[0][1];
        this.gunAnim = new FrameAnimation(x, y, animation, -1.0f, true);
        // The old image is dropped before the new one is appended. The bottom bar, background,
        // load bar and box are then moved to the end in that order, giving a draw order of weapon,
        // bottom bar, background, load bar, box.
        if (this.weaponImage != null) {
            this.children.remove(this.weaponImage);
        }
        this.weaponImage = new Image(this.weaponFrames[0]);
        this.children.add(this.weaponImage);
        this.children.remove(this.bottomBar);
        this.children.add(this.bottomBar);
        moveToFront(this.bgImage);
        moveToFront(this.loadBar);
        moveToFront(this.boxImage);
        this.weaponImage.setPosition(this.spawnPoints[0][0], this.spawnPoints[0][1]);
        this.boxImage.setPosition(196.0f, 60.0f);
        // Every weapon change starts with a full load bar.
        this.loadBar.setPosition(662.0f, 35.0f);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // The children have no scene2d parent, so this loop is their only source of act calls.
        if (this.children != null && !this.children.isEmpty()) {
            Iterator it = this.children.iterator();
            while (it.hasNext()) {
                ((Actor) it.next()).act(delta);
            }
        }
    }

    /**
     * Each animation gets the current stateTime as its offset, the same clock draw later passes to
     * getFrame.
     */
    public final void setFiring(boolean firing) {
        this.firing = firing;
        this.fireAnim.setTimeOffset(this.stateTime);
        this.flyAnim.setTimeOffset(this.stateTime);
        this.gunAnim.setTimeOffset(this.stateTime);
    }

    @Override
    public final void clear() {
        clearActions();
        clearListeners();
        this.children.clear();
    }

    /**
     * Detaches each action from this actor, from the end backward, before emptying the array, then
     * clears every child's actions as well.
     */
    @Override
    public final void clearActions() {
        for (int i = getActions().size - 1; i >= 0; i--) {
            ((Action) getActions().get(i)).setActor(null);
        }
        getActions().clear();
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((Actor) it.next()).clearActions();
        }
    }

    @Override
    public final void clearListeners() {
        getListeners().clear();
        getCaptureListeners().clear();
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((Actor) it.next()).clearListeners();
        }
    }

    @Override
    public final void draw(SpriteBatch spriteBatch, float parentAlpha) {
        // Freezing stateTime while paused or in state 3 holds every animation on its current
        // frame.
        if (GameScreen.getState() != 3 && GameScreen.isRunning()) {
            this.stateTime += Gdx.graphics.getDeltaTime();
        }
        Color color = getColor();
        spriteBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        TextureRegion frame;
        // While firing, the idle image is hidden and the fire and weapon animations are drawn at
        // their stored positions, without the actor offset applied to children below; guns also
        // draw the fly animation.
        if (this.firing) {
            this.weaponImage.setVisible(false);
            frame = this.fireAnim.getFrame(this.stateTime);
            spriteBatch.draw(frame, this.fireAnim.getX(), this.fireAnim.getY());
            frame = this.gunAnim.getFrame(this.stateTime);
            spriteBatch.draw(frame, this.gunAnim.getX(), this.gunAnim.getY());
            if (!this.cannon) {
                TextureRegion frame2 = this.flyAnim.getFrame(this.stateTime);
                spriteBatch.draw(frame2, this.flyAnim.getX(), this.flyAnim.getY());
            }
        } else {
            this.weaponImage.setVisible(true);
        }
        // children are stored relative to this actor, so shift them while drawing
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            Actor actor = (Actor) it.next();
            if (actor.isVisible()) {
                float x = actor.getX();
                float y = actor.getY();
                actor.setX(getX() + actor.getX());
                actor.setY(getY() + actor.getY());
                actor.draw(spriteBatch, parentAlpha);
                actor.setX(x);
                actor.setY(y);
                spriteBatch.flush();
            }
        }
    }

    /**
     * Returns null when touch is disabled. Otherwise it returns the load bar for points inside
     * hitArea, else the topmost visible child that reports a hit, else Actor.hit for this actor's
     * own bounds.
     */
    @Override
    public final Actor hit(float x, float y, boolean touchable) {
        if (touchable && getTouchable() == Touchable.disabled) {
            return null;
        }
        Log2.debug("TAG", "====x=" + x + "=====y" + y);
        // x and y arrive in local space; converting to parent space matches the space hitArea
        // uses. A new vector is allocated on each call.
        Vector2 vector2 = new Vector2(x, y);
        localToParentCoordinates(vector2);
        Log2.debug("TAG", "===vector2.x" + x + "===vector2.y=" + y);
        // touches inside the reload area always go to the load bar
        if (this.hitArea.contains(vector2)) {
            Log2.debug("TAG", "=========包含");
            return this.loadBar;
        }
        Actor actor;
        ArrayList arrayList = this.children;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            actor = (Actor) arrayList.get(size);
            if (actor.isVisible()) {
                // The original local point is shifted by the child's position into the child's own
                // space before the child is asked.
                actor.parentToLocalCoordinates(this.tmpPoint.set(x, y));
                actor = actor.hit(this.tmpPoint.x, this.tmpPoint.y, touchable);
                if (actor != null) {
                    return actor;
                }
            }
        }
        return super.hit(x, y, touchable);
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
    }
}
