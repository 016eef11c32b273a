/*
 * Runs the in-game shop on an 800x480 stage with four tabs: coin packs (tab 0), experience cards
 * (1), war items (2) and gift packs (3). show() rebuilds the whole stage on each visit from the
 * regions that initOnce() loaded. Each frame, render() moves the tab highlight and shows only the
 * current tab's buttons. Touches the stage leaves unhandled reach touchDown(), which switches tabs
 * from the tab strip and clears the static mode when the tab changes. buySelectedItem() prices the
 * item named by mode and grants it through PlayerStore, deducting from both the coins field and
 * the "coin" preference, or it opens the recharge dialog when coins fall short.
 */
package com.solnefen.beachlandingfyzx.screen;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.actors.DigitDisplay;
import com.solnefen.beachlandingfyzx.purchase.PurchaseTable;
import com.solnefen.beachlandingfyzx.config.GameConfig;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.database.PlayerStore;
import com.solnefen.beachlandingfyzx.ui.ConfirmDialog;
import com.solnefen.beachlandingfyzx.ui.LocalTouchButton;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;
import com.solnefen.beachlandingfyzx.ui.ShopItemButton;
import com.solnefen.beachlandingfyzx.ui.SuccessDialog;

public class ShopScreen extends BaseScreen implements GestureListener {

	public static final String TAG = ShopScreen.class.getName();
	/**
	 * Edges of the four tab hit areas used in touchDown(). Tab k spans from starX[k] up to
	 * starX[k+1], so five edges bound four tabs.
	 */
	private static int[] starX = { 64, 164, 264, 364, 464 };
	/**
	 * X of the tab highlight image for tabs 0 to 3, applied in render().
	 */
	private static int[] tabX = { 22, 132, 244, 356 };
	/**
	 * X of the three columns on the experience and gift tabs. rowY is their top offset measured
	 * from the screen top.
	 */
	private static int[] buttonX = { 54, 291, 529 };
	private static int rowY = 106;
	/**
	 * Positions of the nine war items, measured from the top: five in the row at 97 and four in
	 * the row at 255. show() turns each one into y = 480 - warY - icon height.
	 */
	private static int[] warX = { 61, 199, 337, 475, 613, 61, 199, 337, 475};
	private static int[] warY = { 97, 97, 97, 97, 97, 255, 255, 255, 255 };
	/**
	 * Columns of the four coin packs. coinRowY is their shared top offset.
	 */
	private static int[] coinX = {37, 222, 405, 588};
	private static int coinRowY = 131;
	/**
	 * Static, so the selected item is shared by every instance and outlives hide(); a tab change
	 * clears it. -1 means no item has been picked.
	 */
	public static int mode = -1;
	private TextureRegion backDownTex;
	private TextureRegion backUpTex;
	private TextureRegion buyDownTex;
	private TextureRegion buyUpTex;
	private TextureRegion coinIconTex;
	private TextureRegion expSelectedTex;
	private TextureRegion gotTagTex;
	private TextureRegion shopBgTex;
	private TextureRegion titleTex;
	private TextureRegion usedTagTex;
	private TextureRegion warSelectedTex;
	DigitDisplay coinDisplay;
	PlayerStore playerData;
	/**
	 * Index into PurchaseTable chosen by buildInsufficientMessage(). It starts at 0 and keeps its
	 * last value when no amount covers the shortfall.
	 */
	int priceIndex;
	ConfirmDialog dialog;
	SuccessDialog transition;
	/**
	 * show() casts this to MainActivity, and refreshCoins() does nothing while it is null.
	 */
	Context context = null;
	Stage stage = null;
	private RegionAtlas digitAtlas = null;
	private RegionAtlas mainAtlas = null;
	private RegionAtlas shopAtlas = null;
	private TextureRegion tabSelectedTex = null;

	private Image[] images = new Image[4];
	private LocalTouchButton backButton = null;
	private LocalTouchButton buyButton = null;

