/*
 * Runs one level of an 800×480 shooting game on a libGDX stage. show() either rebuilds the stage,
 * HUD, panels, listeners and per-level counters, or only reattaches input when coming back to
 * play, pause, settings or result. Each render() advances the start countdown, moves the aiming
 * actor from the joystick, fires shots on a 0.15 s cadence and resolves hits against
 * Registry.activeEnemies. It then moves from batch to wave to level and shows or hides panels from
 * the static state. Enemies come from pooled actors placed by EnemyPlacer layouts. Coins, ammo,
 * experience and kills are written to PrefsStore, ItemStore and TaskTable at level end, on the
 * result panel and in hide().
 */
package com.solnefen.beachlandingfyzx.screen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.actors.AnimatedActor;
import com.solnefen.beachlandingfyzx.actors.TankEnemy;
import com.solnefen.beachlandingfyzx.actors.ZombieActor;
import com.solnefen.beachlandingfyzx.actors.DigitDisplay;
import com.solnefen.beachlandingfyzx.actors.FadeTip;
import com.solnefen.beachlandingfyzx.actors.FlyEnemy;
import com.solnefen.beachlandingfyzx.actors.ZidanEnemy;
import com.solnefen.beachlandingfyzx.actors.RevealGroup;
import com.solnefen.beachlandingfyzx.actors.TankActor;
import com.solnefen.beachlandingfyzx.actors.UnitStats;
import com.solnefen.beachlandingfyzx.actors.WaveBanner;
import com.solnefen.beachlandingfyzx.actors.Weapon;
import com.solnefen.beachlandingfyzx.actors.WeaponPanel;
import com.solnefen.beachlandingfyzx.wave.WaveData;
import com.solnefen.beachlandingfyzx.database.EquipDbHelper;
import com.solnefen.beachlandingfyzx.database.ItemStore;
import com.solnefen.beachlandingfyzx.database.RoleStore;
import com.solnefen.beachlandingfyzx.database.TaskTable;
import com.solnefen.beachlandingfyzx.c.GameObject;
import com.solnefen.beachlandingfyzx.config.EnemyPlacer;
import com.solnefen.beachlandingfyzx.config.GameConfig;
import com.solnefen.beachlandingfyzx.config.WaveLayout;
import com.solnefen.beachlandingfyzx.pool.ActorPool;
import com.solnefen.beachlandingfyzx.pool.PoolManager;
import com.solnefen.beachlandingfyzx.ui.ConfirmDialog;
import com.solnefen.beachlandingfyzx.ui.FloatingText;
import com.solnefen.beachlandingfyzx.ui.LocalTouchButton;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;
import com.solnefen.beachlandingfyzx.ui.SpriteGroup;
import com.solnefen.beachlandingfyzx.core.Balance;
import com.solnefen.beachlandingfyzx.core.DeviceUtils;
import com.solnefen.beachlandingfyzx.core.EnemyStats;
import com.solnefen.beachlandingfyzx.core.FrameAnimation;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.core.Registry;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.umeng.a.a;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * initOnce() only fills the atlas and region fields, and show() reads them (lockRegions,
 * chapterRegions, countdownRegions and others), so initOnce() must have run before the first
 * show().
 */
public class GameScreen extends BaseScreen {

    /**
     * Log tag for the verbose and debug lines written in show() and in the result block of
     * render().
     */
    private static final String className = GameScreen.class.getName();
    /**
     * Shared screen state. 0 is level description, 1 playing, 2 start play at once (show turns it
     * into 1), 3 pause panel, 4 settings panel, 5 result, 6 while a pay dialog is open, 7 guide
     * overlay. show() keeps the stage for 1, 3, 4 and 5.
     */
    static int state = 0;
    /**
     * While false, the stage does not act and elapsedTime does not advance. render() holds it
     * false during the 3-2-1 countdown and sets it true when the countdown ends; show() resets it
     * for each fresh level.
     */
    private static boolean running = false;
    /**
     * Regions named "role" in the game atlas; show() indexes them with the next locked role to
     * picture that character on buyPanel.
     */
    private Array roles;
    /**
     * Buttons and labels of the win panel, re-created by each fresh show(); the reward label shows
     * the waveScores entry paid for the cleared level.
     */
    private LocalTouchButton resultShopButton;
    private LocalTouchButton resultQuitButton;
    private LocalTouchButton resultContinueButton;
    private Label winRewardLabel;
    private Label winKillLabel;
    private Label winScoreLabel;
    /**
     * Buttons and labels of the lose panel, re-created by each fresh show() and refreshed from
     * killCount and scoreThisLevel while state is 5.
     */
    private LocalTouchButton restartButton;
    private LocalTouchButton loseShopButton;
    private LocalTouchButton loseQuitButton;
    private Label loseKillLabel;
    /**
     * Aiming actor built from lockRegions; render() places it at playerX/playerY each playing
     * frame, and its centre is where shots start.
     */
    private AnimatedActor base;
    /**
     * Cached size of base used by the screen-edge clamp in render(). It is refreshed only after
     * the clamp, so the clamp on a frame uses the size read on the frame before.
     */
    private float baseWidth;
    private float baseHeight;
    /**
     * Player stats for the level, built from Balance.currentLevel in show(); its hp drives the
     * life bar, its frozen flag the red flash, and its death ends the level with state 5.
     */
    UnitStats player;
    /**
     * Holds every enemy spawned for the current batch. show() recycles the old group and makes a
     * new one; initEnemies() sets whether it reveals hidden enemies.
     */
    private RevealGroup enemyGroup;
    /**
     * volatile so that a value written on the loader thread started by show() is seen on the
     * render thread; loadWaves() and initEnemies() read it.
     */
    volatile WaveData levelConfig;
    private BitmapFont font;
    private Label loseScoreLabel;
    private Label levelLabel;
    Label waveLabel;
    Label bulletLabel;
    /**
     * Digit display of the locked character's price on buyPanel; coinLabel shows the player's
     * coins at the top of the screen.
     */
    private DigitDisplay priceLabel;
    DigitDisplay coinLabel;
    /**
     * Ammo panel; show() creates it once and adds the same instance to each new stage, setting its
     * weapon, capacity, reloading and firing flags as ammo changes.
     */
    WeaponPanel missileHud;
    /**
     * Hidden until the countdown ends; initEnemies() gives it the wave number and whether that
     * wave is the last one.
     */
    private WaveBanner waveBanner;
    private Label.LabelStyle labelStyle;
    /**
     * Shows the level name from GameConfig.storyTexts inside the level description panel; render()
     * renews its text when a level is cleared.
     */
    private FloatingText hintPanel;
    /**
     * Confirmation dialog opened with state 6 when coins run short; show() sets its default
     * message and listeners, and callers replace the message before showing it.
     */
    ConfirmDialog payDialog;
    /**
     * Background picture of the FadeTip popups that showHint() builds for coin costs.
     */
    private TextureRegion hintRegion;
    RoleStore roleStore;
    /**
     * show() takes level, wave, batch and chapter flag from the four saved fields below instead of
     * the current values only when this flag is true.
     */
    private boolean resumeFromSave = false;
    private int savedLevel = 16;
    private int savedWave = 3;
    private int savedBatch = 0;
    private boolean savedChapterTwo = true;
    Context context = null;
    /**
     * Created by each fresh show() and freed by dispose(); render() draws through its sprite
     * batch, so it must exist before the first frame.
     */
    Stage stage = null;
    /**
     * Atlases loaded in initOnce(): the game atlas holds HUD and panel pictures, bgAtlas the
     * chapter backgrounds, digitAtlas the coin digits and popups, gameDigitAtlas the countdown,
     * price and wave banner digits.
     */
    private RegionAtlas gameAtlas = null;
    private RegionAtlas digitAtlas = null;
    private RegionAtlas gameDigitAtlas = null;
    private RegionAtlas bgAtlas = null;
    /**
     * Chapter background chosen from chapterRegions by show() and drawn first every frame.
     */
    private TextureRegion background = null;
    private TextureRegion levelDescRegion = null;
    private TextureRegion equipRegion = null;
    private TextureRegion equipDownRegion = null;
    private TextureRegion levelShopRegion = null;
    private TextureRegion levelShopDownRegion = null;
    private TextureRegion beginRegion = null;
    private TextureRegion beginDownRegion = null;
    private TextureRegion settingBgRegion = null;
    private TextureRegion pauseSettingRegion = null;
    private TextureRegion pauseSettingDownRegion = null;
    private TextureRegion continueRegion = null;
    private TextureRegion continueDownRegion = null;
    private TextureRegion dialogQuitRegion = null;
    private TextureRegion dialogQuitDownRegion = null;
    private TextureRegion dialogShopRegion = null;
    private TextureRegion dialogShopDownRegion = null;
    private TextureRegion dialogEquipRegion = null;
    private TextureRegion dialogEquipDownRegion = null;
    private TextureRegion settingPanelRegion = null;
    private TextureRegion checkRegion = null;
    private TextureRegion applyRegion = null;
    private TextureRegion applyDownRegion = null;
    private TextureRegion cancelRegion = null;
    private TextureRegion cancelDownRegion = null;
    private TextureRegion goldRegion = null;
    private TextureRegion settingUpRegion = null;
    private TextureRegion settingDownRegion = null;
    private TextureRegion loseDialogRegion = null;
    private TextureRegion winBarRegion = null;
    private TextureRegion restartRegion = null;
    private TextureRegion lifeBarRegion = null;
    private TextureRegion fullBloodRegion = null;
    private TextureRegion restartDownRegion = null;
    private TextureRegion fenceRegion = null;
    private TextureRegion fullExplodeDownRegion = null;
    private TextureRegion fullExplodeUpRegion = null;
    private TextureRegion missileUpRegion = null;
    private TextureRegion missileDownRegion = null;
    private TextureRegion shopUpRegion = null;
    private TextureRegion shopDownRegion = null;
    /**
     * Normal and pressed pictures of the add button; addImage is built from the first one.
     */
    private TextureRegion[] addRegions = null;
    /**
     * Guide overlay pages; render() draws guideRegion over the whole screen while state is 7, and
     * it starts as the first page.
     */
    TextureRegion[] guideRegions = null;
    TextureRegion guideRegion = null;
    private TextureRegion bloodFrameRegion = null;
    private TextureRegion chapterRegion = null;
    /**
     * Two frames that initOnce() turns into explodeAnimation at 0.2 s per frame, drawn stretched
     * over the screen while the player is frozen.
     */
    private TextureRegion[] loseBloodRegions = new TextureRegion[2];
    /**
     * Four frames of the soil puff drawn where a shot that is not dual hits nothing.
     */
    private TextureRegion[] soilRegions = new TextureRegion[4];
    /**
     * Ten explosion frames, explode1 to explode10 at indexes 0 to 9, played at 0.01 s each for
     * dual weapon shots.
     */
    TextureRegion[] explodeFrames = new TextureRegion[10];
    /**
     * Filled in the order count_down03, 02, 01, so the one-second Animation plays three, two, one.
     */
    private TextureRegion[] countdownRegions = new TextureRegion[3];
    /**
     * Eight chapter backgrounds. show() maps levels 1 to 8 to indexes 0 to 7, and levels 9 and up
     * to levelIndex - 9.
     */
    private TextureRegion[] chapterRegions = new TextureRegion[8];
    private Image fenceImage = null;
    private Image goldImage = null;
    private Image bloodFrameImage = null;
    private Image chapterImage = null;
    Image addImage = null;
    /**
     * Check marks for music (index 0), sound (1) and sensitivity (2); each sits at x 140, 210 or
     * 282 on the settings panel to mark the chosen option.
     */
    Image[] settingChecks = new Image[3];
    private LocalTouchButton equipButton = null;
    private LocalTouchButton levelShopButton = null;
    private LocalTouchButton beginButton = null;
    private LocalTouchButton settingButton = null;
    private LocalTouchButton continueButton = null;
    private LocalTouchButton quitButton = null;
    private LocalTouchButton dialogShopButton = null;
    private LocalTouchButton dialogEquipButton = null;
    private LocalTouchButton applyButton = null;
    private LocalTouchButton cancelButton = null;
    private LocalTouchButton settingsButton = null;
    private LocalTouchButton shopButton = null;
    Button missileButton = null;
    private Button fullExplodeButton = null;
    private Button fireButton = null;
    /**
     * Panels whose visibility render() sets every frame from state, settingsVisible and player
     * death.
     */
    private SpriteGroup pausePanel = null;
    private SpriteGroup settingsPanel = null;
    private SpriteGroup levelDescPanel = null;
    private SpriteGroup winPanel = null;
    private SpriteGroup losePanel = null;
    SpriteGroup buyPanel = null;
    private TextureRegion joystickBgRegion = null;
    private TextureRegion fireDownRegion = null;
    private TextureRegion fireUpRegion = null;
    private TextureRegion joystickKnobRegion = null;
    /**
     * Big and small lock pictures animated by base; show() also derives the start position and
     * fire origin from their sizes.
     */
    private TextureRegion[] lockRegions = new TextureRegion[2];
    private Animation explodeAnimation = null;
    /**
     * Countdown animation made by startCountdown(); render() draws it with countdownStartTime as
     * its clock.
     */
    private FrameAnimation countdown = null;
    private Touchpad joystick = null;
    /**
     * Opened by show() and set to null in hide() after saveProgress(), so store calls between
     * hide() and the next show() have no store to use.
     */
    ItemStore progressStore = null;
    /**
     * Bottom-left corner of base in stage units; render() keeps its centre inside the 800×480
     * screen.
     */
    float playerX = 0.0f;
    float playerY = 0.0f;
    /**
     * Game clock in seconds, advanced only while state is 1 and running is true. Fire cadence, the
     * idle refill and all effect animations are timed against it, so they pause with it.
     */
    float elapsedTime = 0.0f;
    /**
     * Level, wave and batch counters. Levels and waves count from 1. A batchIndex of 0 means the
     * wave has not spawned yet, and initEnemies() lifts it to 1.
     */
    int levelIndex = 0;
    int waveIndex = 1;
    private int batchIndex = 0;
    /**
     * Highest level index; loadWaves() sets it to 16, and clearing a level beyond it pins
     * levelIndex at 16 and sets reachedLastLevel.
     */
    private volatile int lastLevelIndex = 0;
    /**
     * Number of batches in the current wave, from levelConfig.countWave; render() moves to the
     * next wave once batchIndex passes it.
     */
    private volatile int batchTotal = 0;
    volatile int waveTotal = 0;
    /**
     * killCount counts kills for the result panel. unsavedKills counts kills not yet written to
     * TaskTable; it is reset to 0 after each write on the result panel and in hide().
     */
    int killCount = 0;
    int unsavedKills = 0;
    private int scoreThisLevel = 0;
    /**
     * FrameAnimation effects. drawEffects() draws this list at centred positions and the enemies
     * list at raw positions, removing finished ones. A wave only counts as cleared when enemies is
     * empty.
     */
    private ArrayList effects = new ArrayList();
    ArrayList enemies = new ArrayList();
    /**
     * elapsedTime at which machine-gun ammo hit zero, or 0 while not waiting. render() refills the
     * magazine through fire(0, 0) three seconds later, and fire() sets it back to 0.
     */
    private float idleSince = 0.0f;
    /**
     * elapsedTime of the last shot; the next shot waits until 0.15 s have passed.
     */
    private float lastBulletTime = 0.0f;
    /**
     * Centre of base at the last shot, used for the shot bounds, the point an explosion or soil
     * puff is drawn, and the origin passed to the single-target hit.
     */
    private float fireOriginX = 0.0f;
    private float fireOriginY = 0.0f;
    /**
     * The life bar width is the full bar width times lastHealth / maxHealth; lastHealth is read
     * from the player at the start of each render().
     */
    float lastHealth = 0.0f;
    float maxHealth = 0.0f;
    /**
     * Joystick speed factor read from preferences; the settings panel offers 2, 3 and 5.
     * savedSensitivity is the value the panel marks while useSavedSensitivity is true.
     */
    float sensitivity = 0.0f;
    float savedSensitivity = 0.0f;
    int totalExperience = 0;
    /**
     * -1 means no countdown is running; otherwise it is the countdown clock in seconds since
     * startCountdown(), advanced by render() at no more than 1/30 s per frame.
     */
    private float countdownStartTime = -1.0f;
    int bombCount = 0;
    int cannonBulletCount = 0;
    int bloodPackCount = 0;
    int bulletCount = 0;
    /**
     * Experience multiplier from the used experience card, applied to each enemy's points when it
     * is killed.
     */
    private int experienceMultiplier = 1;
    int coinCount = 0;
    /**
     * Coins gained through addCoin() during the screen's life; written to the log on the result
     * panel.
     */
    private int coinsEarned = 0;
    /**
     * initEnemies() spawns nothing while this is true, and the result block shows the win panel
     * when it is true. render() sets it true at the start of each playing frame, then false while
     * enemies remain or the player dies, or to whether the level just ended.
     */
    private boolean waveFinished = true;
    boolean reachedLastLevel = false;
    boolean musicOn = true;
    boolean soundOn = true;
    boolean useSavedSensitivity = false;
    /**
     * Whether the settings panel is shown; when it is false, render() also clears
     * useSavedSensitivity.
     */
    boolean settingsVisible = false;
    /**
     * While true, render() fires a shot every 0.15 s of game time as long as the current mode has
     * ammo; stopFiring() clears it.
     */
    boolean bulletFlying = false;
    /**
     * Cannon mode when true, machine-gun mode when false. It is saved as "is_huopao" and picks
     * which ammo count, price and weapon stats are used.
     */
    boolean missileMode = false;
    /**
     * True for levels above 8; it makes spawns use ZombieActor and changes the configs built by
     * Balance.
     */
    private boolean chapterTwo = false;
    /**
     * Makes the result panel write kills to TaskTable once per level; show() resets it.
     */
    private boolean resultSaved = false;
    /** Whether the result panel's track has started since the last show(). */
    private boolean resultMusicStarted = false;
    Rectangle bloodPackArea = new Rectangle(337.0f, 0.0f, 158.0f, 50.0f);
    private PoolManager manager;
    private ActorPool factory;
    /**
     * The one Weapon reused for every shot; fireBullet() puts it alone into
     * Registry.activeBullets, and show() loads its stats for the current mode.
     */
    public Weapon bullet;

