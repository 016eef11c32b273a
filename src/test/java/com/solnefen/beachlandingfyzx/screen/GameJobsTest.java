/*
 * Plays level 2 through the Phone harness. @Before seeds the level preference and marks the guide
 * seen; equip seeds the equipment row; enter goes from the main menu to the level 2 description
 * and waits for its waves to load; begin then taps Begin and waits out the countdown. Tests touch
 * the HUD points, then read GameScreen's public counters, its static state, private fields by
 * reflection, and the stored item stock and preferences.
 */
package com.solnefen.beachlandingfyzx.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.solnefen.beachlandingfyzx.Phone;
import com.solnefen.beachlandingfyzx.actors.RevealGroup;
import com.solnefen.beachlandingfyzx.actors.UnitStats;
import com.solnefen.beachlandingfyzx.c.GameObject;
import com.solnefen.beachlandingfyzx.config.GameConfig;
import com.solnefen.beachlandingfyzx.core.Registry;
import com.solnefen.beachlandingfyzx.database.EquipManager;
import com.solnefen.beachlandingfyzx.database.ItemStore;
import com.solnefen.beachlandingfyzx.ui.FloatingText;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Game screen jobs 1-9 played through the phone: main menu, Play, the first role card, the level 2
 * tile, then taps and held touches on the HUD (stage layout of GameScreen.show, y from the top).
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	private static final float[] BEGIN = {396, 326};
	private static final float[] FIRE = {736, 419};
	private static final float[] RELOAD = {540, 410};
	private static final float[] TOGGLE = {757, 319};
	private static final float[] BOMB = {60, 250};
	private static final float[] PLUS = {360, 455};

	private final Context app = RuntimeEnvironment.getApplication();
	private Phone p;
	private GameScreen g;

	private SharedPreferences prefs() {
		return app.getSharedPreferences("info_store", Context.MODE_PRIVATE);
	}

	@Before
	public void levelTwoOpenGuideSeen() {
		prefs().edit().putInt("level", 2).putBoolean("newbei_guide", false).commit();
	}

	/** Seeds the equip row through the program's own store, as the shop would have left it. */
	private void equip(Object... pairs) {
		// Opens the store, writes all the pairs as one update, then closes it. Pairs alternate a
		// column name and an Integer value, so an odd number of arguments throws.
		EquipManager.getInstance().init(app);
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], (Integer) pairs[i + 1]);
		}
		EquipManager.getInstance().updateValues(values);
		EquipManager.getInstance().close();
	}

	/** Main menu, Play, the first role card, the level 2 tile; waits for the level file. */
	private void enter() {
		p = Phone.start();
		p.runFor(7);
		p.tap(100, 440);
		p.tap(190, 250);
		p.tap(365, 285);
		g = p.activity().gameScreen;
		// waveTotal stays 0 until the level file has been read; the wait is at most 120 frames.
		for (int i = 0; i < 120 && g.waveTotal == 0; i++) {
			p.frame();
		}
	}

	/** Begin, then the 3-2-1 countdown. */
	private void begin() {
		enter();
		tap(BEGIN);
		awaitRunning();
	}

	/** The 3-2-1 countdown counts frames' time capped at 1/30 s, so a slow machine takes longer. */
	private void awaitRunning() {
		for (int i = 0; i < 600 && !GameScreen.isRunning(); i++) {
			p.frame();
		}
	}

	private void tap(float[] at) {
		p.tap(at[0], at[1]);
	}

	private void hold(float[] at, float seconds) {
		p.hold(at[0], at[1], seconds);
	}

	/** Taps the play area so that the sight's centre falls on the enemy's centre. */
	private void aimAt(GameObject e) {
		// A tap puts playerX at the touch x and playerY at 480 minus the touch y, and the sight's
		// centre sits 45 px right of and above that. For an enemy at 300,100 that is 40 wide and
		// 60 high, the centre is 320,130, so the tap lands at 275,395.
		p.tap(e.getX() + e.getWidth() / 2 - 45, 480 - (e.getY() + e.getHeight() / 2 - 45));
	}

	private static Object field(Object owner, String name) {
		// Walks from the runtime class up through its superclasses until one declares the field.
		try {
			Class<?> c = owner.getClass();
			while (true) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(owner);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private ArrayList<GameObject> enemies() {
		// Returns a copy, so callers can iterate it while later frames remove enemies from the
		// Registry.
		return new ArrayList<GameObject>((ArrayList) Registry.activeEnemies);
	}

	/** The pay prompt is open: state 6 and its window on the stage. */
	private boolean prompted() {
		// Any Window on the stage counts, and the state then decides.
		for (Actor a : g.stage.getActors()) {
			if (a instanceof Window) {
				return GameScreen.getState() == 6;
			}
		}
		return false;
	}

	private int storedShells() {
		return new ItemStore(app).getCannonBullet();
	}

	@Test
	public void levelTileOpensTheDescriptionAndLoadsTheLevelFile() {
		enter();
		assertEquals("GameScreen", p.showing());
		assertEquals(0, GameScreen.getState());
		assertEquals(2, g.levelIndex);
		FloatingText story = (FloatingText) field(g, "hintPanel");
		// The story is split into subLine and the wrapped text; with the wrap newlines removed,
		// the two together must equal storyTexts[1], which is level 2's text.
		assertEquals(GameConfig.storyTexts[1],
				(String) field(story, "subLine") + ((String) field(story, "text")).replace("\n", ""));
		assertEquals(2, g.waveTotal);
		// a text that fits the first line takes it whole and leaves the wrap width as it was
		story.setText("", "1");
		assertEquals("1", field(story, "subLine"));
		assertEquals("", field(story, "text"));
		assertEquals(318, field(story, "wrapWidth"));
	}

	@Test
	public void firstRunGuideTakesTwoTapsThenShowsTheDescription() {
		// Removing the flag brings the guide back (state 7). The first tap keeps it open; the
		// second ends it, shows the description and stores false.
		prefs().edit().remove("newbei_guide").commit();
		enter();
		assertEquals(7, GameScreen.getState());
		p.tap(400, 240);
		assertEquals(7, GameScreen.getState());
		p.tap(400, 240);
		assertEquals(0, GameScreen.getState());
		assertFalse(prefs().getBoolean("newbei_guide", true));
	}

	@Test
	public void beginCountsDownThenBringsTheFirstBatchAndTheBanner() {
		enter();
		tap(BEGIN);
		assertEquals(1, GameScreen.getState());
		// 1.5 seconds is too short for the countdown.
		p.runFor(1.5f);
		assertFalse(GameScreen.isRunning());
		awaitRunning();
		assertTrue(GameScreen.isRunning());
		assertTrue(((Actor) field(g, "waveBanner")).isVisible());
		// level2_info.xml, wave 1, batch 1: three soldiers of type 1 and two of type 2
		int[] types = new int[10];
		for (GameObject e : enemies()) {
			// Every enemy of the batch is placed in a RevealGroup; the count array assumes type
			// values below 10.
			assertTrue(e.getParent() instanceof RevealGroup);
			types[e.getType()]++;
		}
		assertEquals(3, types[1]);
		assertEquals(2, types[2]);
		assertEquals(5, enemies().size());
	}

	@Test
	public void joystickMovesTheSightAtTheStoredSensitivityAndATapMovesItThere() {
		prefs().edit().putFloat("sensitivity_setting", 5).commit();
		begin();
		// Pressing at 70,399 and dragging to 160,399 pushes the joystick fully right. After three
		// settling frames, one frame moves the sight 5 + 0.5 = 5.5 px.
		p.press(70, 399);
		p.moveTo(160, 399);
		p.frames(3);
		float x = g.playerX;
		p.frame();
		// full knob: sensitivity + 0.5 px a frame
		assertEquals(5.5f, g.playerX - x, 0.01f);
		p.frames(80);
		// 80 more frames reach the right limit of 800 − 45 = 755.
		assertEquals(800 - 45, g.playerX, 0.01f);
		p.release();
		p.tap(400, 200);
		// A tap moves the sight there at once: y 200 from the top becomes playerY 480 − 200 = 280.
		assertEquals(400, g.playerX, 0.01f);
		assertEquals(280, g.playerY, 0.01f);
	}

	@Test
	public void holdingFireShootsFromTheSightHitsAndPaysTheKillOnce() {
		// the double experience card in use
		equip("used_experience_card", 2);
		begin();
		GameObject target = null;
		// Picks the last listed enemy whose x is beyond 90.
		for (GameObject e : enemies()) {
			if (e.getX() > 90) {
				target = e;
			}
		}
		aimAt(target);
		float hp = (Float) field(target, "hp");
		int exp = g.totalExperience;
		int coins = g.coinCount;
		p.press(FIRE[0], FIRE[1]);
		p.frame();
		// level 2: a soldier outlives the first gun round
		assertTrue((Float) field(target, "hp") < hp);
		assertFalse(target.isDead());
		// One held frame fires one round, taking the count from 50 to 49.
		assertEquals(49, g.bulletCount);
		p.runFor(1);
		p.release();
		p.frames(2);
		// One second of holding fires between 6 and 9 rounds, counted as 50 minus the rounds left.
		int shots = 50 - g.bulletCount;
		assertTrue("shots in 1 s: " + shots, shots >= 6 && shots <= 9);
		assertEquals(String.valueOf(g.bulletCount), g.bulletLabel.getText().toString());
		assertTrue(target.isDead());
		// With the double card, experience rises by twice the target's points, while coins rise by
		// its coin value only once and the kill count is 1.
		assertEquals(exp + 2 * target.getPoints(), g.totalExperience);
		assertEquals(coins + target.getCoinValue(), g.coinCount);
		assertEquals(1, g.killCount);
		// 1.5 seconds later the body is gone from the Registry and from the stage.
		p.runFor(1.5f);
		assertFalse(Registry.activeEnemies.contains(target));
		assertTrue(target.getParent() == null);
	}

	@Test
	public void reloadRefillsTheGunAndBuysShellsInCannonMode() {
		equip("used_huopao_id", 14, "huopao14", 1401);
		prefs().edit().putInt("coin", 1500).commit();
		begin();
		// the sight low, away from the enemies: no kill pays coins here
		p.tap(400, 360);
		hold(FIRE, 0.3f);
		assertTrue(g.bulletCount < 50);
		// In gun mode a reload refills to 50 without touching coins.
		tap(RELOAD);
		assertEquals(50, g.bulletCount);
		// away from the reload area and its images the panel's parts take no touch
		assertTrue(g.missileHud.hit(100, 300, true) == null);
		// The toggle switches to cannon mode, stores is_huopao, and shows the 0 shells in stock.
		tap(TOGGLE);
		assertTrue(g.missileMode);
		assertTrue(prefs().getBoolean("is_huopao", false));
		assertEquals("0", g.bulletLabel.getText().toString());
		// no shells: fire fires nothing
		p.press(FIRE[0], FIRE[1]);
		p.frames(2);
		assertFalse(g.bulletFlying);
		p.release();
		// In cannon mode a reload buys 50 shells for 1000 coins (1500 → 500) and stores them.
		// After firing, the stored count follows the live count.
		tap(RELOAD);
		assertEquals(50, g.cannonBulletCount);
		assertEquals(500, g.coinCount);
		assertEquals(50, storedShells());
		hold(FIRE, 0.3f);
		int left = g.cannonBulletCount;
		assertTrue(left < 50);
		assertEquals(left, storedShells());
		assertEquals(String.valueOf(left), g.bulletLabel.getText().toString());
		// 500 coins buy no shells
		tap(RELOAD);
		// The prompt opens, and neither shells nor coins change.
		assertTrue(prompted());
		assertEquals(left, g.cannonBulletCount);
		assertEquals(500, g.coinCount);
	}

	@Test
	public void toggleSwitchesBackToTheGunAndStoresTheChoice() {
		equip("used_huopao_id", 14, "huopao14", 1401, "cannon_bullet", 20);
		// Starts in cannon mode with 20 stored shells. The toggle returns to the single gun with
		// 50 rounds and stores false.
		prefs().edit().putBoolean("is_huopao", true).commit();
		begin();
		assertTrue(g.missileMode);
		assertEquals("20", g.bulletLabel.getText().toString());
		tap(TOGGLE);
		assertFalse(g.missileMode);
		assertFalse(g.bullet.isDual());
		assertFalse((Boolean) field(g.missileHud, "cannon"));
		assertEquals("50", g.bulletLabel.getText().toString());
		assertFalse(prefs().getBoolean("is_huopao", true));
	}

	@Test
	public void toggleWithoutACannonBringsThePromptForTheShopsWeapons() {
		begin();
		// With no cannon equipped, the toggle opens the pay prompt, stays in gun mode and sets the
		// shop's pending tab to 2.
		tap(TOGGLE);
		assertTrue(prompted());
		assertFalse(g.missileMode);
		assertEquals(2, field(p.activity().shopScreen, "pendingTabIndex"));
		assertFalse(prefs().getBoolean("is_huopao", true));
	}

	@Test
	public void bombUsesStockThenCoinsThenPromptsAndPaysEachKillOnce() {
		// the first equip row holds one bomb
		prefs().edit().putInt("coin", 6000).commit();
		begin();
		ArrayList<GameObject> all = enemies();
		int coins = 6000;
		int exp = g.totalExperience;
		for (GameObject e : all) {
			coins += e.getCoinValue();
			exp += e.getPoints();
		}
		// The first bomb uses the stock, kills the whole batch and pays each kill. The second
		// costs 5000 coins and pays nothing again for the dead. The third, with too few coins,
		// opens the prompt.
		tap(BOMB);
		assertEquals(0, g.bombCount);
		for (GameObject e : all) {
			assertTrue(e.isDead());
		}
		assertEquals(all.size(), g.killCount);
		assertEquals(coins, g.coinCount);
		assertEquals(exp, g.totalExperience);
		tap(BOMB);
		assertEquals(coins - 5000, g.coinCount);
		assertEquals(all.size(), g.killCount);
		tap(BOMB);
		assertTrue(prompted());
		assertEquals(coins - 5000, g.coinCount);
	}

	@Test
	public void plusUsesAPackThenCoinsThenPromptsAndRestoresFullHealth() {
		equip("blood_pack", 1);
		prefs().edit().putInt("coin", 2500).commit();
		begin();
		UnitStats player = g.player;
		// set-up only: enemies land their hits at random and late, so the test takes the damage
		player.takeDamage(100);
		// The first plus uses the pack and stores 0 packs. The second costs 2000 coins (2500 →
		// 500) and stores the new balance. The third opens the prompt and leaves hp below the
		// maximum.
		tap(PLUS);
		assertEquals(player.getMaxHp(), player.getHp());
		assertEquals(0, g.bloodPackCount);
		assertEquals(0, new ItemStore(app).getBloodPack());
		player.takeDamage(100);
		tap(PLUS);
		assertEquals(player.getMaxHp(), player.getHp());
		assertEquals(500, g.coinCount);
		assertEquals(500, prefs().getInt("coin", 0));
		player.takeDamage(100);
		tap(PLUS);
		assertTrue(prompted());
		assertTrue(player.getHp() < player.getMaxHp());
		assertEquals(500, g.coinCount);
	}
}
