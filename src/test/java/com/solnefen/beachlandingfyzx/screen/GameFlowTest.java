/*
 * Plays whole fights through the Phone harness. start seeds info_store preferences and the bomb
 * stock, boots, and walks from Play and the first role card to the level screen; level, begin and
 * the tap helpers then move through the description, the countdown and the fight. The assertions
 * read GameScreen's static state, which the flows show as 0 for the description, 1 running, 3
 * paused, 4 settings, 5 result panel and 6 pay prompt. They also read the Registry's enemy list,
 * stored preferences, task rows and item stock, with private fields read by reflection.
 */
package com.solnefen.beachlandingfyzx.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.audio.Music;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.Phone;
import com.solnefen.beachlandingfyzx.actors.TankEnemy;
import com.solnefen.beachlandingfyzx.c.GameObject;
import com.solnefen.beachlandingfyzx.core.EnemyConfig;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.core.Registry;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.database.EquipDbHelper;
import com.solnefen.beachlandingfyzx.database.ItemStore;
import com.solnefen.beachlandingfyzx.database.RoleStore;
import com.solnefen.beachlandingfyzx.database.TaskTable;
import com.solnefen.beachlandingfyzx.entity.Enemy;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 10-17 of the game screen, played through the phone. Points are screen pixels (y from the
 * top), worked out from GameScreen's layout and the atlas sizes: the level description with the
 * role buy panel has equipment, shop and begin at y 326; the pause panel's buttons run down x 400;
 * the win and lose panels have theirs at y 356-360.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
	private static final float[] LEVEL1 = {277, 387};
	private static final float[] LEVEL4 = {189, 85};
	private static final float[] LEVEL8 = {668, 336};
	private Phone p;
	private GameScreen g;

	/**
	 * A new phone with these coins, unlocked levels and bombs, the guide already seen; Play and the
	 * first role card lead to the level screen.
	 */
	private void start(int coins, int level, int bombs) {
		// The preferences are committed before Phone.start so that the boot reads them;
		// newbei_guide false skips the first-run guide, which would otherwise hold state 7 and
		// take the first taps.
		RuntimeEnvironment.getApplication().getSharedPreferences("info_store", 0).edit()
				.putBoolean("newbei_guide", false).putInt("coin", coins).putInt("level", level).commit();
		p = Phone.start();
		// Seven seconds brings up the main menu before the first tap.
		p.runFor(7);
		g = p.activity().gameScreen;
		// The bomb stock is written through the program's own ItemStore, so the fight's bomb
		// button draws on it from the first tap.
		ItemStore stock = new ItemStore(p.activity());
		stock.setBomb(bombs);
		stock.save();
		p.tap(100, 442);
		p.runFor(0.5f);
		p.tap(200, 230);
		p.runFor(0.5f);
	}

	/** From the level screen: a level tile, then its description. */
	private void level(float[] tile) {
		p.tap(tile[0], tile[1]);
		p.runFor(1);
	}

	private void begin() {
		p.tap(396, 326);
		// 3.5 seconds covers the 3-2-1 countdown, so the fight is running when begin returns.
		p.runFor(3.5f);
	}

	private void tapAndWait(float x, float y) {
		p.tap(x, y);
		p.runFor(0.5f);
	}

	private int state() {
		return GameScreen.getState();
	}

	/** Taps the bomb button whenever a living enemy is on the field, until a result panel shows. */
	private void bombToTheEnd() {
		// Runs for at most 3600 frames and stops early on state 5. It taps only while the first
		// listed enemy is alive, so each bomb has something to kill.
		for (int i = 0; i < 3600 && state() != 5; i++) {
			if (!Registry.activeEnemies.isEmpty() && !((GameObject) Registry.activeEnemies.get(0)).isDead()) {
				p.tap(60, 250);
			}
			p.frame();
		}
		p.frames(2);
	}

	/** Lets the level 8 enemies shoot the player down. */
	private void loseTheFight() {
		for (int i = 0; i < 3600 && state() != 5; i++) {
			p.frame();
		}
		p.frames(2);
	}

	/**
	 * Searches only the named class, not its superclasses, and makes the field readable even when
	 * it is private.
	 */
	private static Field field(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static Music currentMusic() throws Exception {
		// currentMusic is static, hence the null owner.
		return (Music) field(ResourceManager.class, "currentMusic").get(null);
	}

	private String task(int row) {
		// Opens the database, takes the zero-based row from all task records, closes it, and
		// returns the record as one comma-joined string that the tests compare whole.
		SQLiteDatabase db = new EquipDbHelper(p.activity()).getReadableDatabase();
		String record = TaskTable.getAllTaskRecords(db).get(row);
		db.close();
		return record;
	}

	@Test
	public void payPromptOkOpensTheShopOverThePausedFightAndCancelResumes() {
		start(0, 1, 0);
		level(LEVEL1);
		begin();
		// With no bombs in stock the bomb button opens the pay prompt (state 6), and the prompt's
		// cancel at 505,305 returns to the running fight.
		p.tap(60, 250);
		assertEquals(6, state());
		p.tap(505, 305);
		assertEquals(1, state());
		assertTrue(GameScreen.isRunning());
		p.tap(60, 250);
		// The prompt's OK opens the shop. The fight stays paused at state 3 both there and after
		// Back, until the pause panel's top button resumes it.
		tapAndWait(295, 305);
		assertEquals("ShopScreen", p.showing());
		assertEquals(3, state());
		p.back();
		p.runFor(0.5f);
		assertEquals("GameScreen", p.showing());
		assertEquals(3, state());
		p.tap(400, 90);
		assertEquals(1, state());
	}

	@Test
	public void enemiesAdvanceAndShootThePlayer() throws Exception {
		start(0, 8, 0);
		level(LEVEL8);
		begin();
		// Waits up to 3600 frames for the first hit, then checks that the cooldown value is
		// positive and no later than the elapsed fight time.
		int max = g.player.getMaxHp();
		for (int i = 0; i < 3600 && g.player.getHp() == max; i++) {
			p.frame();
		}
		assertTrue(g.player.getHp() < max);
		assertTrue(g.player.getCooldown() > 0 && g.player.getCooldown() <= g.getElapsedTime());
		// a walker past the front line stops on it, where tryShoot lets it fire
		for (Object o : Registry.activeEnemies) {
			if (!(o instanceof Enemy) || ((Enemy) o).isDead()) {
				continue;
			}
			// Takes the first living enemy with a non-zero moveStep. It turns shooting off and
			// puts it one pixel past maxY; a single advance() must bring posY back to exactly
			// maxY.
			EnemyConfig config = (EnemyConfig) field(Enemy.class, "levelConfig").get(o);
			if (config.moveStep != 0) {
				field(Enemy.class, "shooting").set(o, false);
				field(Enemy.class, "posY").set(o, config.maxY + 1);
				((Enemy) o).advance();
				assertEquals(config.maxY, (Float) field(Enemy.class, "posY").get(o), 0f);
				return;
			}
		}
		// Reached only when every living enemy stands still.
		throw new AssertionError("no walking enemy left");
	}

	@Test
	public void armoredCarReleasesInfantry() {
		start(0, 4, 2);
		level(LEVEL4);
		begin();
		p.tap(60, 250);
		// Waits up to 1200 frames, until the newest enemy in the list is a TankEnemy; four enemies
		// are then listed.
		for (int i = 0; i < 1200 && !(Registry.activeEnemies.get(Registry.activeEnemies.size() - 1) instanceof TankEnemy); i++) {
			p.frame();
		}
		assertEquals(4, Registry.activeEnemies.size());
		// The second bomb clears the car's escort, which could stand in its way; the car outlives it.
		p.tap(60, 250);
		for (int i = 0; i < 600 && Registry.activeEnemies.size() > 1; i++) {
			p.frame();
		}
		assertTrue(Registry.activeEnemies.get(0) instanceof TankEnemy);
		// Waits up to 2400 frames for the list to grow from the lone car to two, which is the
		// infantry it released.
		for (int i = 0; i < 2400 && Registry.activeEnemies.size() == 1; i++) {
			p.frame();
		}
		assertEquals(2, Registry.activeEnemies.size());
	}

	@Test
	public void chapterTwoEnemiesAreRevealedOneByOne() {
		// Level preference 10 opens the second chapter. 681,439 switches to it, and 538,300 is its
		// first tile. Begin is tapped directly rather than through begin(), so the loop can wait
		// exactly until the fight runs.
		start(0, 10, 0);
		tapAndWait(681, 439);
		level(new float[] {538, 300});
		p.tap(396, 326);
		while (!GameScreen.isRunning()) {
			p.frame();
		}
		int shown = 0;
		// Counts the visible enemies on every frame. The count may rise by at most one between
		// frames, so the enemies appear one at a time, until all five show.
		for (int i = 0; i < 3600 && shown < 5; i++) {
			int now = 0;
			for (Object enemy : Registry.activeEnemies) {
				now += ((GameObject) enemy).isVisible() ? 1 : 0;
			}
			assertTrue(now <= shown + 1);
			shown = now;
			p.frame();
		}
		assertEquals(5, shown);
		assertEquals(5, Registry.activeEnemies.size());
	}

	@Test
	public void pauseByButtonOrBackAndEveryPausePanelButton() {
		start(0, 1, 0);
		level(LEVEL1);
		begin();
		// The top-left pause button and Back both pause the fight (state 3), and 400,90 on the
		// pause panel resumes it.
		p.tap(30, 30);
		assertEquals(3, state());
		p.tap(400, 90);
		assertEquals(1, state());
		p.back();
		assertEquals(3, state());
		// 400,285 opens settings (state 4), whose cancel returns to the pause panel. The buttons
		// at y 155, 220 and 350 then open the shop, the equipment and the level screen. Leaving
		// for the level screen drops the state to 0 and pops the stack, so Back then shows the
		// role screen.
		p.tap(400, 285);
		assertEquals(4, state());
		assertTrue(g.settingsVisible);
		p.tap(274, 326);
		tapAndWait(400, 155);
		assertEquals("ShopScreen", p.showing());
		p.back();
		p.runFor(0.5f);
		assertEquals(3, state());
		tapAndWait(400, 220);
		assertEquals("EquipScreen", p.showing());
		p.back();
		p.runFor(0.5f);
		assertEquals("GameScreen", p.showing());
		assertEquals(3, state());
		tapAndWait(400, 350);
		assertEquals("ModeScreen", p.showing());
		assertEquals(0, state());
		assertEquals(Arrays.asList("main screen", "role screen"), MainActivity.screenStack);
		p.back();
		p.runFor(0.5f);
		assertEquals("RoleScreen", p.showing());
	}

	@Test
	public void settingsApplyStoresAndAppliesCancelReturnsToPause() {
		start(0, 1, 0);
		level(LEVEL1);
		begin();
		p.tap(30, 30);
		p.tap(400, 285);
		// These taps turn music and sound off and set sensitivity to 3. Apply at 525,326 stores
		// the settings, applies them at once and resumes the fight.
		p.tap(454, 177);
		p.tap(454, 216);
		p.tap(525, 326);
		assertEquals(1, state());
		assertFalse(PrefsStore.getBoolPref("background_music", true));
		assertFalse(PrefsStore.getBoolPref("sound_effect", true));
		assertFalse(ResourceManager.musicEnabled);
		assertEquals(3f, PrefsStore.getFloatPref("sensitivity_setting"), 0);
		assertEquals(3f, g.sensitivity, 0);
		p.tap(30, 30);
		p.tap(400, 285);
		// A change followed by cancel leaves the stored and live sensitivity at 3 and goes back to
		// the pause panel with settings hidden.
		p.tap(526, 249);
		p.tap(274, 326);
		assertEquals(3, state());
		assertFalse(g.settingsVisible);
		assertEquals(3f, g.sensitivity, 0);
		p.tap(400, 285);
		// The opposite taps turn music back on and set sensitivity to 2, both stored and live.
		p.tap(384, 177);
		p.tap(384, 249);
		p.tap(525, 326);
		assertTrue(PrefsStore.getBoolPref("background_music", false));
		assertTrue(ResourceManager.musicEnabled);
		assertEquals(2f, PrefsStore.getFloatPref("sensitivity_setting"), 0);
		assertEquals(2f, g.sensitivity, 0);
	}

	@Test
	public void levelDescriptionEquipmentShopAndRoleBuying() {
		// Starting with 60000 coins, buying role 2 from the description at 536,247 costs 50000 and
		// leaves 10000, and the player gets role 2's maximum hp of 700. Role 3 is then out of
		// reach, so the same spot opens the shop and role 3 stays unbought.
		start(60000, 1, 0);
		level(LEVEL1);
		tapAndWait(146, 326);
		assertEquals("EquipScreen", p.showing());
		p.back();
		p.runFor(0.5f);
		tapAndWait(271, 326);
		assertEquals("ShopScreen", p.showing());
		p.back();
		p.runFor(0.5f);
		assertEquals("GameScreen", p.showing());
		assertEquals(0, state());
		p.tap(536, 247);
		assertEquals(10000, PrefsStore.getIntPref("coin", 0));
		assertEquals(1, new RoleStore(p.activity()).getRole2());
		assertEquals(700, g.player.getMaxHp());
		p.back();
		p.runFor(0.5f);
		level(LEVEL1);
		tapAndWait(536, 247);
		assertEquals("ShopScreen", p.showing());
		assertEquals(0, new RoleStore(p.activity()).getRole3());
	}

	@Test
	public void winningRaisesTheLevelPaysAndItsPanelButtonsWork() throws Exception {
		// Eight bombs are enough to carry level 1 to a win.
		start(0, 1, 8);
		level(LEVEL1);
		begin();
		bombToTheEnd();
		assertEquals(5, state());
		assertFalse(g.player.isDead());
		// Twelve kills, the level preference raised to 2, and coins of 1000 + 9 × 16 + 3 × 18 =
		// 1198.
		assertEquals(12, g.killCount);
		assertEquals(2, PrefsStore.getIntPref("level", 1));
		assertEquals("1,1000,0,2,1,0", task(2));
		assertEquals(1000 + 9 * 16 + 3 * 18, g.coinCount);
		// the win track plays on, not restarted each frame, and again after the shop
		Music win = currentMusic();
		p.runFor(1);
		assertSame(win, currentMusic());
		assertTrue(win.isPlaying() && win.getPosition() > 0.5f);
		// The win panel's buttons: 395 opens the shop, 520 the level screen, and 270 the next
		// level, which is GameScreen at state 0 with levelIndex 2.
		tapAndWait(395, 356);
		assertEquals("ShopScreen", p.showing());
		p.back();
		p.runFor(0.5f);
		assertEquals(5, state());
		assertSame(win, currentMusic());
		assertTrue(win.isPlaying());
		tapAndWait(520, 356);
		assertEquals("ModeScreen", p.showing());
		level(LEVEL1);
		begin();
		bombToTheEnd();
		tapAndWait(270, 356);
		assertEquals("GameScreen", p.showing());
		assertEquals(0, state());
		assertEquals(2, g.levelIndex);
	}

	@Test
	public void losingShowsTheLosePanelAndItsButtonsWork() {
		start(0, 8, 0);
		level(LEVEL8);
		begin();
		loseTheFight();
		assertEquals(5, state());
		assertTrue(g.player.isDead());
		// The lose panel's buttons: 395 opens the shop, 270 restarts level 8 running with full hp,
		// and 520 returns to the level screen at state 0.
		tapAndWait(395, 360);
		assertEquals("ShopScreen", p.showing());
		p.back();
		p.runFor(0.5f);
		tapAndWait(270, 356);
		assertEquals(1, state());
		assertEquals(8, g.levelIndex);
		assertEquals(g.player.getMaxHp(), g.player.getHp());
		// Waits out the countdown of the restarted fight before losing it again.
		p.runFor(3.5f);
		loseTheFight();
		tapAndWait(520, 360);
		assertEquals("ModeScreen", p.showing());
		assertEquals(0, state());
	}

	@Test
	public void leavingStoresProgressAndCountsTheKillsOnce() {
		// One bomb gives exactly one kill. Leaving from the pause panel stores experience and
		// coins, keeps the level at 1, clears is_huopao, leaves the bomb stock at 0, and records
		// the kill in task row 0.
		start(0, 1, 1);
		level(LEVEL1);
		begin();
		p.tap(60, 250);
		p.runFor(0.5f);
		assertEquals(1, g.killCount);
		int experience = g.totalExperience;
		int coins = g.coinCount;
		p.tap(30, 30);
		tapAndWait(400, 350);
		assertEquals("ModeScreen", p.showing());
		assertEquals(experience, PrefsStore.getIntPref("experiences_total", 0));
		assertEquals(coins, PrefsStore.getIntPref("coin", 0));
		assertEquals(1, PrefsStore.getIntPref("level", 0));
		assertFalse(PrefsStore.getBoolPref("is_huopao", true));
		ItemStore stock = new ItemStore(p.activity());
		assertEquals(0, stock.getBomb());
		assertEquals("100,500,1,1,0,0", task(0));
		// Opening the level again and backing out must not add the kill a second time.
		level(LEVEL1);
		p.back();
		p.runFor(0.5f);
		assertEquals("ModeScreen", p.showing());
		assertEquals("100,500,1,1,0,0", task(0));
	}
}