    /**
     * Takes the shared pool manager and its pool of enemy actors; the stage and HUD are built
     * later by show().
     */
    public GameScreen(Context context) {
        this.context = context;
        manager = PoolManager.getInstance();
        factory = manager.getPool();
        bullet = new Weapon();
    }

    /**
     * Builds stats from Balance for this level, type, cannon flag and chapter, then takes a pooled
     * ZidanEnemy, adds it to enemyGroup and hides it when the group will reveal it later.
     */
    private void spawnInfantry(int type, float x, float y, boolean visible) {
        EnemyStats config = Balance.createConfig(this.levelIndex, type, progressStore.hasUsedHuopao(), this.chapterTwo);
        ZidanEnemy infantry = factory.obtainZidanEnemy(context, type, x, y, config, this.player);
        this.enemyGroup.addActor(infantry);
        infantry.setVisible(visible);
        infantry.setPlayer(this.player);
    }

    /**
     * Walks the group depth first: nested groups are emptied by the recursive call, and each
     * GameObject child goes back to the pool. The group is cleared at the end so no recycled actor
     * stays on the stage. A null group does nothing.
     */
    private void recycleEnemies(Group group) {
        Log2.info("TAG", "====recyleEnemyFromGroup回收====");

        if (group != null) {
            SnapshotArray children = group.getChildren();
            for (int i = 0; i < children.size; i = i + 1) {
                if (children.get(i) != null) {
                    if (children.get(i) instanceof Group) {
                        recycleEnemies((Group) children.get(i));
                    }

                    if (children.get(i) instanceof GameObject) {
                        if (children.get(i) instanceof FlyEnemy) {
                            Log2.warn("TAG", "------飞机被回收----");
                        }

                        GameObject enemy = (GameObject) children.get(i);
                        factory.recycle(enemy);
                    }
                }
            }
            group.clear();
        }
    }

    /**
     * Pops a FadeTip with the given text at (vx, vy) on the stage, over the hintRegion picture;
     * used to show the coins a purchase cost.
     */
    final void showHint(String total, float vx, float vy) {
        Image hintImage = new Image(new TextureRegionDrawable(hintRegion));
        FadeTip hint = new FadeTip(digitAtlas, hintImage);
        hint.setTipX(vx);
        hint.setTipY(vy);
        hintImage.setX(vx);
        hintImage.setY(vy);
        hint.setText(total);
        hint.show(this.stage);
    }