	private TextureRegion[] expIcons = new TextureRegion[3];
	private ShopItemButton[] expButtons = new ShopItemButton[3];
	private TextureRegion[] warIcons = new TextureRegion[9];
	private ShopItemButton[] warButtons = new ShopItemButton[9];
	private TextureRegion[] coinIcons = new TextureRegion[4];
	private ShopItemButton[] coinButtons = new ShopItemButton[4];
	private TextureRegion[] giftIcons = new TextureRegion[3];
	private ShopItemButton[] giftButtons = new ShopItemButton[3];
	/**
	 * Current tab, 0 to 3. touchDown() and show() set it, and render() reads it.
	 */
	private int tab = 0;
	/**
	 * Tab to open on the next show(), or -1 for tab 0. hide() resets it.
	 */
	private int pendingTabIndex = -1;
	/**
	 * In-memory copy of the "coin" preference. buySelectedItem() writes both this field and the
	 * preference.
	 */
	int coins = 0;
	/**
	 * Price of the last attempted purchase. It is set even when coins fall short.
	 */
	int cost = 0;

	public ShopScreen(Context context) {
		this.context = context;
	}

	/**
	 * Builds the recharge prompt. The shortfall is price minus the coins field, and priceIndex
	 * becomes the first PurchaseTable.amounts entry that covers it. The text states the price and
	 * currentCoins, then offers PurchaseTable.counts[priceIndex] yuan for amounts[priceIndex]
	 * coins.
	 */
	final String buildInsufficientMessage(int price, int currentCoins) {
		int shortfall = price - coins;
		// The scan stops at the first covering entry. For example, with amounts 100 and 500 and a
		// shortfall of 250, index 1 is picked; with ascending amounts this is the smallest pack
		// that covers the gap.
		for (int index = 0; index < PurchaseTable.amounts.length; index++) {
			if (shortfall <= PurchaseTable.amounts[index]) {
				priceIndex = index;
				break;
			}
		}

		StringBuilder message = new StringBuilder();
		message.append("购买失败，购买该商品需要");
		message.append(price);
		message.append("金币，您当前金币数为");
		message.append(currentCoins);
		message.append("，请点击确定花");
		message.append(PurchaseTable.counts[priceIndex]);
		message.append("元购买");
		message.append(PurchaseTable.amounts[priceIndex]);
		message.append("金币。");

		return message.toString();
	}

