/*
 * Plays the shop and equipment screens by tapping the Phone harness, then checks the results where
 * the game keeps them: the "coin" and "moneyin" preferences, the PlayerStore and WeaponStore rows,
 * the task table and what the stage shows. Each test seeds preferences, and weapons through seed,
 * before open() starts a new phone, so seeding must come first. The helpers walk the visible actor
 * tree of the current stage to find actors by atlas region, and read the pay prompt and the coin
 * display. Purchase's static paid flag is turned on by some tests and cleared after every test.
 */
package com.solnefen.beachlandingfyzx.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solnefen.beachlandingfyzx.Phone;
import com.solnefen.beachlandingfyzx.actors.DigitDisplay;
import com.solnefen.beachlandingfyzx.actors.LevelBadge;
import com.solnefen.beachlandingfyzx.config.UpgradeTable;
import com.solnefen.beachlandingfyzx.database.EquipDbHelper;
import com.solnefen.beachlandingfyzx.database.EquipManager;
import com.solnefen.beachlandingfyzx.database.PlayerStore;
import com.solnefen.beachlandingfyzx.database.TaskTable;
import com.solnefen.beachlandingfyzx.database.WeaponStore;
import com.solnefen.beachlandingfyzx.ui.AtlasRegion;
import com.solnefen.beachlandingfyzx.ui.EquipSlot;
import com.solnefen.beachlandingfyzx.ui.ShopItemButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop ("shop screen") and equipment ("zhuangbei screen") jobs, played by taps on the 800x480 screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
	// Main menu buttons, and the Buy/Back buttons of both screens (screen pixels, y from the top).
	private static final int SHOP = 294, EQUIP = 486;
	/**
	 * All points are screen pixels with y from the top, as Phone.tap takes them; the equipment
	 * screen's Buy sits higher, at y 300.
	 */
	private static final int BUY_X = 659, BUY_Y = 440, BACK_X = 99, BACK_Y = 440, EQUIP_BUY_X = 721, EQUIP_BUY_Y = 300;
	// Shop item centres: blood pack 300, cannon 306, fourfold card 202, gift 400.
	private static final int[] BLOOD = { 125, 167 }, CANNON = { 263, 325 }, CARD4 = { 634, 181 }, GIFT1 = { 159, 181 };

	private Phone p;

	@After
	public void unpaid() {
		// Purchase keeps this flag in a static field, so without the reset a test that turned it
		// on would make the next test's orders succeed.
		Purchase.setPaidForTest(false);
	}

	private static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE. The coin asserts after each buy show that the game keeps
		// its coins in this same "info_store" file.
		return RuntimeEnvironment.getApplication().getSharedPreferences("info_store", 0);
	}

	/** Starts with these coins (the first-run guide seen), passes the splash and opens shop or equipment. */
	private void open(int coins, int button) {
		// commit writes synchronously, so the values are stored before Phone.start drops
		// PrefsStore's cached preferences and the game loads them afresh.
		prefs().edit().putInt("coin", coins).putBoolean("newbei_guide", false).commit();
		p = Phone.start();
		// Seven seconds of frames cover the six-second splash, so the tap at y 440 lands on the
		// main menu.
		p.runFor(7);
		p.tap(button, 440);
	}

	private static int coin() {
		return prefs().getInt("coin", -1);
	}

	private void tab(int index) {
		// Tabs sit 100 px apart on the row at y 37: tab 0 at x 114, tab 3 at x 414.
		p.tap(114 + 100 * index, 37);
	}

	private void tap(int[] at) {
		p.tap(at[0], at[1]);
	}

	private void tap(Actor a) {
		// Stage y runs up from the bottom and 480 - y turns it into screen y from the top: a
		// centre at stage (400, 100) is tapped at (400, 380). This assumes the stage maps one to
		// one onto the 800x480 screen.
		Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		p.tap(v.x, 480 - v.y);
	}

	private PlayerStore row() {
		return new PlayerStore(p.activity());
	}

	private WeaponStore weapons() {
		return new WeaponStore(p.activity());
	}

	private static void seed(int jiqiang12, int jiqiang13) {
		// EquipManager is initialised before the store is built. Values are id times 100 plus
		// level, so 1204 is weapon 12 at level 4, as the upgrade test shows.
		EquipManager.getInstance().init(RuntimeEnvironment.getApplication());
		WeaponStore store = new WeaponStore(RuntimeEnvironment.getApplication());
		store.setJiqiang12(jiqiang12);
		store.setJiqiang13(jiqiang13);
		store.save();
	}

	/** The shown actors of the screen being drawn: its stage is the first input processor. */
	private static List<Actor> shown() {
		InputProcessor input = Gdx.input.getInputProcessor();
		// A multiplexer's first processor is taken as the stage, and any other processor is cast
		// directly, which throws if it is not a Stage.
		Stage stage = (Stage) (input instanceof InputMultiplexer ? ((InputMultiplexer) input).getProcessors().get(0) : input);
		List<Actor> out = new ArrayList<Actor>();
		add(stage.getRoot(), out);
		return out;
	}

	/**
	 * Walks depth first in child order. An invisible actor is skipped with its whole subtree, so a
	 * hidden window's buttons never count as shown.
	 */
	private static void add(Group group, List<Actor> out) {
		for (Actor a : group.getChildren()) {
			if (a.isVisible()) {
				out.add(a);
				if (a instanceof Group) {
					add((Group) a, out);
				}
			}
		}
	}

	/** The shown actor drawn with this atlas region (a button's up image, a window's backdrop), or null. */
	private static Actor find(String region) {
		for (Actor a : shown()) {
			// Only a Button's up drawable, a Table's background and an Image's drawable are
			// compared. The region is cast to the game's AtlasRegion to read its name, and the
			// first match in walk order wins.
			Drawable d = a instanceof Button ? ((Button) a).getStyle().up
					: a instanceof Table ? ((Table) a).getBackground() : a instanceof Image ? ((Image) a).getDrawable() : null;
			if (d instanceof TextureRegionDrawable && region.equals(((AtlasRegion) ((TextureRegionDrawable) d).getRegion()).name)) {
				return a;
			}
		}
		return null;
	}

	private static <T> List<T> shown(Class<T> type) {
		List<T> out = new ArrayList<T>();
		for (Actor a : shown()) {
			if (type.isInstance(a)) {
				out.add(type.cast(a));
			}
		}
		return out;
	}

	/** The message of the pay prompt, or null when it is not showing. */
	private static String prompt() {
		Actor window = find("confirm_dialog_bg");
		List<Actor> inside = new ArrayList<Actor>();
		if (window != null) {
			// Only actors inside the shown confirm window are searched, so a label elsewhere on
			// screen is never taken for the message.
			add((Group) window, inside);
		}
		for (Actor a : inside) {
			if (a instanceof Label) {
				return ((Label) a).getText().toString();
			}
		}
		return null;
	}

	/** What the coin label (the screen's one DigitDisplay on the stage) reads. */
	private static String label() throws Exception {
		// The digits are in a private char array read by reflection; get(0) throws if no
		// DigitDisplay is shown.
		Field chars = DigitDisplay.class.getDeclaredField("chars");
		chars.setAccessible(true);
		return new String((char[]) chars.get(shown(DigitDisplay.class).get(0)));
	}

	private static String tasks() {
		// Callers search the rows' toString for a comma-joined row; the database is closed after
		// one read.
		SQLiteDatabase db = new EquipDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		String rows = TaskTable.getAllTaskRecords(db).toString();
		db.close();
		return rows;
	}

	@Test
	public void tabsShowTheirOwnItemsAndATapSelectsWhatBuyBuys() {
		open(100000, SHOP);
		// Each row holds the number of items on the tab, ShopScreen.mode after tapping an item,
		// and that item's x and y. Tab 0's item at (307, 186) is the coin pack that
		// coinPackIsCreditedOnlyWhenPaid buys.
		int[][] tabs = { { 4, 101, 307, 186 }, { 3, 202, CARD4[0], CARD4[1] }, { 9, 306, CANNON[0], CANNON[1] }, { 3, 400, GIFT1[0], GIFT1[1] } };
		for (int t = 0; t < 4; t++) {
			tab(t);
			assertEquals(-1, ShopScreen.mode);
			assertEquals(tabs[t][0], shown(ShopItemButton.class).size());
			// Buy with nothing chosen on this tab (the last tab's item is no longer selected) buys nothing.
			p.tap(BUY_X, BUY_Y);
			assertNull(find("buy_success"));
			p.tap(tabs[t][2], tabs[t][3]);
			assertEquals(tabs[t][1], ShopScreen.mode);
		}
		// Selecting, including the coin pack with billing unpaid, spent nothing and granted no
		// card.
		assertEquals(100000, coin());
		assertFalse(row().hasDoubleExperienceCard());
	}

	@Test
	public void buyWithEnoughCoinsPaysAndChangesTheEquipRow() throws Exception {
		open(200000, SHOP);
		tab(2);
		tap(CANNON);
		p.tap(BUY_X, BUY_Y);
		// The cannon costs 100000 here (200000 to 100000). The value 1401 is cannon 14 at level 1,
		// and buying also makes it the cannon in use, with 50 shells.
		assertEquals(100000, coin());
		assertEquals(1401, row().getHuopao14Count());
		assertEquals(14, row().getUsedHuopaoId());
		assertEquals(50, row().getCannonBulletCount());
		assertNotNull(find("buy_success"));
		assertEquals("100000", label());
		assertNull(find("shop_buy_up"));
		// The success window stands over the middle for 2 s: the next items lie beside it.
		tap(BLOOD);
		p.tap(BUY_X, BUY_Y);
		// The blood pack costs 2000, and the fourfold card below costs 50000 (98000 to 48000).
		assertEquals(98000, coin());
		assertEquals(1, row().getBloodPack());
		tab(1);
		tap(CARD4);
		p.tap(BUY_X, BUY_Y);
		assertEquals(48000, coin());
		assertTrue(row().hasFourfoldExperienceCard());
		assertEquals(4, row().getUsedExperienceCard());
		assertNull(find("shop_buy_up"));
		tab(3);
		tap(GIFT1);
		p.tap(BUY_X, BUY_Y);
		// The gift costs 24000 (48000 to 24000). It adds the double card, ten blood packs (1 to
		// 11) and 500 shells (50 to 550), and the fourfold card stays in use.
		assertEquals(24000, coin());
		PlayerStore row = row();
		assertTrue(row.hasDoubleExperienceCard());
		assertEquals(4, row.getUsedExperienceCard());
		assertEquals(11, row.getBloodPack());
		assertEquals(550, row.getCannonBulletCount());
		assertEquals("24000", label());
	}

	@Test
	public void tooFewCoinsPromptsAndBuysNothingOnOkOrCancel() {
		open(500, SHOP);
		tab(2);
		tap(BLOOD);
		for (String button : new String[] { "confirm_ok_up", "confirm_cancel_up" }) {
			p.tap(BUY_X, BUY_Y);
			// The price is 2000 against the 500 held, and the message offers the 10000-coin pack
			// for 2 yuan. OK orders it, but billing is unpaid here, so neither button adds coins.
			assertEquals("购买失败，购买该商品需要2000金币，您当前金币数为500，请点击确定花2元购买10000金币。", prompt());
			tap(find(button));
			assertNull(prompt());
			assertEquals(500, coin());
			assertEquals(0, row().getBloodPack());
			assertNull(find("buy_success"));
		}
	}

	@Test
	public void coinPackIsCreditedOnlyWhenPaid() throws Exception {
		open(1000, SHOP);
		p.tap(307, 186);
		assertEquals(1000, coin());
		assertEquals(0, prefs().getInt("moneyin", 0));
		assertFalse(tasks().contains("1,1000,0,3,1,0"));
		Purchase.setPaidForTest(true);
		p.tap(307, 186);
		// A paid order of the pack at (307, 186) adds 50000 coins and 8 to moneyin; the pack at
		// (490, 186) adds 150000 coins and 18 more (8 to 26).
		assertEquals(51000, coin());
		assertEquals(8, prefs().getInt("moneyin", 0));
		assertTrue(tasks().contains("1,1000,0,3,1,0"));
		assertFalse(tasks().contains("10,5000,0,4,1,0"));
		assertEquals("51000", label());
		p.tap(490, 186);
		assertEquals(201000, coin());
		assertEquals(26, prefs().getInt("moneyin", 0));
		assertTrue(tasks().contains("10,5000,0,4,1,0"));
		assertEquals("201000", label());
	}

	@Test
	public void equipmentBuysAndUpgradesWeaponsAndShowsTheRanks() throws Exception {
		prefs().edit().putInt("experiences_total", 2600).commit();
		seed(1200, 1306);
		open(100000, EQUIP);
		List<EquipSlot> slots = shown(EquipSlot.class);
		assertNotNull(find("zhuangbei_upgrade_up"));
		// Slot 1 holds machine gun 11 (1101 once bought). Buying costs 10000, and the next tap
		// upgrades it to level 2 for 3000.
		tap(slots.get(1));
		assertEquals(101, EquipScreen.selectedMachine);
		p.tap(EQUIP_BUY_X, EQUIP_BUY_Y);
		assertEquals(90000, coin());
		assertEquals(1101, weapons().getJiqiang11());
		assertEquals(11, weapons().getUsedJiqiangId());
		assertNotNull(find("buy_success"));
		p.tap(EQUIP_BUY_X, EQUIP_BUY_Y);
		assertEquals(87000, coin());
		assertEquals(1102, weapons().getJiqiang11());
		assertNotNull(find("upgrade_success"));
		assertEquals("87000", label());
		tap(slots.get(3));
		assertNull(find("zhuangbei_buy_up"));
		assertNull(find("zhuangbei_upgrade_up"));
		tab(1);
		// No cannon in use, so none is chosen: no button, and a tap where Buy stands buys nothing.
		assertNull(find("zhuangbei_buy_up"));
		p.tap(EQUIP_BUY_X, EQUIP_BUY_Y);
		assertEquals(87000, coin());
		slots = shown(EquipSlot.class);
		tap(slots.get(0));
		p.tap(EQUIP_BUY_X, EQUIP_BUY_Y);
		// Cannon 14 costs 80000 on this screen (87000 to 7000), against 100000 in the shop.
		assertEquals(7000, coin());
		assertEquals(1401, weapons().getHuopao14());
		assertEquals(14, weapons().getUsedHuopaoId());
		assertEquals(50, weapons().getCannonBullet());
		p.runFor(2.5f); // the success window stands over the middle slots for 2 s
		tap(slots.get(2));
		p.tap(EQUIP_BUY_X, EQUIP_BUY_Y);
		// Cannon 16 needs 180000 against the 7000 held, so the 300000-coin pack for 28 yuan is
		// offered. OK with billing unpaid leaves the coins and the weapon value 1600 unchanged.
		assertEquals("购买失败，购买该商品需要180000金币，您当前金币数为7000，请点击确定花28元购买300000金币。", prompt());
		tap(find("confirm_ok_up"));
		assertNull(prompt());
		assertEquals(7000, coin());
		assertEquals(1600, weapons().getHuopao16());
		tab(2);
		// The ranks tab shows 14 level badges, and its display reads the experience total seeded
		// at the start, not the coins.
		assertEquals(14, shown(LevelBadge.class).size());
		assertEquals("2600", label());
	}

	@Test
	public void backReturnsToTheScreenTheShopOrEquipmentWasOpenedFrom() {
		open(0, SHOP);
		p.tap(BACK_X, BACK_Y);
		assertEquals("MainScreen", p.showing());
		p.tap(EQUIP, 440);
		// The equipment screen's Back stands at x 93, the shop's at x 99.
		p.tap(93, BACK_Y);
		assertEquals("MainScreen", p.showing());
		// A locked role with too few coins opens the shop from the role screen.
		p.tap(102, 440);
		p.tap(490, 220);
		assertEquals("ShopScreen", p.showing());
		p.tap(BACK_X, BACK_Y);
		assertEquals("RoleScreen", p.showing());
		// Role 1, level 1: the level card's equipment and shop buttons.
		p.tap(189, 220);
		p.tap(277, 387);
		p.tap(146, 326);
		assertEquals("EquipScreen", p.showing());
		p.tap(93, BACK_Y);
		// Opened from the level card, both screens return to GameScreen, whether left by the Back
		// button or by the Back key.
		assertEquals("GameScreen", p.showing());
		p.tap(271, 326);
		assertEquals("ShopScreen", p.showing());
		p.back();
		assertEquals("GameScreen", p.showing());
	}

	@Test
	public void weaponValueIsIdTimes100PlusLevelAndPricesFollowTheLevel() {
		seed(1204, 1300);
		// Starts with exactly upgradeValues[2][3] coins. Upgrading 1204 (level 4) to 1205 spends
		// all of them, and the next step, from level 5, asks for upgradeValues[2][4].
		open(UpgradeTable.upgradeValues[2][3], EQUIP);
		tap(shown(EquipSlot.class).get(2));
		p.tap(EQUIP_BUY_X, EQUIP_BUY_Y);
		assertEquals(0, coin());
		assertEquals(1205, weapons().getJiqiang12());
		assertEquals(12, weapons().getUsedJiqiangId());
		p.tap(EQUIP_BUY_X, EQUIP_BUY_Y);
		assertEquals("升级失败，升级需要" + UpgradeTable.upgradeValues[2][4] + "金币，您当前金币数为0，请点击确定花2元购买10000金币。", prompt());
	}

	@Test
	public void topUpOrdersTheSmallestPackCoveringTheShortfallElseTheLargest() throws Exception {
		Purchase.setPaidForTest(true);
		open(0, EQUIP);
		tab(1);
		tap(shown(EquipSlot.class).get(0));
		// Cannon 14 costs 80000 against 0 held. The 50000 pack falls short, so the 150000 pack is
		// ordered and credited.
		p.tap(EQUIP_BUY_X, EQUIP_BUY_Y);
		tap(find("confirm_ok_up"));
		assertEquals(150000, coin());
		assertEquals("150000", label());
		p.back();
		p.tap(SHOP, 440);
		ShopScreen shop = p.activity().shopScreen;
		// Sets the shortfall straight on the shop's fields and fires the OK listener without a
		// tap. No pack covers 400000, so the largest, 300000, is ordered and added to the 150000
		// already stored, giving 450000.
		shop.cost = 400000;
		shop.coins = 0;
		new ShopPayConfirmListener(shop).touchUp(new InputEvent(), 0, 0, 0, 0);
		assertEquals(450000, coin());
	}
}