    /**
     * Must run between begin() and end() of the stage batch. With force true the effect is drawn
     * at its raw x/y, otherwise at its centred position for the current time. Finished effects are
     * removed through the iterator so the list can shrink while it is walked.
     */
    private void drawEffects(ArrayList effects, boolean force) {
        if (!effects.isEmpty()) {
            Iterator iterator = effects.iterator();
            while (iterator.hasNext()) {
                FrameAnimation effect = (FrameAnimation) iterator.next();
                TextureRegion region = effect.getFrame(this.elapsedTime);
                boolean finished = effect.isFinished(this.elapsedTime);
                if (!finished) {
                    float drawX = 0;
                    float drawY = 0;
                    if (force) {
                        drawX = effect.getX();
                        drawY = effect.getY();
                    } else {
                        drawX = effect.getCenteredX(this.elapsedTime);
                        drawY = effect.getCenteredY(this.elapsedTime);
                    }

                    // A frame index of -1 draws the frame unscaled. Any other index treats the
                    // effect's rotation value as a scale: x uses it and y uses it minus 0.2, so a
                    // tier 0 blast at 0.6 is drawn at 0.6 by 0.4.
                    if (effect.getFrameIndex() == -1) {
                        stage.getSpriteBatch().draw(region, drawX, drawY);
                    } else {
                        Log2.debug("TAG", "===绘制爆炸效果===");
                        Log2.debug("TAG", "====x=" + drawX + "====y=" + drawY);
                        // A Sprite built from a region scales around its centre, so the x position
                        // puts the blast centre on the effect's x. Index 2 lifts the picture by
                        // 9/24 of its height, the others by 5/12, so a 120-pixel frame starts 45
                        // or 50 pixels below the effect's y.
                        TextureRegion region2 = new TextureRegion(region);
                        Sprite explodeSprite = new Sprite(region2);
                        explodeSprite.setScale(effect.getRotation());
                        explodeSprite.setScale(effect.getRotation(), effect.getRotation() - 0.2f);
                        if (effect.getFrameIndex() == 2) {
                            explodeSprite.setPosition(
                                    effect.getX() - explodeSprite.getWidth() / 2,
                                    effect.getY() - explodeSprite.getHeight() * 9 / 24);
                        } else {
                            explodeSprite.setPosition(
                                    effect.getX() - explodeSprite.getWidth() / 2,
                                    effect.getY() - explodeSprite.getHeight() * 5 / 12);
                        }
                        Log2.debug("TAG", "====缩放因子=" + effect.getRotation());
                        explodeSprite.draw(stage.getSpriteBatch());
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Sets state 1 only; running stays false until render() sees the countdown finish.
     */
    public static void markRunning() {
        state = 1;
    }

    public static void setState(int state) {
        GameScreen.state = state;
    }

    /**
     * Same steps as spawnInfantry() but with a pooled ZombieActor; initEnemies() uses it for every
     * chapter-two infantry type and for the tank4 slots.
     */
    private void spawnChapterTwoEnemy(int type, float x, float y, boolean visible) {
        EnemyStats config = Balance.createConfig(this.levelIndex, type, progressStore.hasUsedHuopao(), this.chapterTwo);
        ZombieActor enemy = factory.obtainZombieActor(context, type, x, y, config, this.player);
        enemyGroup.addActor(enemy);
        enemy.setVisible(visible);
        enemy.setPlayer(this.player);
    }

    public static int getState() {
        return state;
    }

    /**
     * Takes a pooled TankActor for types 5 to 7 (tank1 to tank3 slots) in either chapter, adds it
     * to enemyGroup and hides it when the group will reveal it later.
     */
    private void spawnTank(int type, float x, float y, boolean visible) {
        EnemyStats config = Balance.createConfig(this.levelIndex, type, progressStore.hasUsedHuopao(), this.chapterTwo);
        TankActor tank = factory.obtainTankActor(context, type, x, y, config, this.player);
        tank.setPlayer(this.player);
        enemyGroup.addActor(tank);
        tank.setVisible(visible);
        tank.setPlayer(this.player);
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * Packs the player owns are used before coins. With none, GameConfig.buildCosts[0] coins buy a
     * refill, and with too few coins state 6 opens the pay dialog on the shop's first tab. In the
     * first two cases nothing is spent while hp is already full.
     */
    final void buyBloodPack() {
        if (bloodPackCount > 0) {
            if (player.getHp() < player.getMaxHp()) {
                ResourceManager.playSound("addhp");
                player.restoreHp();
                bloodPackCount--;
                // The pack count goes to the item store and is saved at once, so it survives even
                // if the level is left without saveProgress().
                progressStore.setBloodPack(bloodPackCount);
                progressStore.save();
            }
        } else if (coinCount >= GameConfig.buildCosts[0]) {
            if (player.getHp() < player.getMaxHp()) {
                ResourceManager.playSound("addhp");
                // The cost popup appears 50 units right and 40 units above addImage's corner.
                showHint(String.valueOf(GameConfig.buildCosts[0]), addImage.getX() + 50.0f, addImage.getY() + 40.0f);
                player.restoreHp();
                coinCount -= GameConfig.buildCosts[0];
                coinLabel.setText(String.valueOf(coinCount));
                PrefsStore.setIntPref("coin", coinCount);
            }
        } else {
            // State 6 takes the HUD out of play (render() disables its touch) while the dialog is
            // open; the dialog's message says that coins are short.
            state = 6;
            ((MainActivity) context).selectShopTab(0);
            payDialog.setMessage("亲，您目前的金币不足购买血包，可充值获得更多金币，请点击确定进入商店购买。");
            payDialog.show(stage);
        }
    }

    /**
     * Adds to both the saved lifetime experience and this level's score shown on the result
     * panels.
     */
    final void addExperience(int amount) {
        totalExperience += amount;
        scoreThisLevel += amount;
    }

    /**
     * Spawns one batch from a random layout for the current level, wave and batch; it does nothing
     * while waveFinished is true. Each point list may be null and is skipped. Enemies start hidden
     * when the layout enables reveal.
     */
    private void initEnemies() {
        Log2.info("TAG", "===>开始初始化敌人=====");
        if (!this.waveFinished) {
            // With no live enemies left, any actors still in the group are returned to the pool
            // before the new batch is added.
            if (Registry.activeEnemies.size() == 0) {
                recycleEnemies(this.enemyGroup);
            }

            // Moves a wave that has not started to its first batch, so the layout is never asked
            // for batch 0.
            if (this.batchIndex == 0) {
                this.batchIndex = this.batchIndex + 1;
            }

            this.waveLabel.setText(String.format("%d/%d", this.waveIndex, this.waveTotal));
            Log2.info("TAG", "=====mLevelIndex=" + this.levelIndex);
            Log2.info("TAG", "=====mWaveIndex=" + this.waveIndex);
            Log2.info("TAG", "mBatchIndex=" + this.batchIndex);

            // The banner is told whether this is the last wave, for example wave 3 of 3.
            if (this.waveIndex == waveTotal) {
                this.waveBanner.setWave(waveIndex, true);
            } else {
                this.waveBanner.setWave(waveIndex, false);
            }

            this.levelLabel.setText(String.format("%d", this.levelIndex));
            WaveLayout layout = EnemyPlacer.randomWave(this.levelIndex, this.waveIndex, this.batchIndex, this.levelConfig);
            // The group's reveal delay is given the level index; the visibility passed to each
            // spawn is the opposite of revealEnabled.
            this.enemyGroup.setRevealEnabled(layout.revealEnabled);
            this.enemyGroup.setRevealDelay(this.levelIndex);
            int i;
            float x;
            float y;

            if (layout.type1Points != null) {
                for (i = 0; i <= layout.type1Points.size() - 1; i = i + 1) {
                    x = ((Point) layout.type1Points.get(i)).x;
                    y = ((Point) layout.type1Points.get(i)).y;
                    if (!this.chapterTwo) {
                        spawnInfantry(1, x, y, !layout.revealEnabled);
                    } else {
                        spawnChapterTwoEnemy(1, x, y, !layout.revealEnabled);
                    }
                }
            }

            if (layout.type2Points != null) {
                for (i = 0; i <= layout.type2Points.size() - 1; i++) {
                    x = ((Point) layout.type2Points.get(i)).x;
                    y = ((Point) layout.type2Points.get(i)).y;
                    Log2.info("TAG", "=====敌人2坐标x=" + x + "====y=" + y);
                    if (!this.chapterTwo) {
                        spawnInfantry(2, x, y, !layout.revealEnabled);
                    } else {
                        spawnChapterTwoEnemy(2, x, y, !layout.revealEnabled);
                    }
                }
            }

            if (layout.type3Points != null) {
                for (i = 0; i <= layout.type3Points.size() - 1; i++) {
                    x = ((Point) layout.type3Points.get(i)).x;
                    y = ((Point) layout.type3Points.get(i)).y;
                    Log2.info("TAG", "=====敌人3坐标x=" + x + "====y=" + y);
                    if (!this.chapterTwo) {
                        spawnInfantry(3, x, y, !layout.revealEnabled);
                    } else {
                        spawnChapterTwoEnemy(3, x, y, !layout.revealEnabled);
                    }
                }
            }

            if (layout.type4Points != null) {
                for (i = 0; i <= layout.type4Points.size() - 1; i++) {
                    x = ((Point) layout.type4Points.get(i)).x;
                    y = ((Point) layout.type4Points.get(i)).y;
                    Log2.info("TAG", "=====敌人4坐标x=" + x + "====y=" + y);
                    if (!this.chapterTwo) {
                        spawnInfantry(4, x, y, !layout.revealEnabled);
                    } else {
                        spawnChapterTwoEnemy(4, x, y, !layout.revealEnabled);
                    }
                }
            }

            // Tank slots map to enemy types 5, 6 and 7 in both chapters.
            if (layout.tank1Points != null) {
                for (i = 0; i <= layout.tank1Points.size() - 1; i = i + 1) {
                    x = ((Point) layout.tank1Points.get(i)).x;
                    y = ((Point) layout.tank1Points.get(i)).y;
                    Log2.info("TAG", "=====tank1坐标x=" + x + "====y=" + y);
                    spawnTank(5, x, y, !layout.revealEnabled);
                }
            }

            if (layout.tank2Points != null) {
                for (i = 0; i <= layout.tank2Points.size() - 1; i = i + 1) {
                    x = ((Point) layout.tank2Points.get(i)).x;
                    y = ((Point) layout.tank2Points.get(i)).y;
                    Log2.info("TAG", "=====tank2坐标x=" + x + "====y=" + y);
                    spawnTank(6, x, y, !layout.revealEnabled);
                }
            }

            if (layout.tank3Points != null) {
                for (i = 0; i <= layout.tank3Points.size() - 1; i = i + 1) {
                    x = ((Point) layout.tank3Points.get(i)).x;
                    y = ((Point) layout.tank3Points.get(i)).y;
                    Log2.info("TAG", "=====tank3坐标x=" + x + "====y=" + y);
                    spawnTank(7, x, y, !layout.revealEnabled);
                }
            }

            // In chapter one each tank4 point reads its gun list from tank4Guns at the same index,
            // so that list needs at least as many entries as tank4Points. Its stats come from the
            // level's base config. In chapter two the slot becomes a type 5 ZombieActor.
            if (layout.tank4Points != null) {
                for (i = 0; i <= layout.tank4Points.size() - 1; i = i + 1) {
                    x = ((Point) layout.tank4Points.get(i)).x;
                    y = ((Point) layout.tank4Points.get(i)).y;
                    Log2.info("TAG", "=====tank4坐标x=" + x + "====y=" + y);
                    if (!this.chapterTwo) {
                        ArrayList guns = (ArrayList) layout.tank4Guns.get(i);
                        boolean visible = !layout.revealEnabled;
                        EnemyStats config = Balance.createBaseConfig(levelIndex);
                        TankEnemy armoredCar = factory.obtainTankEnemy(this.enemyGroup, x, y, guns, this.context, config, this.levelIndex, this.player, this.progressStore.hasUsedHuopao());
                        this.enemyGroup.addActor(armoredCar);
                        armoredCar.setVisible(visible);
                        Log2.info("TAG", "======gameScreen==装甲车是否可见------" + armoredCar.isVisible());
                    } else {
                        spawnChapterTwoEnemy(5, x, y, !layout.revealEnabled);
                    }
                }
            }

            // Planes use enemy type 9 stats and a pooled FlyEnemy; like the others they start
            // hidden when reveal is enabled.
            if (layout.flyPoints != null) {
                for (i = 0; i <= layout.flyPoints.size() - 1; i = i + 1) {
                    x = ((Point) layout.flyPoints.get(i)).x;
                    y = ((Point) layout.flyPoints.get(i)).y;
                    Log2.info("TAG", "=====飞机坐标x=" + x + "====y=" + y);
                    boolean visible = !layout.revealEnabled;
                    EnemyStats config = Balance.createConfig(levelIndex, 9, progressStore.hasUsedHuopao(), chapterTwo);
                    FlyEnemy fly = factory.obtainFlyEnemy(context, x, y, config, this.player);
                    fly.setPlayer(this.player);
                    enemyGroup.addActor(fly);
                    fly.setVisible(visible);
                    fly.setPlayer(this.player);
                    Log2.info("TAG", "====飞机初始化-----飞机的宽:" + fly.getWidth() + "====飞机的高:" + fly.getHeight());
                }
            }

            Log2.info("TAG", "=====>initEnemies执行完毕");
        }
    }

    /**
     * Reads the wave count and the first wave's batch count from levelConfig, which must already
     * be set, and sets the last level to 16. show() calls it directly when starting in state 2.
     */
    final void loadWaves() {
        this.waveTotal = levelConfig.getWaveCount();
        this.lastLevelIndex = 16;
        this.batchTotal = levelConfig.countWave(String.valueOf(this.waveIndex));
    }

    /**
     * Restarts the countdown clock at 0 and centres the first digit in the 800-wide screen at y
     * 260. With three frames at 1 s it lasts three seconds of countdown time; at 20 fps, where
     * render() adds only 1/30 s a frame, that takes 90 frames, or 4.5 s.
     */
    final void startCountdown() {
        this.countdownStartTime = 0;
        float countdownX = (800 - this.countdownRegions[0].getRegionWidth()) / 2;
        this.countdown = new FrameAnimation(countdownX, 260, new Animation(1.0f, countdownRegions), this.countdownStartTime, false);
    }

    /**
     * Uses one round of the current mode. Cannon shells are saved to the store on every shot,
     * while machine-gun rounds are only kept in memory. The weapon becomes the only active bullet
     * for the hit pass of the next frames, and lastBulletTime starts the 0.15 s wait.
     */
    final void fireBullet() {
        if (missileMode) {
            cannonBulletCount = cannonBulletCount - 1;
            progressStore.setCannonBullet(cannonBulletCount);
            progressStore.save();
        } else {
            bulletCount = bulletCount - 1;
        }
        ResourceManager.playSound(bullet.getSoundName());
        Registry.activeBullets.clear();
        Registry.activeBullets.add(bullet);
        // Shots start from the centre of base; fireOriginX/Y also place the explosion or soil puff
        // drawn later.
        fireOriginX = playerX + base.getWidth() / 2;
        fireOriginY = playerY + base.getHeight() / 2;
        missileHud.setFiring(true);

        if (!missileMode) {
            // A machine-gun shot is a 4×4 box on the aim point. A cannon shell is a square of side
            // getAmmo() centred there, so ammo 40 covers 20 units each way and can overlap several
            // enemies.
            bullet.setBounds(fireOriginX - 2, fireOriginY - 2, 4, 4);
        } else {
            bullet.setBounds(
                    fireOriginX - bullet.getAmmo() / 2,
                    fireOriginY - bullet.getAmmo() / 2,
                    bullet.getAmmo(),
                    bullet.getAmmo());
        }

        bulletFlying = true;
        lastBulletTime = elapsedTime;
        missileHud.setReloading(false);

        if (missileMode) {
            bulletLabel.setText(String.valueOf(cannonBulletCount));
        } else {
            bulletLabel.setText(String.valueOf(bulletCount));
        }
    }

    /**
     * Level names are 1-based in storyTexts; levels outside 1..storyTexts.length get an empty
     * name.
     */
    private String getLevelName() {
        if (levelIndex <= 0 || levelIndex > GameConfig.storyTexts.length) {
            return "";
        }
        return GameConfig.storyTexts[levelIndex - 1];
    }

    final void stopFiring() {
        this.bulletFlying = false;
    }

    /**
     * Pops the previous screen name and goes there. With no stack it falls back to "main
     * screen", passing a message that says whether the stack was null or empty.
     */
    final void returnToPreviousScreen() {
        if (MainActivity.screenStack != null && !MainActivity.screenStack.isEmpty()) {
            ((MainActivity) context).switchScreen((String) MainActivity.screenStack.pop());
        } else {
            String message = "";
            if (MainActivity.screenStack == null) {
                message = message + " MainActivity.screenStack is null; ";
            }
            if (MainActivity.screenStack != null && MainActivity.screenStack.isEmpty()) {
                message = message + " MainActivity.screenStack is empty; ";
            }
            a.a(message);
            ((MainActivity) context).switchScreen("main screen");
        }
    }

    /**
     * Makes the settings panel mark savedSensitivity instead of sensitivity; render() clears the
     * flag each frame the panel is hidden.
     */
    final void enableSavedSensitivity() {
        this.useSavedSensitivity = true;
    }

    /**
     * Loads the four atlases and looks up every region the screen uses; later shows reuse these
     * regions.
     */
    @Override
    public final void initOnce() {
        super.initOnce();
        this.bgAtlas = ResourceManager.loadAtlas("image/game_bg_screen.atlas");
        this.gameAtlas = ResourceManager.loadAtlas("image/game_screen.atlas");
        this.digitAtlas = ResourceManager.loadAtlas("image/digit_display.atlas");
        this.gameDigitAtlas = ResourceManager.loadAtlas("image/game_digit_screen.atlas");

        this.soilRegions[0] = this.gameAtlas.findRegion("soil01");
        this.soilRegions[1] = this.gameAtlas.findRegion("soil02");
        this.soilRegions[2] = this.gameAtlas.findRegion("soil03");
        this.soilRegions[3] = this.gameAtlas.findRegion("soil04");

        // Frames explode1 to explode10 fill indexes 0 to 9 in play order.
        for (int i = 0; i < 10; i++) {
            TextureRegion textureRegion = this.gameAtlas.findRegion("explode" + (i + 1));
            this.explodeFrames[i] = textureRegion;
        }

        this.font = ResourceManager.loadFont("data/font.fnt");
        // Text colour for every Label built from labelStyle; the result labels later set their own
        // colour.
        Color fontColor = new Color(0.99f, 0.92f, 0.85f, 0.7f);
        this.labelStyle = new Label.LabelStyle(this.font, fontColor);

        this.addRegions = new TextureRegion[2];
        this.addRegions[0] = this.gameAtlas.findRegion("gamebg_button_add_normal");
        this.addRegions[1] = this.gameAtlas.findRegion("gamebg_button_add_press");

        this.levelDescRegion = this.gameAtlas.findRegion("gamebg_level_desbg");

        this.equipRegion = this.gameAtlas.findRegion("gamebg_button_zhuangbei");
        this.equipDownRegion = this.gameAtlas.findRegion("gamebg_button_zhuangbei_down");

        this.levelShopRegion = this.gameAtlas.findRegion("gamebg_button_level_shop");
        this.levelShopDownRegion = this.gameAtlas.findRegion("gamebg_button_level_shop_down");

        this.beginRegion = this.gameAtlas.findRegion("gamebg_button_begin");
        this.beginDownRegion = this.gameAtlas.findRegion("gamebg_button_begin_down");

        this.goldRegion = this.gameAtlas.findRegion("gold");
        this.shopUpRegion = this.gameAtlas.findRegion("shop_unpress");
        this.shopDownRegion = this.gameAtlas.findRegion("shop_press");
        this.settingBgRegion = this.gameAtlas.findRegion("game_seeting_bg");

        this.pauseSettingRegion = this.gameAtlas.findRegion("gamebg_pause_setting");
        this.pauseSettingDownRegion = this.gameAtlas.findRegion("gamebg_pause_setting_down");

        this.continueRegion = this.gameAtlas.findRegion("gamebg_button_continue");
        this.continueDownRegion = this.gameAtlas.findRegion("gamebg_button_continue_down");

        this.dialogQuitRegion = this.gameAtlas.findRegion("gamebg_button_dialog_quit");
        this.dialogQuitDownRegion = this.gameAtlas.findRegion("gamebg_button_dialog_quit_down");

        this.dialogShopRegion = this.gameAtlas.findRegion("gamebg_button_level_shop");
        this.dialogShopDownRegion = this.gameAtlas.findRegion("gamebg_button_level_shop_down");

        this.dialogEquipRegion = this.gameAtlas.findRegion("gamebg_button_zhuangbei");
        this.dialogEquipDownRegion = this.gameAtlas.findRegion("gamebg_button_zhuangbei_down");

        this.restartRegion = this.gameAtlas.findRegion("start_again_up");
        this.restartDownRegion = this.gameAtlas.findRegion("start_again_down");

        this.chapterRegions[0] = this.bgAtlas.findRegion("gamebg");
        this.chapterRegions[1] = this.bgAtlas.findRegion("chapter_two");
        this.chapterRegions[2] = this.bgAtlas.findRegion("chapter_three");
        this.chapterRegions[3] = this.bgAtlas.findRegion("chapter_four");
        this.chapterRegions[4] = this.bgAtlas.findRegion("chapter_five");
        this.chapterRegions[5] = this.bgAtlas.findRegion("chapter_six");
        this.chapterRegions[6] = this.bgAtlas.findRegion("chapter_seven");
        this.chapterRegions[7] = this.bgAtlas.findRegion("chapter_eight");

        this.lockRegions[0] = this.gameAtlas.findRegion("gamebg_suoding_big");
        this.lockRegions[1] = this.gameAtlas.findRegion("gamebg_suoding_small");

        this.settingPanelRegion = this.gameAtlas.findRegion("gamebg_settingbg");
        this.checkRegion = this.gameAtlas.findRegion("gamebg_setting_gou");

        this.applyRegion = this.gameAtlas.findRegion("gamebg_setting_button_apply");
        this.applyDownRegion = this.gameAtlas.findRegion("gamebg_setting_button_apply_down");

        this.cancelRegion = this.gameAtlas.findRegion("gamebg_setting_button_cancel");
        this.cancelDownRegion = this.gameAtlas.findRegion("gamebg_setting_button_cancel_down");

        this.joystickBgRegion = this.gameAtlas.findRegion("circle");
        this.fireDownRegion = this.gameAtlas.findRegion("gamebg_shot_press");
        this.fireUpRegion = this.gameAtlas.findRegion("gamebg_shot_normal");
        this.joystickKnobRegion = this.gameAtlas.findRegion("gamebg_dircetion_circle");

        this.bloodFrameRegion = this.gameAtlas.findRegion("blood_frame");
        this.chapterRegion = this.gameAtlas.findRegion("chapter");
        this.loseBloodRegions[0] = this.gameAtlas.findRegion("lose_blood1");
        this.loseBloodRegions[1] = this.gameAtlas.findRegion("lose_blood2");
        // render() checks isAnimationFinished on this animation to end the red flash and unfreeze
        // the player.
        Animation explodeAnim = new Animation(0.2f, this.loseBloodRegions);
        this.explodeAnimation = explodeAnim;
        this.explodeAnimation.setPlayMode(0);

        this.missileUpRegion = this.gameAtlas.findRegion("nissile_button_unpress");
        this.missileDownRegion = this.gameAtlas.findRegion("missile_button_press");

        this.fenceRegion = this.gameAtlas.findRegion("fence");
        this.fullExplodeDownRegion = this.gameAtlas.findRegion("full_screen_explode_press");
        this.fullExplodeUpRegion = this.gameAtlas.findRegion("full_sreen_explode_unpress");
        this.settingUpRegion = this.gameAtlas.findRegion("game_setting_nopress");
        this.settingDownRegion = this.gameAtlas.findRegion("game_setting_press");

        // Stored from 03 down to 01, so frame 0 is "3" and the countdown shows three, two, one.
        this.countdownRegions[0] = this.gameDigitAtlas.findRegion("count_down03");
        this.countdownRegions[1] = this.gameDigitAtlas.findRegion("count_down02");
        this.countdownRegions[2] = this.gameDigitAtlas.findRegion("count_down01");

        this.loseDialogRegion = this.gameAtlas.findRegion("gamebg_lose_dialog");
        this.winBarRegion = this.gameAtlas.findRegion("gamebg_win_bar");
        this.lifeBarRegion = this.gameAtlas.findRegion("gamebg_life_bar");
        this.fullBloodRegion = this.gameAtlas.findRegion("role_full_blood");
        this.hintRegion = this.gameAtlas.findRegion("sub");
        this.guideRegions = new TextureRegion[2];
        this.guideRegions[0] = this.gameAtlas.findRegion("newbei_guide01");
        this.guideRegions[1] = this.gameAtlas.findRegion("newbei_guide02");
        this.guideRegion = this.guideRegions[0];
        // Each entry is a character picture; its index matches the role index returned by
        // roleStore.
        this.roles = this.gameAtlas.findRegions("role");
    }

    /**
     * Levels above 8 are chapter two; for example setLevel(9) sets chapterTwo, and show() then
     * picks background index 0.
     */
    public final void setLevel(int level) {
        levelIndex = level;
        chapterTwo = levelIndex > 8;
    }

    /**
     * Reloads ammo; the x and y only place the cost popup. In cannon mode buildCosts[1] coins buy
     * 50 shells, which are saved at once; with too few coins state 6 opens the pay dialog and
     * false is returned. In machine-gun mode the magazine refills to the weapon's range for free
     * and idleSince is reset.
     */
    public final boolean fire(float x, float y) {
        if (missileMode) {   // 炮弹模式
            if (coinCount >= GameConfig.buildCosts[1]) {
                ResourceManager.playSound("addbullet");
                spendCoin(GameConfig.buildCosts[1]);
                cannonBulletCount = cannonBulletCount + 50;
                missileHud.setCapacity(cannonBulletCount);
                missileHud.setReloading(true);
                progressStore.setCannonBullet(cannonBulletCount);
                progressStore.save();
                Log2.debug("TAG", "动画显示位置 ====x=" + x + "=====y=" + y);
                showHint(String.valueOf(GameConfig.buildCosts[1]), x, y);
                bulletLabel.setText(String.valueOf(cannonBulletCount));
            } else {
                state = 6;
                ((MainActivity) context).selectShopTab(0);
                payDialog.setMessage("亲，您目前的金币不足购买炮弹，可充值获得更多金币，请点击确定进入商店购买。");
                payDialog.show(stage);
                return false;
            }
        } else {    // 机枪模式
            ResourceManager.playSound("addbullet");
            bulletCount = bullet.getRange();
            bulletLabel.setText(String.valueOf(bulletCount));
            missileHud.setCapacity(bulletCount);
            missileHud.setReloading(true);
            idleSince = 0;
        }
        return true;
    }

    /**
     * Adds to the wallet and to coinsEarned and updates the label; coins are written to
     * preferences only by saveProgress() and the purchase paths.
     */
    public final void addCoin(int earned) {
        coinCount += earned;
        coinsEarned += earned;
        coinLabel.setText(String.valueOf(coinCount));
    }

    /**
     * No lower bound is checked here; callers compare coinCount with the price first.
     */
    public final void spendCoin(int amount) {
        coinCount = coinCount - amount;
        coinLabel.setText(String.valueOf(coinCount));
    }

    /**
     * Frees the current stage and nulls it, so a second call does nothing; show() calls it before
     * building the next level's stage.
     */
    @Override
    public void dispose() {
        if (stage != null) {
            stage.dispose();
            stage = null;
        }
    }

    /**
     * The "level" preference is only raised: with 5 stored and levelIndex 3 it stays 5. Everything
     * else is written as is, and progressStore must be non-null.
     */
    public final void saveProgress() {
        if (PrefsStore.getIntPref("level", 1) <= levelIndex) {
            PrefsStore.setIntPref("level", levelIndex);
        }
        PrefsStore.setIntPref("experiences_total", totalExperience);
        PrefsStore.setIntPref("coin", coinCount);
        PrefsStore.setBoolPref("is_huopao", missileMode);
        progressStore.setBomb(bombCount);
        progressStore.setBloodPack(bloodPackCount);
        progressStore.setCannonBullet(cannonBulletCount);
        progressStore.save();
    }

    public final float getElapsedTime() {
        return elapsedTime;
    }

    /**
     * Rereads coins from preferences, keeping the current count as the default, and refreshes the
     * label if show() has built it.
     */
    public final void loadCoins() {
        if (this.context != null) {
            this.coinCount = PrefsStore.getIntPref("coin", this.coinCount);
            if (this.coinLabel != null) {
                this.coinLabel.setText(String.valueOf(this.coinCount));
            }
        }
    }

    /**
     * Saves while progressStore is still set and only then drops it. The menu track "gamebg" is
     * looped again and kills not yet written go to the task table.
     */
    @Override
    public void hide() {
        saveProgress();
        ResourceManager.stopMusic();
        ResourceManager.playMusic("gamebg", true);
        progressStore = null;

        Log2.debug("TAG", "====hide==" + unsavedKills);
        SQLiteDatabase db = new EquipDbHelper((Context) Gdx.app).getWritableDatabase();
        TaskTable.updateKillProgress(db, unsavedKills);
        unsavedKills = 0;
        db.close();
    }

    @Override
    public void pause() {
    }

    /**
     * The order is: sample hp, advance the countdown clock, act the stage, draw background and
     * stage, then one open batch for effects, the flash, game logic, the life bar and the guide.
     * Every early return must end that batch.
     */
    @Override
    public void render(float delta) {
        lastHealth = player.getHp();
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        // The countdown clock moves in every state, but no more than 1/30 s per frame, so a long
        // frame cannot skip digits.
        float countdownStartTime = this.countdownStartTime;
        if (countdownStartTime != -1) {
            this.countdownStartTime += Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f);
        }

        // Actors only act while playing after the countdown, so pause, panels and the countdown
        // freeze enemies.
        if ((state == 1) && running) {
            stage.act(Gdx.graphics.getDeltaTime());
            if (!this.missileMode) {
                if (this.bulletCount == 0 && this.idleSince == 0f) {
                    this.idleSince = this.elapsedTime;
                }
                // Machine-gun ammo refills itself after three idle seconds
                if (this.bulletCount == 0 && this.elapsedTime - this.idleSince > 3f) {
                    fire(0, 0);
                }
            }
        }

        // The background goes in its own batch pass before stage.draw(), so actors are drawn over
        // it.
        stage.getSpriteBatch().setColor(1, 1, 1, 1);
        stage.getSpriteBatch().begin();
        stage.getSpriteBatch().draw(background, 0, 0);
        stage.getSpriteBatch().end();
        stage.draw();

        // This pass stays open to the end of render(), so effects, the flash, the countdown
        // digits, the life bar and the guide are drawn over the stage actors.
        stage.getSpriteBatch().setColor(1, 1, 1, 1);
        stage.getSpriteBatch().begin();
        drawEffects(effects, false);
        drawEffects(enemies, true);

        // The flash is timed from player.getCooldown() on the game clock. The region is resized to
        // the stage size and drawn stretched over 800×480; once it finishes, the player is
        // unfrozen.
        if (player.isFrozen()) {
            if (!explodeAnimation.isAnimationFinished(elapsedTime - player.getCooldown())) {
                TextureRegion textureRegion = explodeAnimation.getKeyFrame(elapsedTime - player.getCooldown());
                textureRegion.setRegionHeight((int) stage.getHeight());
                textureRegion.setRegionWidth((int) stage.getWidth());
                stage.getSpriteBatch().draw(textureRegion, 0, 0, 800, 480);
            } else {
                player.setFrozen(false);
            }
        }

        // The HUD only takes touches while state is 1; every other state disables the same
        // controls in the else branch.
        if (state == 1) {
            // Set true here and corrected below: false while enemies remain or the player has
            // died, or the result of the level check once a batch is cleared.
            this.waveFinished = true;
            joystick.setTouchable(Touchable.enabled);
            fireButton.setTouchable(Touchable.enabled);
            fullExplodeButton.setTouchable(Touchable.enabled);
            missileButton.setTouchable(Touchable.enabled);
            shopButton.setTouchable(Touchable.enabled);
            addImage.setTouchable(Touchable.enabled);
            settingsButton.setTouchable(Touchable.enabled);
            missileHud.setTouchMode(Touchable.enabled);

            // Each frame the knob moves the aim by knob × speed. At 0.5 or more the speed is
            // sensitivity + (|knob| - 0.5), and 0.3 to 0.5 gives sensitivity - (0.5 - |knob|),
            // both for the 0.7 and 0.5 branches alike. Below 0.3 the speed is a fixed 0.1. With
            // sensitivity 3, knob 0.8 moves 2.64 units, 0.4 moves 1.16, and 0.2 moves 0.02.
            float newPlayerX = this.playerX;
            float newPlayerY = this.playerY;
            if (joystick.isTouched()) {
                float knobPercentX = joystick.getKnobPercentX();
                float knobPercentY = joystick.getKnobPercentY();

                if (Math.abs(knobPercentX) >= 0.7) {
                    newPlayerX = (float) (newPlayerX + knobPercentX * (this.sensitivity + (Math.abs(knobPercentX) - 0.5) * 1));
                } else if (Math.abs(knobPercentX) >= 0.5) {
                    newPlayerX = (float) (newPlayerX + knobPercentX * (this.sensitivity + (Math.abs(knobPercentX) - 0.5) * 1));
                } else if (Math.abs(knobPercentX) >= 0.3) {
                    newPlayerX = (float) (newPlayerX + knobPercentX * (this.sensitivity - (0.5 - Math.abs(knobPercentX)) * 1));
                } else {
                    newPlayerX = (float) (newPlayerX + knobPercentX * 0.1);
                }

                if (Math.abs(knobPercentY) >= 0.7) {
                    newPlayerY = (float) (newPlayerY + knobPercentY * (this.sensitivity + (Math.abs(knobPercentY) - 0.5) * 1));
                } else if (Math.abs(knobPercentY) >= 0.5) {
                    newPlayerY = (float) (newPlayerY + knobPercentY * (this.sensitivity + (Math.abs(knobPercentY) - 0.5) * 1));
                } else if (Math.abs(knobPercentY) >= 0.3) {
                    newPlayerY = (float) (newPlayerY + knobPercentY * (this.sensitivity - (0.5 - Math.abs(knobPercentY)) * 1));
                } else {
                    newPlayerY = (float) (newPlayerY + knobPercentY * 0.1);
                }
            }

            // Bound checking
            if ((baseWidth / 2 + newPlayerX) < 0) {
                // Keeps the centre of base inside the 800×480 screen; with width 60 and x -40 the
                // centre is at -10, so x becomes -30.
                newPlayerX = 0 - baseWidth / 2;
            }
            if ((baseWidth / 2 + newPlayerX) > 800) {
                newPlayerX = 800 - baseWidth / 2;
            }
            if ((baseHeight / 2 + newPlayerY) < 0) {
                newPlayerY = 0 - baseHeight / 2;
            }
            if ((baseHeight / 2 + newPlayerY) > 480) {
                newPlayerY = 480 - baseHeight / 2;
            }

            this.playerX = newPlayerX;
            this.playerY = newPlayerY;

            // The size is read after the clamp, so the clamp on the next frame uses it.
            baseHeight = base.getHeight();
            baseWidth = base.getWidth();
            base.setX(this.playerX);
            base.setY(this.playerY);
            SpriteBatch spriteBatch = stage.getSpriteBatch();

            // While the countdown runs its digit is drawn, the host view is disabled and running
            // is forced false. When it ends the clock goes back to -1, play starts and the wave
            // banner appears.
            float countdownStartTime1 = this.countdownStartTime;
            if (countdownStartTime1 != -1) {
                if (!countdown.isFinished(countdownStartTime1)) {
                    spriteBatch.draw(countdown.getFrame(countdownStartTime1), countdown.getX(), countdown.getY());
                    ((MainActivity) context).setViewEnabled(false);
                    running = false;
                } else {
                    this.countdownStartTime = -1;
                    running = true;
                    ((MainActivity) context).setViewEnabled(true);
                    waveBanner.setVisible(true);
                }
            }
            if (running) {
                elapsedTime += Gdx.graphics.getDeltaTime();
            }

            // Shots repeat every 0.15 s while firing is held. With no ammo the HUD stops showing
            // fire and the idle timer starts, which only machine-gun mode uses to refill.
            if (bulletFlying) {
                float fireProgress = (elapsedTime - lastBulletTime) / 0.15f;
                if (fireProgress >= 1) {
                    boolean useAmmo = false;
                    if (missileMode) {
                        if (cannonBulletCount > 0) {
                            useAmmo = true;
                        }
                    } else {
                        if (bulletCount > 0) {
                            useAmmo = true;
                        }
                    }
                    if (useAmmo) {
                        fireBullet();
                    } else {
                        missileHud.setFiring(false);
                        if (idleSince == 0) {
                            idleSince = elapsedTime;
                        }
                    }
                }
            }

            boolean fired = false;
            boolean hitAny = false;
            float centerX = 0;
            float centerY = 0;
            // Tests the active shot against each live, visible enemy. A shot with ammo 0 hits one
            // enemy at most. Otherwise every overlapped enemy is hit, in cannon mode with that
            // enemy's own centre as the hit point.
            if (Registry.activeBullets.size() != 0) {
                Weapon weapon = (Weapon) Registry.activeBullets.get(0);
                GameObject nearestEnemy = null;
                for (int i = 0; i < Registry.activeEnemies.size(); i++) {
                    GameObject enemyActor = (GameObject) Registry.activeEnemies.get(i);
                    if (!enemyActor.isDead() && enemyActor.isVisible()) {
                        fired = DeviceUtils.actorsOverlap(enemyActor, weapon);
                        int damage = weapon.getKind();
                        if (missileMode) {
                            centerX = enemyActor.getX() + enemyActor.getWidth() / 2;
                            centerY = enemyActor.getY() + enemyActor.getHeight() / 2;
                        }
                        if (fired) {
                            hitAny = true;
                            if (weapon.getAmmo() == 0) {
                                // A single shot only hits the lowest enemy it overlaps
                                if (nearestEnemy == null) {
                                    nearestEnemy = enemyActor;
                                } else {
                                    // The lowest enemy wins, and on equal y the later one in the
                                    // list replaces the earlier.
                                    if (nearestEnemy.getY() >= enemyActor.getY()) {
                                        nearestEnemy = enemyActor;
                                    }
                                }
                                continue;
                            }
                            enemyActor.onHit(damage, centerX, centerY);
                            // Rewards only an enemy that is dead but not yet destroyed, then marks
                            // it, so one kill is counted once even if later shots still overlap
                            // it.
                            if (enemyActor.isDead() && !enemyActor.isDestroyed()) {
                                this.addExperience(enemyActor.getPoints() * this.experienceMultiplier);
                                this.addCoin(enemyActor.getCoinValue());
                                ++this.killCount;
                                ++this.unsavedKills;
                                enemyActor.markDestroyed();
                            }
                        }
                    }
                }

                // The chosen single target is hit from the fire origin and rewarded in the same
                // way as the area hits above.
                if (!missileMode) {
                    if (nearestEnemy != null) {
                        nearestEnemy.onHit(weapon.getKind(), fireOriginX, fireOriginY);
                        if (nearestEnemy.isDead()) {
                            if (!nearestEnemy.isDestroyed()) {
                                addExperience(nearestEnemy.getPoints() * this.experienceMultiplier);
                                addCoin(nearestEnemy.getCoinValue());
                                killCount = killCount + 1;
                                unsavedKills = unsavedKills + 1;
                            }
                            nearestEnemy.markDestroyed();
                        }
                    }
                }

                Registry.activeBullets.clear();
                // A dual weapon leaves an explosion at the fire origin, scaled 0.6, 0.7 or 0.8 for
                // tiers 0 to 2. The tier is stored as the frame index, which drawEffects() uses to
                // pick the vertical offset.
                if (weapon.isDual()) {
                    Animation animation = new Animation(0.01f, explodeFrames);
                    FrameAnimation explodeAnim1 = new FrameAnimation(this.fireOriginX, this.fireOriginY, animation, elapsedTime, false);
                    int weaponTier = weapon.getTier();
                    float explodeScale = 0;
                    if (weaponTier == 0) {
                        explodeScale = 0.6f;
                    } else if (weaponTier == 1) {
                        explodeScale = 0.7f;
                    } else if (weaponTier == 2) {
                        explodeScale = 0.8f;
                    }
                    explodeAnim1.setFrameIndex(weaponTier);
                    explodeAnim1.setRotation(explodeScale);
                    effects.add(explodeAnim1);
                } else {
                    // A soil puff only marks a shot that overlapped no enemy.
                    if (!hitAny) {
                        FrameAnimation soilAnimation = new FrameAnimation(fireOriginX, fireOriginY, new Animation(0.05f, soilRegions), elapsedTime, false);
                        effects.add(soilAnimation);
                    }
                }
                Registry.activeBullets.clear();
            }

            Registry.activeBullets.clear();

            // A dead player ends the level as a loss: waveFinished false selects the lose panel,
            // and the batch is ended before returning.
            if (player.isDead()) {
                this.waveFinished = false;
                state = 5;
                stage.getSpriteBatch().end();
                return;
            }

            // Progress needs both no live enemies and an empty enemies list. For example, with
            // batchTotal 2, clearing batch 1 makes it 2 and spawns batch 2; clearing that makes 3,
            // so the next wave starts at batch 0 and initEnemies() lifts it to 1.
            if (Registry.activeEnemies.size() == 0) {
                if (enemies.size() == 0) {
                    boolean wavef = false;
                    this.batchIndex = this.batchIndex + 1;
                    Log2.info("TAG", "mBatchIndex=" + batchIndex);
                    Log2.info("TAG", "mBatchTotal=" + batchTotal);
                    if (this.batchIndex > this.batchTotal) {
                        this.waveIndex = this.waveIndex + 1;
                        this.batchIndex = 0;
                        // After the last wave the next level starts at wave 1. Clearing levels 1
                        // to 8 completes the matching task, since levelIndex - 1 is the level just
                        // cleared. wavef is true in both branches, so no batch is spawned and the
                        // win check below fires.
                        if (this.waveIndex > waveTotal) {
                            this.waveIndex = 1;
                            this.levelIndex = this.levelIndex + 1;
                            // 关卡通关任务检测
                            if (levelIndex <= 9) {
                                SQLiteDatabase db = new EquipDbHelper((Context) Gdx.app).getWritableDatabase();
                                TaskTable.completeCalcMode2Task(db, levelIndex - 1);
                                db.close();
                            }

                            this.chapterTwo = this.levelIndex > 8;

                            hintPanel.setText("", getLevelName());
                            hintPanel.setPosition(30, 200);

                            saveProgress();
                            // A level beyond the last one is pinned to 16 with reachedLastLevel
                            // set, which the reward index below relies on.
                            if (this.levelIndex > this.lastLevelIndex) {
                                this.levelIndex = 16;
                                this.waveIndex = 1;
                                this.reachedLastLevel = true;
                                wavef = true;
                            } else {
                                wavef = true;
                            }
                        } else {
                            // A new wave in the same level reads its own batch count before the
                            // next batch spawns.
                            this.batchTotal = levelConfig.countWave(String.valueOf(waveIndex));
                            saveProgress();
                        }
                    }

                    // The cleared batch's actors go back to the pool before initEnemies() spawns
                    // the next batch, or spawns nothing when the level ended.
                    recycleEnemies(enemyGroup);
                    Log2.info("TAG", "====isWaveOVer=" + wavef);
                    this.waveFinished = wavef;
                    initEnemies();
                }
            } else {
                this.waveFinished = false;
            }

            if (this.waveFinished && this.enemies.isEmpty()) {
                state = 5;
                // waveScores is indexed by the level just cleared: levelIndex - 2, because
                // levelIndex was already advanced. Example: clearing level 1 makes levelIndex 2,
                // so the reward is waveScores[0]. Clearing the last level leaves levelIndex at 16,
                // so its index is levelIndex - 1. Out-of-range levels get no reward. Setting state
                // 5 stops this block on later frames, so the coins are added once.
                int clearedIndex = this.reachedLastLevel ? this.levelIndex - 1 : this.levelIndex - 2;
                if (clearedIndex >= 0 && clearedIndex < GameConfig.waveScores.length) {
                    winRewardLabel.setText(String.valueOf(GameConfig.waveScores[clearedIndex]));
                    addCoin(GameConfig.waveScores[clearedIndex]);
                }
                stage.getSpriteBatch().end();
                return;
            }
        } else {
            // Outside play no HUD control reacts, so a tap on a panel cannot also move or fire.
            joystick.setTouchable(Touchable.disabled);
            fireButton.setTouchable(Touchable.disabled);
            fullExplodeButton.setTouchable(Touchable.disabled);
            missileButton.setTouchable(Touchable.disabled);
            shopButton.setTouchable(Touchable.disabled);
            addImage.setTouchable(Touchable.disabled);
            settingsButton.setTouchable(Touchable.disabled);
            missileHud.setTouchMode(Touchable.disabled);
        }

        // The level description, with the locked-character offer unless that panel reports it is
        // done, is shown only in state 0.
        if (state == 0) {
            if (buyPanel != null && !buyPanel.isDone()) {
                buyPanel.setVisible(true);
            }
            levelDescPanel.setVisible(true);
        } else {
            if (buyPanel != null) {
                buyPanel.setVisible(false);
            }
            levelDescPanel.setVisible(false);
        }

        if (state == 3) {
            pausePanel.setVisible(true);
        } else {
            pausePanel.setVisible(false);
        }

        // Moves the sensitivity check to x 282, 210 or 140 for 5, 3 or 2; any other value leaves
        // it where it was.
        if (settingsVisible) {
            float finalSensitivity = this.sensitivity;
            if (useSavedSensitivity) {
                finalSensitivity = this.savedSensitivity;
            }
            if (finalSensitivity == 5) {
                settingChecks[2].setPosition(282, 87);
            } else if (finalSensitivity == 3) {
                settingChecks[2].setPosition(210, 87);
            } else if (finalSensitivity == 2) {
                settingChecks[2].setPosition(140, 87);
            }
            settingsPanel.setVisible(true);
        } else {
            this.useSavedSensitivity = false;
            settingsPanel.setVisible(false);
        }

        // The result block refreshes the labels each frame and writes kills to the task table once
        // per level. It shows the lose panel for a dead player or the win panel for a finished
        // level, and starts that panel's track once per show(): the lose track once, the win track
        // looped.
        if (state == 5) {
            if (!resultSaved) {
                SQLiteDatabase db = new EquipDbHelper((Context) Gdx.app).getWritableDatabase();
                TaskTable.updateKillProgress(db, this.unsavedKills);
                this.unsavedKills = 0;
                db.close();
                resultSaved = true;
            }

            loseKillLabel.setText(String.valueOf(this.killCount));
            loseScoreLabel.setText(String.valueOf(this.scoreThisLevel));
            winKillLabel.setText(String.valueOf(this.killCount));
            winScoreLabel.setText(String.valueOf(this.scoreThisLevel));
            Log2.debug(className, "该局杀敌获取的金币：" + coinsEarned);

            if (player.isDead()) {
                losePanel.setVisible(true);
                if (!resultMusicStarted) {
                    ResourceManager.stopMusic();
                    ResourceManager.playMusic("lose", false);
                    resultMusicStarted = true;
                }
            } else {
                losePanel.setVisible(false);
            }

            if (waveFinished) {
                winPanel.setVisible(true);
                if (!resultMusicStarted) {
                    ResourceManager.stopMusic();
                    ResourceManager.playMusic("win", true);
                    resultMusicStarted = true;
                }
            } else {
                winPanel.setVisible(false);
            }
        }

        // The bar frame is drawn at (374, 15) and the fill is cut to the health ratio: a 200-unit
        // bar with 30 of 120 hp draws 50 units. This changes the shared fullBloodRegion's width
        // every frame.
        stage.getSpriteBatch().draw(lifeBarRegion, 374, 15);

        if (lastHealth >= 0) {
            fullBloodRegion.setRegionWidth((int) (lifeBarRegion.getRegionWidth() * lastHealth / maxHealth));
            stage.getSpriteBatch().draw(fullBloodRegion, 374, 15);
        }

        // The guide is drawn last so it covers the HUD and every panel.
        if (state == 7) {
            stage.getSpriteBatch().draw(guideRegion, 0, 0);
        }
        stage.getSpriteBatch().end();
    }

    /**
     * The stage keeps a fixed 800×480 virtual size with the keep-aspect flag off, so every
     * position in this screen is in those units whatever the device size.
     */
    @Override
    public void resize(int width, int height) {
        if (this.stage != null) {
            this.stage.setViewport(800, 480, false);
        }
    }

    /**
     * Returning to the app restarts the 3-2-1 countdown; render() holds running false until it
     * ends.
     */
    @Override
    public void resume() {
        startCountdown();
    }

    /**
     * Each show() opens a new item store and reloads ammo, packs, experience, sensitivity, card
     * multiplier, coins and weapon mode. A pending guide forces state 7 before the rebuild check.
     */
    @Override
    public void show() {
        super.show();
        progressStore = new ItemStore(context);
        resultMusicStarted = false;

        ((MainActivity) context).setViewEnabled(true);

        Log2.info("TAG", "=========show开始==========");

        bombCount = progressStore.getBomb();
        cannonBulletCount = progressStore.getCannonBullet();
        Log2.debug("TAG", "=====炮弹的数量===mMissileCount=" + cannonBulletCount);
        bloodPackCount = progressStore.getBloodPack();
        totalExperience = PrefsStore.getIntPref("experiences_total", 0);
        sensitivity = PrefsStore.getFloatPref("sensitivity_setting");
        experienceMultiplier = progressStore.getUsedExperienceCard();
        coinCount = PrefsStore.getIntPref("coin", 0);
        missileMode = PrefsStore.getBoolPref("is_huopao", false);

        boolean isShowGuide = PrefsStore.getBoolPref("newbei_guide", true);
        Log2.debug("TAG", "=====isShowGuide=" + isShowGuide);
        if (isShowGuide) {
            state = 7;
        }

        // Machine-gun mode starts with a full magazine equal to the weapon's range; cannon mode
        // sets the range to the shells owned.
        if (!missileMode) {
            bullet.applyConfig(progressStore.getJiqiangStats());
            Log2.debug("TAG", "==show()==bulletCount==" + bulletCount);
            bulletCount = bullet.getRange();
            if (bulletLabel != null) {
                bulletLabel.setText(String.valueOf(bulletCount));
            }
        } else {
            bullet.applyConfig(progressStore.getHuopaoStats());
            bullet.setRange(progressStore.getCannonBullet());

            if (bulletLabel != null) {
                bulletLabel.setText(String.valueOf(cannonBulletCount));
            }
        }

        if (missileHud == null) {
            missileHud = new WeaponPanel(context);
        }

        missileHud.setWeapon(missileMode, bullet.getTier(), bullet.getRange());
        missileHud.setReloading(true);
        Log2.verbose(className, "bulletCount:" + bulletCount);

        // A fresh level is built for states 0, 2, 6 and 7. Coming back to play, pause, settings or
        // result keeps the current stage and only refreshes coins and input.
        if (state != 1 && state != 3 && state != 4 && state != 5) {
            // For example level 3 uses index 2 and level 10 uses index 1; levelIndex must be at
            // least 1.
            int chapterIndex = levelIndex > 8 ? levelIndex - 9 : levelIndex - 1;
            background = chapterRegions[chapterIndex];
            recycleEnemies(enemyGroup);
            enemyGroup = new RevealGroup();
            // dispose() frees the previous level's stage.
            dispose();
            stage = new GameStage(this);
            Registry.activeBullets.clear();
            Registry.activeEnemies.clear();
            effects.clear();
            enemies.clear();

            // A new player and full health bar for every fresh level; the counters below reset the
            // game clock, kills, score and flags.
            player = new UnitStats(Balance.currentLevel);
            maxHealth = player.getMaxHp();
            lastHealth = maxHealth;

            countdownStartTime = -1;
            running = false;
            elapsedTime = 0;
            lastBulletTime = 0;
            killCount = 0;
            scoreThisLevel = 0;
            idleSince = 0;
            reachedLastLevel = false;
            running = false;
            waveFinished = true;
            settingsVisible = false;
            bulletFlying = false;
            resultSaved = false;
            // Without a saved resume the level starts at wave 1, batch 0, keeping the level and
            // chapter set before show().
            batchIndex = !resumeFromSave ? 0 : savedBatch;
            waveIndex = !resumeFromSave ? 1 : savedWave;
            levelIndex = !resumeFromSave ? levelIndex : savedLevel;
            chapterTwo = !resumeFromSave ? chapterTwo : savedChapterTwo;

            // State 2 starts at once, so the waves are read here on the render thread. Otherwise a
            // single-thread executor reads the level while the description panel is shown, which
            // is why levelConfig and the wave counts are volatile.
            if (state == 2) {
                loadWaves();
            } else {
                ExecutorService loader = Executors.newSingleThreadExecutor();
                loader.submit(new FutureTask(new LevelInfoLoader(this)));
                // The thread ends once the level file is read.
                loader.shutdown();
            }

            stage.addActor(enemyGroup);
            roleStore = new RoleStore(context);
            coinLabel = new DigitDisplay(digitAtlas);
            coinLabel.setText(String.valueOf(coinCount));
            coinLabel.setScaleSpacing(1.0f, 16f);
            coinLabel.setPosition(590, 437);
            stage.addActor(coinLabel);

            levelLabel = new Label(String.format("%d", levelIndex), labelStyle);
            base = new AnimatedActor(lockRegions);
            stage.addActor(base);
            playerX = 382;
            // The aim starts at x 382, vertically at half of 480 plus the big lock height.
            playerY = (480 + lockRegions[0].getRegionHeight()) / 2;

            loseKillLabel = new Label("", labelStyle);
            loseKillLabel.setColor(Color.valueOf("F6D2A6"));
            loseScoreLabel = new Label("", labelStyle);
            loseScoreLabel.setColor(Color.valueOf("F6D2A6"));
            winKillLabel = new Label("", labelStyle);
            winKillLabel.setColor(Color.valueOf("F6D2A6"));
            winScoreLabel = new Label("", labelStyle);
            winScoreLabel.setColor(Color.valueOf("F6D2A6"));

            // State 2 becomes play at once, the guide stays in state 7, and every other state
            // opens the level description.
            if (state == 2 || state == 7) {
                if (state == 2) {
                    state = 1;
                } else {
                    state = 7;
                }
            } else {
                state = 0;
            }

            fenceImage = new Image(fenceRegion);
            fenceImage.setPosition(0, 101);
            stage.addActor(fenceImage);
            bloodFrameImage = new Image(bloodFrameRegion);
            bloodFrameImage.setPosition(268, 0);
            chapterImage = new Image(chapterRegion);
            chapterImage.setPosition(148, 0);

            stage.addActor(missileHud);
            stage.addActor(bloodFrameImage);
            stage.addActor(chapterImage);
            levelLabel.setPosition(221, 12);
            levelLabel.setText(String.format("%d", levelIndex));
            stage.addActor(levelLabel);

            waveLabel = new Label(String.format("%d/%d", waveIndex, waveTotal), labelStyle);
            waveLabel.setPosition(277, 12);
            stage.addActor(waveLabel);

            if (missileMode) {
                bulletLabel = new Label(String.valueOf(cannonBulletCount), labelStyle);
            } else {
                bulletLabel = new Label(String.valueOf(bulletCount), labelStyle);
            }

            bulletLabel.setPosition(590, 4);
            stage.addActor(bulletLabel);
            missileButton = new Button(new TextureRegionDrawable(missileUpRegion),
                    new TextureRegionDrawable(missileDownRegion));
            missileButton.setPosition(25, 195);
            stage.addActor(missileButton);
            missileButton.addListener(new BombPurchaseListener(this));

            fullExplodeButton = new Button(new TextureRegionDrawable(fullExplodeUpRegion), new TextureRegionDrawable(fullExplodeDownRegion));
            fullExplodeButton.setPosition(722, 196 - fullExplodeDownRegion.getRegionHeight());
            stage.addActor(fullExplodeButton);
            addImage = new Image(new TextureRegionDrawable(addRegions[0]));
            addImage.setPosition(342, 14);
            stage.addActor(addImage);

            settingsButton = new LocalTouchButton(new TextureRegionDrawable(settingUpRegion), new TextureRegionDrawable(settingDownRegion));
            settingsButton.setX(0);
            settingsButton.setY(480 - settingUpRegion.getRegionHeight());
            settingsButton.addListener(new PauseOpenListener(this));
            stage.addActor(settingsButton);

            // The first shot's origin is set before any frame has moved base.
            fireOriginX = playerX + lockRegions[0].getRegionWidth() / 2;
            fireOriginY = playerY + lockRegions[1].getRegionWidth() / 2;

            Touchpad.TouchpadStyle style = new Touchpad.TouchpadStyle();
            style.background = new TextureRegionDrawable(joystickBgRegion);
            style.knob = new TextureRegionDrawable(joystickKnobRegion);
            // A deadzone of 0 makes any knob offset count, and the bounds put the pad in the
            // bottom-left corner.
            this.joystick = new Touchpad(0, style);
            this.stage.addActor(this.joystick);
            this.joystick.setBounds(-22, 0, 185, 161);

            fireButton = new Button(new TextureRegionDrawable(fireUpRegion), new TextureRegionDrawable(fireDownRegion));
            // The fire button sits 4 units from the right edge and 1 unit above the bottom.
            fireButton.setPosition(800 - fireButton.getWidth() - 4, 1);
            fireButton.setBounds(800 - fireButton.getWidth() - 4, 1, fireButton.getWidth(), fireButton.getHeight());
            stage.addActor(fireButton);
            fireButton.addListener(new FireButtonListener(this));

            goldImage = new Image(goldRegion);
            goldImage.setPosition(556, 466 - goldRegion.getRegionHeight());
            stage.addActor(goldImage);
            shopButton = new LocalTouchButton(new TextureRegionDrawable(shopUpRegion), new TextureRegionDrawable(shopDownRegion));
            shopButton.addListener(new HudShopListener(this));
            shopButton.setPosition(720, 480 - shopUpRegion.getRegionHeight());
            stage.addActor(shopButton);

            // The description panel carries the level name, equipment, shop and begin buttons;
            // render() shows it only in state 0.
            levelDescPanel = new SpriteGroup(this.levelDescRegion);
            levelDescPanel.setVisible(true);
            levelDescPanel.setPosition(86.5f, 389 - this.levelDescRegion.getRegionHeight());
            stage.addActor(levelDescPanel);

            hintPanel = new FloatingText();
            hintPanel.reset();
            hintPanel.setText("", getLevelName());
            hintPanel.setPosition(30, 200);
            levelDescPanel.addChild(hintPanel);
            equipButton = new LocalTouchButton(new TextureRegionDrawable(equipRegion), new TextureRegionDrawable(equipDownRegion));
            equipButton.setX(0);
            equipButton.setY(0);
            equipButton.addListener(new EquipScreenListener(this));
            levelDescPanel.addChild(equipButton);
            levelShopButton = new LocalTouchButton(new TextureRegionDrawable(levelShopRegion), new TextureRegionDrawable(levelShopDownRegion));
            levelShopButton.setX(125);
            levelShopButton.setY(0);
            levelShopButton.addListener(new ShopEntryListener(this));
            levelDescPanel.addChild(levelShopButton);
            beginButton = new LocalTouchButton(new TextureRegionDrawable(beginRegion), new TextureRegionDrawable(beginDownRegion));
            beginButton.setX(250);
            beginButton.setY(0);
            beginButton.addListener(new BeginListener(this));
            levelDescPanel.addChild(beginButton);
            // The pause panel is centred horizontally, with continue, shop, equipment, settings
            // and quit stacked from y 285 down to 25.
            pausePanel = new SpriteGroup(settingBgRegion);
            pausePanel.setPosition(stage.getWidth() / 2 - settingBgRegion.getRegionWidth() / 2, 430 - settingBgRegion.getRegionHeight());
            pausePanel.setVisible(false);
            stage.addActor(pausePanel);
            settingButton = new LocalTouchButton(new TextureRegionDrawable(pauseSettingRegion), new TextureRegionDrawable(pauseSettingDownRegion));
            settingButton.setX(settingBgRegion.getRegionWidth() / 2 - pauseSettingRegion.getRegionWidth() / 2);
            settingButton.setY(90);
            settingButton.addListener(new SettingsOpenListener(this));
            pausePanel.addChild(settingButton);
            continueButton = new LocalTouchButton(new TextureRegionDrawable(continueRegion), new TextureRegionDrawable(continueDownRegion));
            continueButton.setX(settingBgRegion.getRegionWidth() / 2 - continueRegion.getRegionWidth() / 2);
            continueButton.setY(285);
            continueButton.addListener(new PauseContinueListener(this));
            pausePanel.addChild(continueButton);
            quitButton = new LocalTouchButton(new TextureRegionDrawable(dialogQuitRegion), new TextureRegionDrawable(dialogQuitDownRegion));
            quitButton.addListener(new PauseQuitListener(this));
            quitButton.setPosition(settingBgRegion.getRegionWidth() / 2 - dialogQuitRegion.getRegionWidth() / 2, 25);
            pausePanel.addChild(quitButton);
            dialogShopButton = new LocalTouchButton(new TextureRegionDrawable(dialogShopRegion), new TextureRegionDrawable(dialogShopDownRegion));
            dialogShopButton.setX(settingBgRegion.getRegionWidth() / 2 - dialogShopRegion.getRegionWidth() / 2);
            dialogShopButton.setY(220);
            dialogShopButton.addListener(new ShopFromGameListener(this));
            pausePanel.addChild(dialogShopButton);
            dialogEquipButton = new LocalTouchButton(new TextureRegionDrawable(dialogEquipRegion), new TextureRegionDrawable(dialogEquipDownRegion));
            dialogEquipButton.setX(settingBgRegion.getRegionWidth() / 2 - dialogEquipRegion.getRegionWidth() / 2);
            dialogEquipButton.setY(155);
            dialogEquipButton.addListener(new EquipmentFromGameListener(this));
            pausePanel.addChild(dialogEquipButton);
            settingsPanel = new SpriteGroup(settingPanelRegion);
            settingsPanel.setPosition(stage.getWidth() / 2 - settingPanelRegion.getRegionWidth() / 2, 389 - settingPanelRegion.getRegionHeight());
            settingsPanel.setVisible(false);
            stage.addActor(settingsPanel);

            // Each check starts on the "on" column (x 140) when its option is on and on x 210 when
            // off; sensitivity 2, 3 and anything else map to 140, 210 and 282.
            this.soundOn = PrefsStore.getBoolPref("sound_effect", true);
            this.musicOn = PrefsStore.getBoolPref("background_music", true);
            settingChecks[0] = new Image(checkRegion);
            if (this.musicOn) {
                settingChecks[0].setX(140);
                settingChecks[0].setY(159);
            } else {
                settingChecks[0].setPosition(210, 159);
            }
            settingsPanel.addChild(settingChecks[0]);
            settingChecks[1] = new Image(checkRegion);
            if (this.soundOn) {
                settingChecks[1].setX(140);
                settingChecks[1].setY(120);
            } else {
                settingChecks[1].setPosition(210, 120);
            }
            settingsPanel.addChild(settingChecks[1]);
            settingChecks[2] = new Image(checkRegion);
            if (this.sensitivity == 2) {
                settingChecks[2].setPosition(140, 87);
            } else if (this.sensitivity == 3) {
                settingChecks[2].setPosition(210, 87);
            } else {
                settingChecks[2].setPosition(282, 87);
            }
            settingsPanel.addChild(settingChecks[2]);

            // Touch areas in panel units that match the check positions, 60×30 each, passed to the
            // panel's touch listener.
            Rectangle musicOnButton = new Rectangle(140, 159, 60, 30);
            Rectangle musicOffButton = new Rectangle(210, 159, 60, 30);
            Rectangle soundEffectOnButton = new Rectangle(140, 120, 60, 30);
            Rectangle soundEffectOffButton = new Rectangle(210, 120, 60, 30);
            Rectangle sensitivity2Button = new Rectangle(140, 87, 60, 30);
            Rectangle sensitivity3Button = new Rectangle(210, 87, 60, 30);
            Rectangle sensitivity5Button = new Rectangle(282, 87, 60, 30);
            settingsPanel.addListener(new SettingsTouchListener(this, musicOnButton, musicOffButton, soundEffectOnButton, soundEffectOffButton, sensitivity2Button, sensitivity3Button, sensitivity5Button));

            applyButton = new LocalTouchButton(new TextureRegionDrawable(applyRegion), new TextureRegionDrawable(applyDownRegion));
            applyButton.setX(251);
            applyButton.setY(0);
            applyButton.addListener(new SettingsSaveListener(this));
            settingsPanel.addChild(applyButton);
            cancelButton = new LocalTouchButton(new TextureRegionDrawable(cancelRegion), new TextureRegionDrawable(cancelDownRegion));
            cancelButton.setX(0);
            cancelButton.setY(0);
            cancelButton.addListener(new SettingsCloseListener(this));
            settingsPanel.addChild(cancelButton);
            // The win panel is hidden until render() shows it from the result block.
            winPanel = new SpriteGroup(winBarRegion);
            winPanel.setPosition(210, 389 - winBarRegion.getRegionHeight());
            stage.addActor(winPanel);
            winRewardLabel = new Label("", labelStyle);
            winRewardLabel.setColor(Color.valueOf("F6D2A6"));
            resultShopButton = new LocalTouchButton(new TextureRegionDrawable(levelShopRegion), new TextureRegionDrawable(levelShopDownRegion));
            resultShopButton.addListener(new ShopOpenListener(this));
            resultQuitButton = new LocalTouchButton(new TextureRegionDrawable(dialogQuitRegion), new TextureRegionDrawable(dialogQuitDownRegion));
            resultQuitButton.addListener(new WinQuitListener(this));
            resultContinueButton = new LocalTouchButton(new TextureRegionDrawable(continueRegion), new TextureRegionDrawable(continueDownRegion));
            resultContinueButton.addListener(new WinContinueListener(this));
            TextureRegionDrawable restartUp = new TextureRegionDrawable(restartRegion);
            TextureRegionDrawable restartDown = new TextureRegionDrawable(restartDownRegion);
            resultContinueButton.setPosition(0, 0);
            resultShopButton.setPosition(125, 0);
            resultQuitButton.setPosition(250, 0);
            winKillLabel.setPosition(177, 198);
            winScoreLabel.setPosition(177, 149);
            winRewardLabel.setPosition(177, 100);
            winPanel.setVisible(false);

            // Adding the continue button to winPanel after the stage moves it, because a scene2d
            // actor has one parent and addActor takes it from the old one.
            stage.addActor(resultContinueButton);
            winPanel.addChild(resultShopButton);
            winPanel.addChild(resultQuitButton);
            winPanel.addChild(resultContinueButton);
            winPanel.addChild(winKillLabel);
            winPanel.addChild(winScoreLabel);
            winPanel.addChild(winRewardLabel);
            losePanel = new SpriteGroup(loseDialogRegion);
            losePanel.setX(210);
            losePanel.setY(389 - loseDialogRegion.getRegionHeight());
            losePanel.setVisible(false);
            stage.addActor(losePanel);
            restartButton = new LocalTouchButton(restartUp, restartDown);
            restartButton.addListener(new LoseRestartListener(this));
            restartButton.setPosition(0, 0);
            losePanel.addChild(restartButton);
            loseShopButton = new LocalTouchButton(new TextureRegionDrawable(levelShopRegion), new TextureRegionDrawable(levelShopDownRegion));
            loseShopButton.setPosition(125, -4);
            loseShopButton.addListener(new LoseShopListener(this));
            losePanel.addChild(loseShopButton);
            loseQuitButton = new LocalTouchButton(new TextureRegionDrawable(dialogQuitRegion), new TextureRegionDrawable(dialogQuitDownRegion));
            loseQuitButton.setPosition(250, -4);
            loseQuitButton.addListener(new LoseQuitListener(this));
            losePanel.setVisible(false);
            losePanel.addChild(loseQuitButton);
            loseKillLabel.setPosition(177, 177);
            loseScoreLabel.setPosition(177, 120);
            losePanel.addChild(loseKillLabel);
            losePanel.addChild(loseScoreLabel);

            fullExplodeButton.addListener(new CannonToggleListener(this));

            // The offer shows the next locked character, if any, with the price for its index:
            // 50000, 80000, 120000 or 200000 coins, and 0 for any other index. With none left, the
            // description panel moves to x 210 instead.
            int nextLockedRole = roleStore.findNextLockedRole();
            this.buyPanel = nextLockedRole != -1 ? new SpriteGroup((TextureRegion) roles.get(nextLockedRole)) : null;
            if (this.buyPanel != null) {
                LocalTouchButton buyButton = new LocalTouchButton(gameAtlas.findRegions("buy"));
                buyButton.setPosition(3.5f, 0);
                buyPanel.addChild(buyButton);
                buyPanel.setPosition(467.5f, 391 - buyPanel.getHeight());
                priceLabel = new DigitDisplay(gameDigitAtlas);
                int roleCoinCount;
                switch (nextLockedRole) {
                    case 0:
                        roleCoinCount = 50000;
                        break;
                    case 1:
                        roleCoinCount = 80000;
                        break;
                    case 2:
                        roleCoinCount = 120000;
                        break;
                    case 3:
                        roleCoinCount = 200000;
                        break;
                    default:
                        roleCoinCount = 0;
                        break;
                }
                priceLabel.setText(String.valueOf(roleCoinCount));
                priceLabel.setScaleSpacing(0.3f, 15f);
                priceLabel.setTouchable(Touchable.disabled);
                priceLabel.setPosition(35, 22 - priceLabel.getHeight() * 0.3f);
                buyPanel.addChild(priceLabel);
                stage.addActor(buyPanel);
                buyButton.setGroup(buyPanel);
                // The buy listener receives the same price and role index that the label shows.
                buyButton.addListener(new CharacterBuyListener(this, roleCoinCount, nextLockedRole));
            } else {
                levelDescPanel.setPosition(210, 389 - levelDescRegion.getRegionHeight());
                hintPanel.setPosition(30, 200);
            }
            waveBanner = new WaveBanner(gameDigitAtlas);
            waveBanner.setPosition(271, 280);
            waveBanner.setVisible(false);
            stage.addActor(waveBanner);
            // The default message invites the player to buy a cannon; the blood-pack and shell
            // paths replace it before showing the dialog.
            payDialog = new ConfirmDialog();
            payDialog.setMessage("亲，您目前还没有装备火炮，火炮威力更强火力更大，点击确定进入商店选购。");
            payDialog.setConfirmListener(new GamePayConfirmListener(this));
            payDialog.setCancelListener(new GamePayCancelListener(this));
            Gdx.input.setInputProcessor(stage);

            Log2.info("TAG", "======show结束完了========");
        } else {
            // Returning to a running level only refreshes the coin label, since the shop may have
            // changed coins, and gives input back to the existing stage.
            if (coinLabel != null) {
                coinLabel.setText(coinCount + "");
            }
            Gdx.input.setInputProcessor(stage);
        }
    }
}