	// Buys the item selected by mode, or shows the recharge prompt when coins are insufficient.
	static void buySelectedItem(ShopScreen screen) {
		// Resetting first means a mode outside the cases leaves cost at 0.
		screen.cost = 0;
		// Each case sets cost. With enough coins it grants its item and breaks to the shared
		// deduction after the switch. With too few it opens the recharge dialog and returns,
		// leaving coins and PlayerStore untouched; for example, coins 300 against a price of 500
		// spends nothing.
		switch (mode) {
		case 200:
			screen.cost = GameConfig.ammoCosts[0];
			if (screen.coins >= GameConfig.ammoCosts[0]) {
				// The card is activated only when not yet held, but break follows in both
				// branches, so the deduction below runs either way.
				if (!screen.playerData.hasDoubleExperienceCard()) {
					screen.playerData.activateDoubleExperienceCard();
					// 2, 3 and 4 match the double, triple and fourfold cards activated in cases
					// 200 to 202.
					screen.playerData.setUsedExperienceCard(2);
				}
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.ammoCosts[0], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 201:
			screen.cost = GameConfig.ammoCosts[1];
			if (screen.coins >= GameConfig.ammoCosts[1]) {
				if (!screen.playerData.hasTripleExperienceCard()) {
					screen.playerData.activateTripleExperienceCard();
					screen.playerData.setUsedExperienceCard(3);
				}
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.ammoCosts[1], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 202:
			screen.cost = GameConfig.ammoCosts[2];
			if (screen.coins >= GameConfig.ammoCosts[2]) {
				if (!screen.playerData.hasFourfoldExperienceCard()) {
					screen.playerData.activateFourfoldExperienceCard();
					screen.playerData.setUsedExperienceCard(4);
				}
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.ammoCosts[2], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 300:
			screen.cost = GameConfig.buildCosts[0];
			if (screen.coins >= GameConfig.buildCosts[0]) {
				// Consumables stack: 300 adds one blood pack, 301 adds 50 cannon bullets and 302
				// adds one bomb.
				screen.playerData.setBloodPack(screen.playerData.getBloodPack() + 1);
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.buildCosts[0], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 301:
			screen.cost = GameConfig.buildCosts[1];
			if (screen.coins >= GameConfig.buildCosts[1]) {
				screen.playerData.setCannonBullet(screen.playerData.getCannonBulletCount() + 50);
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.buildCosts[1], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 302:
			screen.cost = GameConfig.buildCosts[2];
			if (screen.coins >= GameConfig.buildCosts[2]) {
				screen.playerData.setBomb(screen.playerData.getBombCount() + 1);
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.buildCosts[2], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 303:
			screen.cost = GameConfig.buildCosts[3];
			if (screen.coins >= GameConfig.buildCosts[3]) {
				// Weapons unlock only while their count is a multiple of 100. render() hides Buy
				// using the same test.
				if (screen.playerData.getJiqiang11Count() % 100 == 0) {
					screen.playerData.unlockJiqiang11();
					screen.playerData.setUsedJiqiangId(11);
				}
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.buildCosts[3], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 304:
			screen.cost = GameConfig.buildCosts[4];
			if (screen.coins >= GameConfig.buildCosts[4]) {
				if (screen.playerData.getJiqiang12Count() % 100 == 0) {
					screen.playerData.unlockJiqiang12();
					screen.playerData.setUsedJiqiangId(12);
				}
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.buildCosts[4], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 305:
			screen.cost = GameConfig.buildCosts[5];
			if (screen.coins >= GameConfig.buildCosts[5]) {
				if (screen.playerData.getJiqiang13Count() % 100 == 0) {
					screen.playerData.unlockJiqiang13();
					screen.playerData.setUsedJiqiangId(13);
				}
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.buildCosts[5], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 306:
			screen.cost = GameConfig.buildCosts[6];
			if (screen.coins >= GameConfig.buildCosts[6]) {
				// Cannons also add 50 cannon bullets, but only inside the unlock guard.
				if (screen.playerData.getHuopao14Count() % 100 == 0) {
					screen.playerData.unlockHuopao14();
					screen.playerData.setUsedHuopaoId(14);
					screen.playerData.setCannonBullet(screen.playerData.getCannonBulletCount() + 50);
				}
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.buildCosts[6], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 307:
			screen.cost = GameConfig.buildCosts[7];
			if (screen.coins >= GameConfig.buildCosts[7]) {
				if (screen.playerData.getHuopao15Count() % 100 == 0) {
					screen.playerData.unlockHuopao15();
					screen.playerData.setUsedHuopaoId(15);
					screen.playerData.setCannonBullet(screen.playerData.getCannonBulletCount() + 50);
				}
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.buildCosts[7], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 308:
			screen.cost = GameConfig.buildCosts[8];
			if (screen.coins >= GameConfig.buildCosts[8]) {
				if (screen.playerData.getHuopao16Count() % 100 == 0) {
					screen.playerData.unlockHuopao16();
					screen.playerData.setUsedHuopaoId(16);
					screen.playerData.setCannonBullet(screen.playerData.getCannonBulletCount() + 50);
				}
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.buildCosts[8], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 400:
			screen.cost = GameConfig.repairCosts[0];
			if (screen.coins >= GameConfig.repairCosts[0]) {
				// Gift packs apply with no ownership check. Each adds a card plus blood packs and
				// cannon bullets scaled by pack: 10/500, 20/1500 and 30/2500.
				screen.playerData.activateDoubleExperienceCard();
				screen.playerData.setUsedExperienceCard(2);
				screen.playerData.setBloodPack(screen.playerData.getBloodPack() + 10);
				screen.playerData.setCannonBullet(screen.playerData.getCannonBulletCount() + 500);
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.repairCosts[0], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 401:
			screen.cost = GameConfig.repairCosts[1];
			if (screen.coins >= GameConfig.repairCosts[1]) {
				screen.playerData.activateTripleExperienceCard();
				screen.playerData.setUsedExperienceCard(3);
				screen.playerData.setBloodPack(screen.playerData.getBloodPack() + 20);
				screen.playerData.setCannonBullet(screen.playerData.getCannonBulletCount() + 1500);
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.repairCosts[1], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		case 402:
			screen.cost = GameConfig.repairCosts[2];
			if (screen.coins >= GameConfig.repairCosts[2]) {
				screen.playerData.activateFourfoldExperienceCard();
				screen.playerData.setUsedExperienceCard(4);
				screen.playerData.setBloodPack(screen.playerData.getBloodPack() + 30);
				screen.playerData.setCannonBullet(screen.playerData.getCannonBulletCount() + 2500);
				break;
			}
			screen.dialog.setMessage(screen.buildInsufficientMessage(GameConfig.repairCosts[2], screen.coins));
			screen.dialog.show(screen.stage);
			return;
		// Coin-pack ids 100 to 103 and mode -1 land here. So Buy with no item selected, or on the
		// coin tab, changes nothing.
		default:
			return;
		}
		// Shared success path: deduct cost, persist the balance and player data, refresh the
		// counter, then show the success dialog. For example, coins 1200 and cost 500 leave 700 in
		// the field, the preference and the display.
		screen.coins -= screen.cost;
		PrefsStore.setIntPref("coin", Integer.valueOf(screen.coins));
		screen.playerData.save();
		screen.coinDisplay.setText(String.valueOf(screen.coins));
		screen.transition.show(screen.stage);
	}

	/**
	 * Loads the four atlases and looks up every region the screen uses. show() builds its actors
	 * from these fields, so this must run before the first show().
	 */
	public final void initOnce() {
		super.initOnce();

		mainAtlas = ResourceManager.loadAtlas("image/main_screen.atlas");
		shopAtlas = ResourceManager.loadAtlas("image/shop_screen.atlas");
		RegionAtlas shopBgAtlas = ResourceManager.loadAtlas("image/shop_bg_screen.atlas");
		digitAtlas = ResourceManager.loadAtlas("image/digit_display.atlas");

		backUpTex = mainAtlas.findRegion("all_button_back_up");
		backDownTex = mainAtlas.findRegion("all_button_back_down");
		coinIconTex = mainAtlas.findRegion("all_coin");

		shopBgTex = shopBgAtlas.findRegion("shopbg");
		buyUpTex = shopAtlas.findRegion("shop_buy_up");
		buyDownTex = shopAtlas.findRegion("shop_buy_down");
		titleTex = shopAtlas.findRegion("shopbg_tab_title");
		warSelectedTex = shopAtlas.findRegion("shopbg_zhanzheng_selected");
		expSelectedTex = shopAtlas.findRegion("shopbg_jingyanka_selected");
		gotTagTex = shopAtlas.findRegion("show_got_tag");
		usedTagTex = shopAtlas.findRegion("shop_used_tag");
		tabSelectedTex = shopAtlas.findRegion("shopbg_tab_selected");

		expIcons[0] = shopAtlas.findRegion("shopbg_jingyanka1");
		expIcons[1] = shopAtlas.findRegion("shopbg_jingyanka2");
		expIcons[2] = shopAtlas.findRegion("shopbg_jingyanka3");

		// The order here sets the ids: index i becomes item 300 + i in show() and is priced by
		// buildCosts[i].
		warIcons[0] = shopAtlas.findRegion("shopbg_zhanzheng1");
		warIcons[1] = shopAtlas.findRegion("shopbg_zhanzheng8");
		warIcons[2] = shopAtlas.findRegion("shopbg_zhanzheng9");
		warIcons[3] = shopAtlas.findRegion("shopbg_zhanzheng2");
		warIcons[4] = shopAtlas.findRegion("shopbg_zhanzheng3");
		warIcons[5] = shopAtlas.findRegion("shopbg_zhanzheng4");
		warIcons[6] = shopAtlas.findRegion("shopbg_zhanzheng5");
		warIcons[7] = shopAtlas.findRegion("shopbg_zhanzheng6");
		warIcons[8] = shopAtlas.findRegion("shopbg_zhanzheng7");

		coinIcons[0] = shopAtlas.findRegion("shopbg_coin1");
		coinIcons[1] = shopAtlas.findRegion("shopbg_coin2");
		coinIcons[2] = shopAtlas.findRegion("shopbg_coin3");
		coinIcons[3] = shopAtlas.findRegion("shopbg_coin4");

		giftIcons[0] = shopAtlas.findRegion("shop_libao1");
		giftIcons[1] = shopAtlas.findRegion("shop_libao2");
		giftIcons[2] = shopAtlas.findRegion("shop_libao3");

	}

	/**
	 * Chooses the tab the next show() opens. The value stays set until hide(), so any show()
	 * before then also uses it.
	 */
	public final void setPendingTab(int tabIndex) {
		pendingTabIndex = tabIndex;
	}

	/**
	 * Rereads the balance from the "coin" preference, keeping the current value as the default
	 * when the key is absent. It updates the counter only if show() has already built it.
	 */
	public final void refreshCoins() {
		if (context != null) {
			coins = PrefsStore.getIntPref("coin", coins);
			if (coinDisplay != null) {
				coinDisplay.setText(String.valueOf(coins));
			}
		}
	}

	/**
	 * Frees only the stage; the atlases are not touched. show() calls this before it builds a new
	 * stage.
	 */
	public void dispose() {
		if (stage != null) {
			stage.dispose();
		}
	}

	/**
	 * Of the GestureListener callbacks only touchDown() acts. The others return false and so leave
	 * the event unhandled.
	 */
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	/**
	 * Forgets the pending tab so a later show() opens tab 0 unless setPendingTab() is called
	 * again. mode and tab stay as they are.
	 */
	public void hide() {
		pendingTabIndex = -1;
	}

	public boolean longPress(float x, float y) {
		return false;
	}

	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	public void pause() {
	}

	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	/**
	 * The stage is drawn before the actors below are updated, so tab and visibility changes appear
	 * on the next frame.
	 */
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		// For example, tab 2 puts the highlight at x 244.
		images[1].setX(tabX[tab]);

		// the buy button is hidden once the selected item is already owned
		boolean isVisible =true;
		// For cards and weapons, Buy hides once the item is owned. The weapon test count % 100 <=
		// 0 mirrors the unlock guard in buySelectedItem(). Every other mode, including -1, keeps
		// Buy visible at this point.
		switch (mode) {
		case 200:
			isVisible = !this.playerData.hasDoubleExperienceCard() ? true
					: false;
			break;
		case 201:
			isVisible = !this.playerData.hasTripleExperienceCard() ? true
					: false;
			break;
		case 202:
			isVisible = !this.playerData.hasFourfoldExperienceCard() ? true
					: false;
			break;
		case 303:
			isVisible = (this.playerData.getJiqiang11Count() % 100 <= 0) ? true
					: false;
			break;
		case 304:
			isVisible = (this.playerData.getJiqiang12Count() % 100 <= 0) ? true
					: false;
			break;
		case 305:
			isVisible = (this.playerData.getJiqiang13Count() % 100 <= 0) ? true
					: false;
			break;
		case 306:
			isVisible = (this.playerData.getHuopao14Count() % 100 <= 0) ? true
					: false;
			break;
		case 307:
			isVisible = (this.playerData.getHuopao15Count() % 100 <= 0) ? true
					: false;
			break;
		case 308:
			isVisible = (this.playerData.getHuopao16Count() % 100 <= 0) ? true
					: false;
			break;
		}
		
		this.buyButton.setVisible(isVisible);

		// The tab rules then override: tab 0 always hides Buy, tab 3 always shows it, and tabs 1
		// and 2 keep the value from the switch. Each button group is visible only on its own tab.
		if (tab == 0) {
			for (int i = 0; i <= this.coinButtons.length - 1; i++) {
				this.coinButtons[i].setVisible(true);
			}
			this.buyButton.setVisible(false);
		} else {
			for (int i = 0; i <= this.coinButtons.length - 1; i++) {
				this.coinButtons[i].setVisible(false);
			}
		}

		if (tab == 1) {
			for (int i = 0; i <= this.expButtons.length - 1; i++) {
				this.expButtons[i].setVisible(true);
			}
		} else {
			for (int i = 0; i <= this.expButtons.length - 1; i++) {
				this.expButtons[i].setVisible(false);
			}
		}
		if (tab == 2) {
			for (int i = 0; i <= this.warButtons.length - 1; i++) {
				this.warButtons[i].setVisible(true);
			}
		} else {
			for (int i = 0; i <= this.warButtons.length - 1; i++) {
				this.warButtons[i].setVisible(false);
			}
		}

		if (tab == 3) {
			for (int i = 0; i <= this.giftButtons.length - 1; i++) {
				this.giftButtons[i].setVisible(true);
			}
			this.buyButton.setVisible(true);
		} else {
			for (int i = 0; i <= this.giftButtons.length - 1; i++) {
				this.giftButtons[i].setVisible(false);
			}
		}
	}

	/**
	 * Ignores the real size and maps the stage to the fixed 800x480 virtual size, stretching it
	 * without keeping the aspect ratio.
	 */
	public void resize(int width, int height) {
		if (stage != null) {
			stage.setViewport(800, 480, false);
		}
	}

	/**
	 * Reloads the balance with a default of 0, unlike refreshCoins(), which keeps the current
	 * value as its default.
	 */
	public void resume() {
		coins = PrefsStore.getIntPref("coin", 0);
		if (coinDisplay != null) {
			coinDisplay.setText(String.valueOf(coins));
		}
	}

	public void show() {
		super.show();

		// A new PlayerStore is created on each visit and handed to every item button below.
		playerData = new PlayerStore(context);
		// 进入特定页签
		int shownTab = tab;
		tab = 0;
		if (pendingTabIndex != -1) {
			tab = pendingTabIndex;
		}
		// The selection survives only when the opened tab matches the one shown before. Otherwise
		// mode is cleared.
		if (tab != shownTab) {
			mode = -1;
		}

		((MainActivity) context).setViewEnabled(true);
		// All positions below are in this 800x480 virtual space.
		// dispose() frees the previous visit's stage.
		dispose();
		stage = new Stage(800, 480, false);

		// Actors are added in paint order: the background first, then the highlight, title and
		// coin icon on top of it.
		images[0] = new Image(this.shopBgTex);
		stage.addActor(images[0]);

		images[1] = new Image(this.tabSelectedTex);
		images[1].setX(22);
		// Stage y grows upward, so 465 minus the region height puts the highlight's top edge at
		// 465.
		images[1].setY(465 - this.tabSelectedTex.getRegionHeight());
		stage.addActor(images[1]);

		images[2] = new Image(this.titleTex);
		images[2].setX(64);
		images[2].setY(439 - this.titleTex.getRegionHeight());
		stage.addActor(images[2]);
		
		images[3] = new Image(this.coinIconTex);
		images[3].setX(514);
		images[3].setY(453 - this.coinIconTex.getRegionHeight());
		stage.addActor(images[3]);

		backButton = new LocalTouchButton(
				new TextureRegionDrawable(this.backUpTex),
				new TextureRegionDrawable(this.backDownTex));
		backButton.setX(29);
		backButton.setY(69 - this.backUpTex.getRegionHeight());
		backButton.addListener(new ReturnClickListener(this));
		stage.addActor(backButton);

		buyButton = new LocalTouchButton(
				new TextureRegionDrawable(this.buyUpTex),
				new TextureRegionDrawable(this.buyDownTex));
		buyButton.setX(584);
		buyButton.setY(69 - this.buyUpTex.getRegionHeight());
		buyButton.addListener(new BuyClickListener(this));
		stage.addActor(buyButton);

		// Coin-pack buttons get ids 100 to 103 and no selected, got or used textures. Their label
		// is the PurchaseTable.counts price with a "y" suffix. Only this group gets a select
		// listener in this method.
		for (int i = 0; i < this.coinIcons.length; i++) {
			coinButtons[i] = new ShopItemButton(playerData, coinIcons[i],
					i + 100, null, null, null);
			coinButtons[i].setX(coinX[i]);
			// 480 - coinRowY - height turns a top-down offset into the stage's bottom-up y. For
			// example, an icon 150 high ends up at 480 - 131 - 150 = 199.
			coinButtons[i].setY(480 - coinRowY - this.coinIcons[i].getRegionHeight());
			coinButtons[i].setVisible(false);

			// fill in label text
			coinButtons[i].setLabel(PurchaseTable.counts[i] + "y", 80, 36, (float)1, 16);
			coinButtons[i].addListener(new ItemSelectClickListener(this, i, i));
			stage.addActor(coinButtons[i]);
		}

		// setup items
		for (int i = 0; i <= 2; i++) {
			// Ids 200 to 202 are the modes that buySelectedItem() prices from ammoCosts.
			expButtons[i] = new ShopItemButton(playerData, expIcons[i], i + 200,
					this.expSelectedTex, this.gotTagTex, this.usedTagTex);
			expButtons[i].setX(buttonX[i]);
			expButtons[i].setY(480 - rowY - this.expIcons[i].getRegionHeight());
			expButtons[i].setVisible(false);

			// fill in label text
			expButtons[i].setLabel("" + GameConfig.ammoCosts[i], 86, 38, 1, 16);
			stage.addActor(expButtons[i]);
		}
		for (int i = 0; i <= 8; i++) {
			// Ids 300 to 308 are the modes priced from buildCosts, and the labels show the same
			// entries.
			warButtons[i] = new ShopItemButton(playerData, warIcons[i], i + 300,
					this.warSelectedTex, this.gotTagTex, this.usedTagTex);
			warButtons[i].setX(warX[i]);
			warButtons[i].setY(480 - warY[i] - this.warIcons[i].getRegionHeight());
			warButtons[i].setVisible(false);

			// fill in label text
			warButtons[i].setLabel("" + GameConfig.buildCosts[i], 40, 16, (float)0.75, 11 );
			stage.addActor(warButtons[i]);
		}

		for (int i = 0; i <= 2; i++) {
			giftButtons[i] = new ShopItemButton(playerData, giftIcons[i],
					i + 400, this.expSelectedTex, null, null);
			giftButtons[i].setX(buttonX[i]);
			// Every gift row uses the first gift icon's height, so all three share one bottom edge
			// even if the icon heights differ.
			giftButtons[i].setY(480 - rowY - this.giftIcons[0].getRegionHeight());
			giftButtons[i].setVisible(false);

			// fill in label text
			giftButtons[i].setLabel("" + GameConfig.repairCosts[i], 86, 38, 1, 16);
			stage.addActor(giftButtons[i]);
		}

		// The balance is read after the buttons exist and is shown in a fresh DigitDisplay at
		// 570,415.
		coins = PrefsStore.getIntPref("coin", 0);
		digitAtlas = ResourceManager.loadAtlas("image/digit_display.atlas");
		coinDisplay = new DigitDisplay(digitAtlas);
		coinDisplay.setText(String.valueOf(coins));
		coinDisplay.setX(570);
		coinDisplay.setY(415);
		stage.addActor(coinDisplay);

		// The recharge dialog is built once per visit. buySelectedItem() fills in its message and
		// shows it on the stage.
		dialog = new ConfirmDialog();
		dialog.setConfirmListener(new ShopPayConfirmListener(this));
		dialog.setCancelListener(new ShopPayCancelListener(this));
		transition = new SuccessDialog(1);
		
		// The stage receives touches first. The gesture detector, which feeds touchDown(), sees
		// only the touches the stage leaves unhandled.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(new GestureDetector(this));
		Gdx.input.setInputProcessor(multiplexer);
	}

	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	/**
	 * Hit-tests the tab strip in screen pixels, where y grows downward. A tab matches when x lies
	 * between its two starX edges times heightScale and y lies between 15 and 15 + tab height
	 * times widthScale. For example, with both scales at 1 and a 50-pixel tab, a touch at (200,
	 * 30) falls in [164, 264) and [15, 65), giving tab 1. Touches elsewhere leave tab unchanged,
	 * and true is returned in every case.
	 */
	public boolean touchDown(float x, float y, int pointer, int button) {
		int tabHeight = this.tabSelectedTex.getRegionHeight();
		int shownTab = tab;
		if ((x >= starX[0] * GameConfig.heightScale)
				&& (x < starX[1] * GameConfig.heightScale) && (y >= 15 * GameConfig.widthScale)
				&& (y < (15 + tabHeight) * GameConfig.widthScale)) {
			tab = 0;
		} else if ((x >= starX[1] * GameConfig.heightScale)
				&& (x < starX[2] * GameConfig.heightScale)
				&& (y >= 15 * GameConfig.widthScale)
				&& (y < (15 + tabHeight) * GameConfig.widthScale)) {
			tab = 1;
		} else if ((x >= starX[2] * GameConfig.heightScale)
				&& (x < starX[3] * GameConfig.heightScale)
				&& (y >= 15 * GameConfig.widthScale)
				&& (y < (15 + tabHeight) * GameConfig.widthScale)) {
			tab = 2;
		} else if ((x >= starX[3] * GameConfig.heightScale)
				&& (x < starX[4] * GameConfig.heightScale)
				&& (y >= 15 * GameConfig.widthScale)
				&& (y < (15 + tabHeight) * GameConfig.widthScale)) {
			tab = 3;
		}
		// A new tab drops the selection, so Buy never buys an item of another tab.
		if (tab != shownTab) {
			mode = -1;
		}
		return true;
	}

	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

}
