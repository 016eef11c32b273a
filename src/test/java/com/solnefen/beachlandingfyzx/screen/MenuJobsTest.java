/*
 * Walks through the menus with the Phone harness. boot seeds info_store preferences and waits for
 * the main menu, and tap lets four frames pass after each touch. Helpers read private fields by
 * reflection or collect the actors of one type from a stage tree. Tests check which screen shows,
 * MainActivity.screenStack (the names pushed for the screens left behind), stored coins, roles and
 * task records, and whether Back or Quit finishes the activity.
 */
package com.solnefen.beachlandingfyzx.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Array;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.Phone;
import com.solnefen.beachlandingfyzx.actors.RewardPanel;
import com.solnefen.beachlandingfyzx.core.Balance;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.database.EquipDbHelper;
import com.solnefen.beachlandingfyzx.database.RoleStore;
import com.solnefen.beachlandingfyzx.database.TaskTable;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The menu jobs, played through the start: taps on the 800x480 screen (y from the top) and Back. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	// Main menu buttons (top 73, 180x70) and the back button every menu has (x 29, top 69, 140x56).
	private static final float MENU_Y = 440, PLAY_X = 100, SHOP_X = 294, EQUIP_X = 486, QUIT_X = 678;
	/**
	 * x 99 is the button's middle: 29 + 140 / 2.
	 */
	private static final float BACK_X = 99, BACK_Y = 440;
	// Role cards: 272 wide in 302 wide cells from x 23, the left 30 px not answering; y 67..450.
	private static final float[] CARD_X = {200, 500, 730};
	private static final float CARD_Y = 200;

	private Phone phone;

	/** Sets info_store preferences (name, value pairs) as a previous run would have, then starts. */
	private void boot(Object... prefs) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences("info_store", 0).edit();
		for (int i = 0; i < prefs.length; i += 2) {
			// Boolean values are stored as booleans and everything else is cast to Integer; names
			// and values alternate, so an odd count throws.
			if (prefs[i + 1] instanceof Boolean) {
				editor.putBoolean((String) prefs[i], (Boolean) prefs[i + 1]);
			} else {
				editor.putInt((String) prefs[i], (Integer) prefs[i + 1]);
			}
		}
		editor.commit();
		phone = Phone.start();
		phone.runFor(7);
		assertEquals("MainScreen", phone.showing());
	}

	private void tap(float x, float y) {
		phone.tap(x, y);
		// Four frames let the touch be handled and any screen switch finish before the caller
		// asserts.
		phone.frames(4);
	}

	/** Taps level tile n (1-8) of the first chapter, at the middle of its 120x90 area. */
	private void tapLevel(int n) {
		// selectX and selectY give the tile's corner, and +60,+45 is the middle of its 120x90
		// area.
		tap(ModeScreen.selectX[n - 1] + 60, ModeScreen.selectY[n - 1] + 45);
	}

	private void toModeScreen() {
		tap(PLAY_X, MENU_Y);
		tap(CARD_X[0], CARD_Y);
		assertEquals("ModeScreen", phone.showing());
	}

	private void assertStack(String... names) {
		assertEquals(Arrays.asList(names), MainActivity.screenStack);
	}

	private MainActivity activity() {
		return phone.activity();
	}

	private static Object read(Object owner, String name) {
		// Walks up the superclasses, and throws an AssertionError when no class declares the
		// field.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/**
	 * Searches depth first. A matching Group is both added and searched, so nested matches are
	 * found too.
	 */
	private static <T extends Actor> Array<T> find(Group group, Class<T> type, Array<T> found) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor)) {
				found.add(type.cast(actor));
			}
			if (actor instanceof Group) {
				find((Group) actor, type, found);
			}
		}
		return found;
	}

	private SQLiteDatabase db() {
		return new EquipDbHelper(activity()).getWritableDatabase();
	}

	@Test
	public void mainMenuOpensRoleShopAndEquipmentAndQuits() {
		boot();
		float[] buttons = {PLAY_X, SHOP_X, EQUIP_X};
		String[] screens = {"RoleScreen", "ShopScreen", "EquipScreen"};
		for (int i = 0; i < buttons.length; i++) {
			// Each of these screens leaves only "main screen" on the stack, and Back returns to
			// the main menu.
			tap(buttons[i], MENU_Y);
			assertEquals(screens[i], phone.showing());
			assertStack("main screen");
			phone.back();
			assertEquals("MainScreen", phone.showing());
		}
		tap(QUIT_X, MENU_Y);
		assertTrue(activity().isFinishing());
	}

	@Test
	public void unlockedRoleCardSelectsTheRoleAndOpensTheLevels() {
		boot();
		RoleStore roles = new RoleStore(activity());
		roles.setRole2();
		roles.save();
		tap(PLAY_X, MENU_Y);
		tap(CARD_X[1], CARD_Y);
		assertEquals("ModeScreen", phone.showing());
		// Picking the unlocked second card sets Balance.currentLevel to 1 and marks only that card
		// selected.
		assertEquals(1, Balance.currentLevel);
		Object[] cards = (Object[]) read(activity().roleScreen, "roleCards");
		for (int i = 0; i < cards.length; i++) {
			assertEquals("card " + i, i == 1, read(cards[i], "selected"));
		}
		assertStack("main screen", "role screen");
		phone.back();
		assertEquals("RoleScreen", phone.showing());
		tap(BACK_X, BACK_Y);
		assertEquals("MainScreen", phone.showing());
		assertStack();
	}

	@Test
	public void lockedRoleCardBuysWithEnoughCoinsElseOpensTheShop() {
		boot("coin", 50123);
		tap(PLAY_X, MENU_Y);
		tap(CARD_X[1], CARD_Y);
		assertEquals("RoleScreen", phone.showing());
		// Role 2 costs 50000, so 50123 leaves 123, both stored and shown on the coin label; the
		// stage tree then holds exactly one Window.
		assertEquals(123, PrefsStore.getIntPref("coin", 0));
		assertEquals(1, new RoleStore(activity()).getRole2());
		assertEquals(1, find(activity().roleScreen.stage.getRoot(), Window.class, new Array<Window>()).size);
		// The label's characters are read from its chars buffer.
		assertEquals("123", String.valueOf((char[]) read(read(activity().roleScreen, "coinLabel"), "chars")));
		// Role 3 costs 80000: the shop opens, and nothing stored changes.
		tap(CARD_X[2], CARD_Y);
		assertEquals("ShopScreen", phone.showing());
		assertEquals(123, PrefsStore.getIntPref("coin", 0));
		assertEquals(0, new RoleStore(activity()).getRole3());
		assertStack("main screen", "role screen");
		tap(BACK_X, BACK_Y);
		assertEquals("RoleScreen", phone.showing());
	}

	@Test
	public void levelScreenOpensUnlockedLevelsAndTheSecondChapter() {
		boot("newbei_guide", false, "level", 2);
		toModeScreen();
		// Level 3 is beyond the stored level 2, so nothing opens and the preference is unchanged.
		tapLevel(3);
		assertEquals("ModeScreen", phone.showing());
		assertStack("main screen", "role screen");
		assertEquals(2, PrefsStore.getIntPref("level", 0));
		Stage firstVisit = (Stage) read(activity().modeScreen, "stage");
		tapLevel(2);
		assertEquals("GameScreen", phone.showing());
		assertEquals(2, activity().gameScreen.levelIndex);
		assertEquals(0, GameScreen.getState());
		assertStack("main screen", "role screen", "mode screen");
		phone.back();
		assertEquals("ModeScreen", phone.showing());
		// the second visit's stage replaces the first, which is disposed
		assertEquals(0, firstVisit.getActors().size);
		// 680,440 switches to the second chapter's screen.
		tap(680, 440);
		assertEquals("ZombieModeScreen", phone.showing());
		tap(BACK_X, BACK_Y);
		assertEquals("ModeScreen", phone.showing());
		tap(BACK_X, BACK_Y);
		assertEquals("RoleScreen", phone.showing());
	}

	@Test
	public void taskPanelListsTasksAndClaimsAnAward() {
		boot("coin", 10);
		toModeScreen();
		ModeScreen mode = activity().modeScreen;
		assertEquals("star stopped: nothing to collect", -1f, mode.stateTime, 0f);
		// 100 kills, as a fight saves them: task 1 (100 kills) is done, task 2 (500 kills) at 20%.
		TaskTable.updateKillProgress(db(), 100);
		// 57,77 opens the task panel with 12 rows; row 1 shows 100 / 500 = 20%.
		tap(57, 77);
		phone.runFor(0.5f);
		Array<RewardPanel> rows = find(mode.taskPanel, RewardPanel.class, new Array<RewardPanel>());
		assertEquals(12, rows.size);
		assertEquals("20%", ((Label) read(rows.get(1), "percentLabel")).getText().toString());
		tap(695, 75);
		assertTrue("star runs: an award waits", mode.stateTime >= 0);
		phone.runFor(0.5f);
		tap(57, 77);
		phone.runFor(0.5f);
		// Claiming the finished task adds 500 coins: 10 + 500 = 510.
		tap(550, 163);
		assertEquals(510, PrefsStore.getIntPref("coin", 0));
		assertEquals("100,500,100,1,1,1", TaskTable.getAllTaskRecords(db()).get(0));
		assertTrue("shows got", ((Actor) read(rows.get(0), "claimButton")).isVisible());
		tap(695, 75);
		assertEquals("star stopped", -1f, mode.stateTime, 0f);
	}

	@Test
	public void backKeyPopsScreensInPushOrderAndFinishesOnTheMainMenu() {
		boot();
		toModeScreen();
		// The stack grows to three names, and each Back pops one. Back on the main menu with an
		// empty stack finishes the activity.
		tap(680, 440);
		assertStack("main screen", "role screen", "mode screen");
		String[] back = {"ModeScreen", "RoleScreen", "MainScreen"};
		for (int i = 0; i < back.length; i++) {
			phone.back();
			assertEquals(back[i], phone.showing());
			assertEquals(2 - i, MainActivity.screenStack.size());
		}
		assertFalse(activity().isFinishing());
		phone.back();
		assertTrue(activity().isFinishing());
	}

	/** Begin, past the countdown, Back (pause), the pause panel's settings (state 4), Back: the exit dialog. */
	private AlertDialog exitDialogFromAFight() {
		tap(396, 326);
		// Polls in 0.1 s steps, at most 100 times, until the countdown ends.
		for (int i = 0; i < 100 && !GameScreen.isRunning(); i++) {
			phone.runFor(0.1f);
		}
		assertEquals(1, GameScreen.getState());
		phone.back();
		assertEquals(3, GameScreen.getState());
		tap(400, 285);
		assertEquals(4, GameScreen.getState());
		phone.back();
		// Back while the settings panel shows brings up the exit dialog instead of a screen
		// change.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void backPausesAFightAndLeavingItAsksFirst() {
		boot("newbei_guide", false);
		toModeScreen();
		tapLevel(1);
		assertEquals("GameScreen", phone.showing());
		// The negative button keeps the fight, with "mode screen" still on top of the stack. The
		// positive button, after the settings panel is cancelled and the dialog reopened, returns
		// to the level screen and pops the stack.
		exitDialogFromAFight().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		phone.frames(4);
		assertEquals("GameScreen", phone.showing());
		assertEquals("mode screen", MainActivity.screenStack.peek());
		tap(274, 326); // the settings panel's cancel, over the Begin button
		exitDialogFromAFight().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.frames(4);
		assertEquals("ModeScreen", phone.showing());
		assertStack("main screen", "role screen");
		phone.back();
		assertEquals("RoleScreen", phone.showing());
	}

	@Test
	public void levelPreferenceDecidesWhichTilesOpen() {
		boot("newbei_guide", false, "level", 10);
		toModeScreen();
		tap(680, 440);
		assertEquals("ZombieModeScreen", phone.showing());
		// Tile 2 (level 11) is beyond the preference; tile 1 is level 10.
		tap(604, 138);
		assertEquals("ZombieModeScreen", phone.showing());
		tap(538, 300);
		assertEquals("GameScreen", phone.showing());
		assertEquals(10, activity().gameScreen.levelIndex);
		assertStack("main screen", "role screen", "mode screen", "ZombieModeScreen");
	}
}
