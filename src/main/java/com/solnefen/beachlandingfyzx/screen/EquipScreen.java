/*
 * Runs the equipment shop, where the player picks a machine gun, cannon or level badge tab and
 * spends coins to buy or upgrade the selected weapon. initOnce looks up the atlas regions, and
 * each show() builds a new stage, WeaponStore, slot rows, dialogs and input chain from them.
 * render re-reads the selected weapon's level every frame to set its description and pick Buy or
 * Upgrade, then syncs the tab highlight and groups to currentTab. The stage gets touches first and
 * the gesture touchDown switches tabs. buySelectedEquipment either charges coins and saves or
 * opens the coin-pack prompt, whose listeners order through PurchaseManager.
 */
package com.solnefen.beachlandingfyzx.screen;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.config.GameConfig;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.ui.TableScrollPane;

public final class EquipScreen extends BaseScreen implements GestureListener {
    /**
     * Shows the coin total on tabs 0 and 1 and the total experience on tab 2; it is null until
     * show() creates it, which is why refreshCoins checks it.
     */
    com.solnefen.beachlandingfyzx.actors.DigitDisplay digitDisplay;
    /**
     * Describes the selected weapon's current level; render replaces its text and moves it on
     * every frame while tab 0 or 1 is open.
     */
    private Label label;
    /**
     * Coin-pack prompt shown when coins fall short. Its confirm listener reads requiredCoins and
     * coins and writes priceIndex, and both of its listeners close it.
     */
    com.solnefen.beachlandingfyzx.ui.ConfirmDialog popup;
    /**
     * Shown after a first purchase on either tab, not only for machine guns.
     */
    com.solnefen.beachlandingfyzx.ui.SuccessDialog machinePanel;
    /**
     * Shown after an upgrade on either tab, not only for cannons.
     */
    com.solnefen.beachlandingfyzx.ui.SuccessDialog cannonPanel;
    /**
     * Owns the saved weapon levels and used ids; the screen reads levels from it every frame and
     * writes them when buying.
     */
    com.solnefen.beachlandingfyzx.database.WeaponStore playerData;
    /**
     * Index into PurchaseTable's counts and amounts for the offered pack. getPricingMessage picks
     * it for the text, and EquipPayConfirmListener picks it again before ordering.
     */
    int priceIndex;
    /**
     * Selected machine gun slot id, 100 to 103 for a real slot. -1 or any other value makes render
     * hide both buttons and makes buySelectedEquipment return without buying. Because it is
     * static, it keeps its value across screen instances.
     */
    public static int selectedMachine = -1;
    /**
     * Design-pixel x edges of the tabs: four values bound three 100-wide tabs for the touchDown
     * hit test.
     */
    private int[] tabXs;
    /**
     * Selected cannon slot id, 200 to 202, or -1 when the store reports no used cannon.
     */
    public static int selectedCannon = -1;
    /**
     * x of the tab highlight for each tab, indexed by currentTab in render.
     */
    private int[] indicatorXs;
    /**
     * Layout offsets for the inner background and the back and buy buttons. The top offsets are
     * distances from the top of the 480-high design space, and show() converts them to bottom-up
     * y.
     */
    private int innerBgX;
    private int innerBgTopOffset;
    private int backButtonX;
    private int backButtonTopOffset;
    private int buyButtonX;
    private int buyButtonTopOffset;
    /**
     * The buy and upgrade buttons share one position, and render keeps at most one of them
     * visible.
     */
    private com.solnefen.beachlandingfyzx.ui.LocalTouchButton backButton;
    private com.solnefen.beachlandingfyzx.ui.LocalTouchButton buyButton;
    /**
     * Fixed images by index: 0 background, 1 tab highlight, 2 tab title, 3 coin icon, 4 inner
     * background, 5 experience icon. render and touchDown address them by these indexes.
     */
    private Image[] tabImages;
    /**
     * Four machine gun slots, rebuilt on each show with ids 100 to 103.
     */
    private com.solnefen.beachlandingfyzx.ui.EquipSlot[] machineSlots;
    private com.solnefen.beachlandingfyzx.ui.TableScrollPane machineGroup;
    /**
     * Three cannon slots, rebuilt on each show with ids 200 to 202.
     */
    private com.solnefen.beachlandingfyzx.ui.EquipSlot[] cannonSlots;
    private com.solnefen.beachlandingfyzx.ui.TableScrollPane cannonGroup;
    /**
     * Fourteen badges for the item tab, one for each index from 0 to 13.
     */
    private com.solnefen.beachlandingfyzx.actors.LevelBadge[] levelBadges;
    private com.solnefen.beachlandingfyzx.ui.TableScrollPane itemGroup;
    private com.solnefen.beachlandingfyzx.ui.RegionAtlas digitAtlas;
    /**
     * Working copy of the "coin" preference. show() and refreshCoins load it, and
     * buySelectedEquipment deducts from it and writes it back.
     */
    int coins;
    /**
     * Price of the most recent buy or upgrade attempt. It stays set after a failed attempt, so the
     * payment listener can compute the shortfall.
     */
    int requiredCoins;
    Context context;
    /**
     * Replaced on every show(); dispose() frees the current one.
     */
    Stage stage;
    private com.solnefen.beachlandingfyzx.ui.RegionAtlas equipBgAtlas;
    private TextureRegion tabSelected;
    private TextureRegion selectedFrame;
    private TextureRegion usedTag;
    private com.solnefen.beachlandingfyzx.ui.RegionAtlas mainAtlas;
    private com.solnefen.beachlandingfyzx.ui.RegionAtlas equipAtlas;
    private TextureRegion equipBg;
    private TextureRegion innerBg;
    private TextureRegion tabTitle;
    private TextureRegion coinIcon;
    private TextureRegion expIcon;
    private TextureRegion backUp;
    private TextureRegion backDown;
    private TextureRegion buyUp;
    private TextureRegion buyDown;
    private TextureRegion lockIcon;
    private com.solnefen.beachlandingfyzx.ui.LocalTouchButton upgradeButton;
    private TextureRegion upgradeUp;
    private TextureRegion upgradeDown;
    /**
     * Open tab: 0 machine guns, 1 cannons, 2 level badges. Only touchDown and show() change it.
     */
    int currentTab;
    /**
     * Total experience read from preferences in show(), displayed only while tab 2 is open.
     */
    private int totalExperiences;

    /**
     * Only stores layout constants, array sizes and the context. Regions stay null until initOnce
     * and actors until show(), so render and the buy path need show() to have run first.
     */
    public EquipScreen(final Context context) {
        // Three tabs, each 100 design pixels wide, spanning x 62 to 362.
        tabXs = new int[] { 62, 162, 262, 362 };
        indicatorXs = new int[] { 22, 132, 243 };
        innerBgX = 58;
        innerBgTopOffset = 101;
        backButtonX = 23;
        backButtonTopOffset = 411;
        buyButtonX = 666;
        buyButtonTopOffset = 275;
        this.context = null;
        stage = null;
        mainAtlas = null;
        equipAtlas = null;
        equipBgAtlas = null;
        equipBg = null;
        innerBg = null;
        tabTitle = null;
        tabSelected = null;
        coinIcon = null;
        expIcon = null;
        backUp = null;
        backDown = null;
        upgradeUp = null;
        upgradeDown = null;
        buyUp = null;
        buyDown = null;
        selectedFrame = null;
        lockIcon = null;
        usedTag = null;
        backButton = null;
        upgradeButton = null;
        buyButton = null;
        // These sizes must match what show() fills: 6 fixed images, 4 machine guns for ids 100 to
        // 103, 3 cannons for ids 200 to 202 and 14 level badges.
        tabImages = new Image[6];
        machineSlots = new com.solnefen.beachlandingfyzx.ui.EquipSlot[4];
        machineGroup = null;
        cannonSlots = new com.solnefen.beachlandingfyzx.ui.EquipSlot[3];
        cannonGroup = null;
        levelBadges = new com.solnefen.beachlandingfyzx.actors.LevelBadge[14];
        itemGroup = null;
        currentTab = 0;
        digitAtlas = null;
        totalExperiences = 0;
        coins = 0;
        requiredCoins = 0;
        // show() casts this context to MainActivity, so it must be one.
        this.context = context;
    }

    /**
     * Picks the first coin pack in PurchaseTable whose amount covers the shortfall, n minus the
     * coins field rather than n2, and builds the payment prompt from it. counts and amounts must
     * stay index-aligned. If no pack is large enough, priceIndex keeps whatever value it already
     * had, which is 0 before any match. Example: needing 800 with 300 held leaves a shortfall of
     * 500, so the first pack of at least 500 coins is offered. b selects the upgrade wording over
     * the purchase wording.
     */
    final String getPricingMessage(final int n, final int n2, final boolean b) {
        for (int i = 0; i < com.solnefen.beachlandingfyzx.purchase.PurchaseTable.amounts.length; ++i) {
            if (n - coins <= com.solnefen.beachlandingfyzx.purchase.PurchaseTable.amounts[i]) {
                priceIndex = i;
                break;
            }
        }
        // Both texts state the required n and the held n2, and offer amounts[priceIndex] coins for
        // counts[priceIndex] yuan.
        if (b) {
            return "升级失败，升级需要" + n + "金币，您当前金币数为" + n2 + "，请点击确定花" + com.solnefen.beachlandingfyzx.purchase.PurchaseTable.counts[priceIndex] + "元购买" + com.solnefen.beachlandingfyzx.purchase.PurchaseTable.amounts[priceIndex] + "金币。";
        }
        return "购买失败，购买该商品需要" + n + "金币，您当前金币数为" + n2 + "，请点击确定花" + com.solnefen.beachlandingfyzx.purchase.PurchaseTable.counts[priceIndex] + "元购买" + com.solnefen.beachlandingfyzx.purchase.PurchaseTable.amounts[priceIndex] + "金币。";
    }

    /**
     * Buys or upgrades the selected equipment of the current tab. Shows the
     * payment dialog when there are not enough coins, otherwise pays, saves
     * and shows the matching success dialog.
     */
    static void buySelectedEquipment(final EquipScreen screen) {
        // level and requiredCoins start at 0; a path that matches no case returns before the save
        // step.
        int level = 0;
        screen.requiredCoins = 0;
        // A currentTab of 2 matches neither branch, so control goes straight to the charge step
        // with level and requiredCoins both 0.
        if (screen.currentTab == 0) {
            // Only ids 100 to 103 are handled; -1 or any other value returns at default without
            // charging or saving.
            switch (selectedMachine) {
                case 100: {
                    // Only the last two digits of the stored value are the level. Level 0 means
                    // not owned yet and is priced from unlockCosts. Levels 1 to 5 are priced from
                    // upgradeValues[slot][level - 1]. Machine guns use slots 0 to 3 and cannons
                    // use slots 4 to 6 in both tables. Example: a stored 103 gives level 3, priced
                    // at upgradeValues[0][2].
                    level = screen.playerData.getJiqiang10() % 100;
                    if (level == 0) {
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.unlockCosts[0];
                    } else {
                        // Example: level 5 reads upgradeValues[0][4], the highest index that
                        // render's button rule allows.
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.upgradeValues[0][level - 1];
                    }
                    // Equal coins are enough: with 500 held and a price of 500, the buy succeeds
                    // and leaves 0.
                    if (screen.coins >= screen.requiredCoins) {
                        // Increments the whole stored value, so any hundreds part is kept. The
                        // bought gun also becomes the used one; machine gun ids run from 10 to 13.
                        screen.playerData.setJiqiang10(screen.playerData.getJiqiang10() + 1);
                        screen.playerData.setUsedJiqiangId(10);
                        break;
                    }
                    // With too few coins, nothing is charged or saved. The popup offers a coin
                    // pack for the shortfall and the method returns early.
                    screen.popup.setMessage(screen.getPricingMessage(screen.requiredCoins, screen.coins, level > 0));
                    screen.popup.show(screen.stage);
                    return;
                }
                // Cases 101 to 103 repeat case 100 with table slots 1 to 3, their own stored value
                // and used ids 11 to 13.
                case 101: {
                    level = screen.playerData.getJiqiang11() % 100;
                    if (level == 0) {
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.unlockCosts[1];
                    } else {
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.upgradeValues[1][level - 1];
                    }
                    if (screen.coins >= screen.requiredCoins) {
                        screen.playerData.setJiqiang11(screen.playerData.getJiqiang11() + 1);
                        screen.playerData.setUsedJiqiangId(11);
                        break;
                    }
                    screen.popup.setMessage(screen.getPricingMessage(screen.requiredCoins, screen.coins, level > 0));
                    screen.popup.show(screen.stage);
                    return;
                }
                case 102: {
                    level = screen.playerData.getJiqiang12() % 100;
                    if (level == 0) {
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.unlockCosts[2];
                    } else {
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.upgradeValues[2][level - 1];
                    }
                    if (screen.coins >= screen.requiredCoins) {
                        screen.playerData.setJiqiang12(screen.playerData.getJiqiang12() + 1);
                        screen.playerData.setUsedJiqiangId(12);
                        break;
                    }
                    screen.popup.setMessage(screen.getPricingMessage(screen.requiredCoins, screen.coins, level > 0));
                    screen.popup.show(screen.stage);
                    return;
                }
                case 103: {
                    level = screen.playerData.getJiqiang13() % 100;
                    if (level == 0) {
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.unlockCosts[3];
                    } else {
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.upgradeValues[3][level - 1];
                    }
                    if (screen.coins >= screen.requiredCoins) {
                        screen.playerData.setJiqiang13(screen.playerData.getJiqiang13() + 1);
                        screen.playerData.setUsedJiqiangId(13);
                        break;
                    }
                    screen.popup.setMessage(screen.getPricingMessage(screen.requiredCoins, screen.coins, level > 0));
                    screen.popup.show(screen.stage);
                    return;
                }
                default:
                    return;
            }
        } else if (screen.currentTab == 1) {
            // Cannon cases mirror the machine gun ones with table slots 4 to 6, and add 50 shells
            // on a first purchase.
            switch (selectedCannon) {
                case 200: {
                    level = screen.playerData.getHuopao14() % 100;
                    if (level == 0) {
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.unlockCosts[4];
                    } else {
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.upgradeValues[4][level - 1];
                    }
                    if (screen.coins >= screen.requiredCoins) {
                        screen.playerData.setHuopao14(screen.playerData.getHuopao14() + 1);
                        // Cannon ids run from 14 to 16, matching the offset used in show().
                        screen.playerData.setUsedHuopaoId(14);
                        // a newly bought cannon comes with 50 extra shells
                        if (level == 0) {
                            screen.playerData.setCannonBullet(screen.playerData.getCannonBullet() + 50);
                        }
                        break;
                    }
                    screen.popup.setMessage(screen.getPricingMessage(screen.requiredCoins, screen.coins, level > 0));
                    screen.popup.show(screen.stage);
                    return;
                }
                case 201: {
                    level = screen.playerData.getHuopao15() % 100;
                    if (level == 0) {
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.unlockCosts[5];
                    } else {
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.upgradeValues[5][level - 1];
                    }
                    if (screen.coins >= screen.requiredCoins) {
                        screen.playerData.setHuopao15(screen.playerData.getHuopao15() + 1);
                        screen.playerData.setUsedHuopaoId(15);
                        if (level == 0) {
                            screen.playerData.setCannonBullet(screen.playerData.getCannonBullet() + 50);
                        }
                        break;
                    }
                    screen.popup.setMessage(screen.getPricingMessage(screen.requiredCoins, screen.coins, level > 0));
                    screen.popup.show(screen.stage);
                    return;
                }
                case 202: {
                    level = screen.playerData.getHuopao16() % 100;
                    if (level == 0) {
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.unlockCosts[6];
                    } else {
                        screen.requiredCoins = com.solnefen.beachlandingfyzx.config.UpgradeTable.upgradeValues[6][level - 1];
                    }
                    if (screen.coins >= screen.requiredCoins) {
                        screen.playerData.setHuopao16(screen.playerData.getHuopao16() + 1);
                        screen.playerData.setUsedHuopaoId(16);
                        if (level == 0) {
                            screen.playerData.setCannonBullet(screen.playerData.getCannonBullet() + 50);
                        }
                        break;
                    }
                    screen.popup.setMessage(screen.getPricingMessage(screen.requiredCoins, screen.coins, level > 0));
                    screen.popup.show(screen.stage);
                    return;
                }
                default:
                    return;
            }
        }
        // Coins are deducted and written to the "coin" preference before the equipment store is
        // committed. The display is then refreshed from the new total.
        screen.coins -= screen.requiredCoins;
        PrefsStore.setIntPref("coin", Integer.valueOf(screen.coins));
        // Writes the incremented level, the new used id and any added shells held in playerData.
        screen.playerData.save();
        screen.digitDisplay.setText(String.valueOf(screen.coins));
        // The dialog follows whether this step was a first purchase (level was 0) or an upgrade,
        // not which tab is open: SuccessDialog(1) follows a purchase and SuccessDialog(2) follows
        // an upgrade.
        if (level == 0) {
            screen.machinePanel.show(screen.stage);
        } else {
            screen.cannonPanel.show(screen.stage);
        }
    }

    @Override
    public final void initOnce() {
        super.initOnce();
        mainAtlas = com.solnefen.beachlandingfyzx.core.ResourceManager.loadAtlas("image/main_screen.atlas");
        equipAtlas = com.solnefen.beachlandingfyzx.core.ResourceManager.loadAtlas("image/zhuangbei_screen.atlas");
        equipBgAtlas = com.solnefen.beachlandingfyzx.core.ResourceManager.loadAtlas("image/zhuangbei_bg_screen.atlas");
        equipBg = equipBgAtlas.findRegion("zhuangbei_bg");
        innerBg = equipBgAtlas.findRegion("zhuangbei_inner_bg");
        tabTitle = equipAtlas.findRegion("zhuangbei_tab_title");
        tabSelected = equipAtlas.findRegion("zhuangbei_tab_selected");
        upgradeUp = equipAtlas.findRegion("zhuangbei_upgrade_up");
        upgradeDown = equipAtlas.findRegion("zhuangbei_upgrade_down");
        buyUp = equipAtlas.findRegion("zhuangbei_buy_up");
        buyDown = equipAtlas.findRegion("zhuangbei_buy_down");
        expIcon = equipAtlas.findRegion("jingyan");
        backUp = mainAtlas.findRegion("all_button_back_up");
        backDown = mainAtlas.findRegion("all_button_back_down");
        coinIcon = mainAtlas.findRegion("all_coin");
        selectedFrame = equipAtlas.findRegion("zhuangbei_selected");
        lockIcon = equipAtlas.findRegion("zhuangbei_lock");
        usedTag = equipAtlas.findRegion("zhuangbei_used_tag");
    }

    /**
     * Keeps the coins field, which the buy path compares against prices, in step with the saved
     * preference.
     */
    public final void refreshCoins() {
        // Reads the saved coin count, falling back to the current value. The display is refreshed
        // only once show() has created it.
        if (context != null) {
            coins = com.solnefen.beachlandingfyzx.core.PrefsStore.getIntPref("coin", coins);
            if (digitDisplay != null) {
                digitDisplay.setText(String.valueOf(coins));
            }
        }
    }

    /**
     * Of the gesture callbacks only touchDown acts; this and the other stubs return false, so the
     * gesture stays unhandled.
     */
    @Override
    public final boolean fling(final float velocityX, final float velocityY, final int button) {
        return false;
    }

    @Override
    public final void dispose() {
        if (stage != null) {
            stage.dispose();
        }
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void pause() {
    }

    /**
     * Each frame re-reads the selected weapon's level, so after a purchase the new description and
     * button appear without any explicit refresh. It uses label, the buttons and the groups, so
     * show() must have run.
     */
    @Override
    public final void render(final float delta) {
        if (currentTab == 0) {
            String text;
            int level;
            switch (selectedMachine) {
                // The slot passed to describeGunUpgrade is the id minus 100, the same slot used
                // for pricing.
                case 100:
                    level = playerData.getJiqiang10() % 100;
                    text = com.solnefen.beachlandingfyzx.config.UpgradeText.describeGunUpgrade(0, level);
                    break;
                case 101:
                    level = playerData.getJiqiang11() % 100;
                    text = com.solnefen.beachlandingfyzx.config.UpgradeText.describeGunUpgrade(1, level);
                    break;
                case 102:
                    level = playerData.getJiqiang12() % 100;
                    text = com.solnefen.beachlandingfyzx.config.UpgradeText.describeGunUpgrade(2, level);
                    break;
                case 103:
                    level = playerData.getJiqiang13() % 100;
                    text = com.solnefen.beachlandingfyzx.config.UpgradeText.describeGunUpgrade(3, level);
                    break;
                default:
                    // nothing selected: level 6 shows neither button
                    text = "";
                    level = 6;
                    break;
            }
            // Logs the text on every frame while tab 0 is open; the tab 1 branch does not log.
            com.solnefen.beachlandingfyzx.core.Log2.debug("TAG", "装备 text=" + text);
            label.setText(text);
            // Keeps the top of the text at y 172 whatever its height, since stage y grows upward.
            label.setPosition(78.0f, 172.0f - label.getPrefHeight());
            // Level 0 offers Buy, levels 1 to 5 offer Upgrade, and level 6 or more shows neither.
            // This keeps upgradeValues lookups at index 4 or below.
            if (level == 0) {
                buyButton.setVisible(true);
                upgradeButton.setVisible(false);
            }
            else if (level < 6) {
                buyButton.setVisible(false);
                upgradeButton.setVisible(true);
            }
            else {
                buyButton.setVisible(false);
                upgradeButton.setVisible(false);
            }
        }
        else if (currentTab == 1) {
            String text;
            int level;
            // Cannon ids map to describeBombUpgrade slots 0 to 2, while pricing uses table slots 4
            // to 6 for the same weapons.
            switch (selectedCannon) {
                case 200:
                    level = playerData.getHuopao14() % 100;
                    text = com.solnefen.beachlandingfyzx.config.UpgradeText.describeBombUpgrade(0, level);
                    break;
                case 201:
                    level = playerData.getHuopao15() % 100;
                    text = com.solnefen.beachlandingfyzx.config.UpgradeText.describeBombUpgrade(1, level);
                    break;
                case 202:
                    level = playerData.getHuopao16() % 100;
                    text = com.solnefen.beachlandingfyzx.config.UpgradeText.describeBombUpgrade(2, level);
                    break;
                default:
                    // nothing selected: level 6 shows neither button
                    text = "";
                    level = 6;
                    break;
            }
            label.setText(text);
            label.setPosition(78.0f, 172.0f - label.getPrefHeight());
            if (level == 0) {
                buyButton.setVisible(true);
                upgradeButton.setVisible(false);
            }
            else if (level < 6) {
                buyButton.setVisible(false);
                upgradeButton.setVisible(true);
            }
            else {
                buyButton.setVisible(false);
                upgradeButton.setVisible(false);
            }
        }
        // Clears the screen, then advances the actors by Gdx.graphics.getDeltaTime(), not the
        // delta argument, before drawing.
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
        // The tab highlight and group visibility change after stage.draw(), so they appear on the
        // next frame. indicatorXs has three entries, so currentTab must stay within 0 to 2.
        tabImages[1].setX((float)indicatorXs[currentTab]);
        // Only the open tab's group is visible, and tab 2 hides both weapon groups.
        if (currentTab == 0) {
            machineGroup.setVisible(true);
        }
        else {
            machineGroup.setVisible(false);
        }
        if (currentTab == 1) {
            cannonGroup.setVisible(true);
        }
        else {
            cannonGroup.setVisible(false);
        }
        // The items tab hides the equipment buttons and description on every frame. The tab 0 and
        // 1 branches above never run here to show them again.
        if (currentTab == 2) {
            tabImages[4].setVisible(false);
            itemGroup.setVisible(true);
            upgradeButton.setVisible(false);
            buyButton.setVisible(false);
            label.setVisible(false);
            return;
        }
        // Tabs 0 and 1 show the inner background and the description and hide the badge row.
        tabImages[4].setVisible(true);
        itemGroup.setVisible(false);
        label.setVisible(true);
    }

    @Override
    public final void resize(final int width, final int height) {
        // A resize before the first show() finds no stage and does nothing; show() builds its
        // stage at 800x480 in any case.
        if (stage != null) {
            // Uses a fixed 800x480 virtual size without keeping the aspect ratio, so the design
            // coordinates used throughout stretch over the whole screen.
            stage.setViewport(800.0f, 480.0f, false);
        }
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void show() {
        super.show();
        // A fresh WeaponStore is built on each show, so saved levels are read again, and the
        // screen always opens on the machine gun tab.
        playerData = new com.solnefen.beachlandingfyzx.database.WeaponStore(context);
        currentTab = 0;
        ((MainActivity)context).setViewEnabled(true);
        // dispose() frees the previous visit's stage.
        dispose();
        // Every actor below goes into this new stage, so nothing from the previous visit stays on
        // screen. The add order is the draw order, with the background first.
        stage = new Stage(800.0f, 480.0f, false);
        tabImages[0] = new Image(equipBg);
        stage.addActor(tabImages[0]);
        (tabImages[1] = new Image(tabSelected)).setX(22.0f);
        // The highlight's top lands at y 465, 15 below the stage top, which matches the 15 where
        // touchDown's tab strip starts in top-down coordinates.
        tabImages[1].setY(465 - tabSelected.getRegionHeight());
        stage.addActor(tabImages[1]);
        (tabImages[2] = new Image(tabTitle)).setX(64.0f);
        tabImages[2].setY(439 - tabTitle.getRegionHeight());
        stage.addActor(tabImages[2]);
        (tabImages[3] = new Image(coinIcon)).setX(514.0f);
        // The coin icon and the experience icon share this spot, with their tops at y 453;
        // touchDown shows one and hides the other.
        tabImages[3].setY(453 - coinIcon.getRegionHeight());
        stage.addActor(tabImages[3]);
        (tabImages[4] = new Image(innerBg)).setX(innerBgX);
        // Layout values are measured from the top, but libGDX places actors from the bottom, so y
        // = 480 - top offset - height. Example: at offset 101, a 200-pixel-high inner background
        // lands at y 179.
        tabImages[4].setY(480 - innerBgTopOffset - innerBg.getRegionHeight());
        stage.addActor(tabImages[4]);
        (tabImages[5] = new Image(expIcon)).setX(514.0f);
        tabImages[5].setY(453 - expIcon.getRegionHeight());
        // Hidden until the third tab is chosen.
        tabImages[5].setVisible(false);
        stage.addActor(tabImages[5]);
        (backButton = new com.solnefen.beachlandingfyzx.ui.LocalTouchButton(new TextureRegionDrawable(backUp), new TextureRegionDrawable(backDown))).setX(backButtonX);
        // With a top offset of 411, the back button's top sits 411 below the stage top, so its y
        // is 69 minus its height.
        backButton.setY(480 - backButtonTopOffset - backUp.getRegionHeight());
        backButton.addListener(new ReturnToPreviousListener(this));
        stage.addActor(backButton);
        (buyButton = new com.solnefen.beachlandingfyzx.ui.LocalTouchButton(new TextureRegionDrawable(buyUp), new TextureRegionDrawable(buyDown))).setX(buyButtonX);
        // The buy button's top sits 275 below the stage top, so its y is 205 minus its height.
        buyButton.setY(480 - buyButtonTopOffset - buyUp.getRegionHeight());
        buyButton.addListener(new EquipBuyListener(this));
        stage.addActor(buyButton);
        (upgradeButton = new com.solnefen.beachlandingfyzx.ui.LocalTouchButton(new TextureRegionDrawable(upgradeUp), new TextureRegionDrawable(upgradeDown))).setX((float)buyButtonX);
        upgradeButton.setY(480 - buyButtonTopOffset - upgradeUp.getRegionHeight());
        upgradeButton.addListener(new EquipUpgradeListener(this));
        stage.addActor(upgradeButton);
        // Coins and experience are reloaded from preferences on every visit, so changes made while
        // the screen was away show up.
        coins = PrefsStore.getIntPref("coin", 0);
        totalExperiences = PrefsStore.getIntPref("experiences_total", 0);
        machineGroup = new TableScrollPane();
        for (int i = 0; i < machineSlots.length; ++i) {
            final Table item = new Table();
            // Slot ids 100 to 103 here and 200 to 202 below are the values the selection switches
            // in render and buySelectedEquipment expect.
            machineSlots[i] = new com.solnefen.beachlandingfyzx.ui.EquipSlot(equipBgAtlas.findRegion("zhuangbei_jixie" + (i + 1)), selectedFrame, lockIcon, usedTag, playerData, i + 100);
            // Each slot fills a 129x152 cell with 28 pixels of left padding, so one slot takes 157
            // pixels of row width.
            item.add(machineSlots[i]).size(129.0f, 152.0f).padLeft(28.0f);
            machineGroup.addItem(item);
        }
        final Table actor = new Table();
        // The holder is 650 wide, so four 157-pixel cells (628 pixels) fit, and it is 152 high to
        // match a slot.
        actor.setBounds(60.0f, 208.0f, 650.0f, 152.0f);
        stage.addActor(actor);
        // Visible at first because show() resets currentTab to 0; render sets the visibility again
        // on every frame.
        machineGroup.setVisible(true);
        actor.add(machineGroup);
        cannonGroup = new TableScrollPane();
        for (int j = 0; j < cannonSlots.length; ++j) {
            final Table addItem = new Table();
            cannonSlots[j] = new com.solnefen.beachlandingfyzx.ui.EquipSlot(equipBgAtlas.findRegion("zhuangbei_huopao" + (j + 1)), selectedFrame, lockIcon, usedTag, playerData, j + 200);
            addItem.add(cannonSlots[j]).size(129.0f, 152.0f).padLeft(28.0f);
            cannonGroup.addItem(addItem);
        }
        final Table actor2 = new Table();
        // The cannon holder is 560 wide, which fits three 157-pixel cells (471 pixels).
        actor2.setBounds(26.0f, 208.0f, 560.0f, 152.0f);
        stage.addActor(actor2);
        cannonGroup.setVisible(false);
        actor2.add(cannonGroup);
        itemGroup = new TableScrollPane();
        // Builds one badge for each index from 0 to 13, taken from the array length, each 150x210
        // with 10 pixels of left padding.
        for (int k = 0; k <= levelBadges.length - 1; ++k) {
            final Table item2 = new Table();
            levelBadges[k] = new com.solnefen.beachlandingfyzx.actors.LevelBadge(context, k);
            item2.add(levelBadges[k]).size(150.0f, 210.0f).padLeft(10.0f);
            itemGroup.addItem(item2);
        }
        final Table actor3 = new Table();
        // The holder is 690 wide, so four 160-pixel badge cells (640 pixels) are in view at once.
        actor3.setBounds(53.0f, 145.0f, 690.0f, 210.0f);
        stage.addActor(actor3);
        itemGroup.setVisible(false);
        actor3.add(itemGroup);
        // Loaded on every show, unlike the atlases from initOnce.
        digitAtlas = com.solnefen.beachlandingfyzx.core.ResourceManager.loadAtlas("image/digit_display.atlas");
        (digitDisplay = new com.solnefen.beachlandingfyzx.actors.DigitDisplay(digitAtlas)).setText(String.valueOf(coins));
        digitDisplay.setPosition(570.0f, 415.0f);
        stage.addActor(digitDisplay);
        // Opaque white text in the songti23 bitmap font.
        label = new Label("", new Label.LabelStyle(com.solnefen.beachlandingfyzx.core.ResourceManager.loadFont("data/songti23.fnt"), new Color(1.0f, 1.0f, 1.0f, 1.0f)));
        label.setText("购买成功");
        // 12 is Align.bottom | Align.left and 8 is Align.left. The placeholder text is replaced on
        // the first render.
        label.setAlignment(12, 8);
        stage.addActor(label);
        label.setPosition(78.0f, 172.0f - label.getPrefHeight());
        // stored ids start at 10 for machine guns and 14 for cannons
        EquipScreen.selectedMachine = playerData.getUsedJiqiangId() + 100 - 10;
        // used id 0 means no cannon is equipped, so none is selected
        EquipScreen.selectedCannon = playerData.getUsedHuopaoId() == 0 ? -1 : playerData.getUsedHuopaoId() + 200 - 14;
        (popup = new com.solnefen.beachlandingfyzx.ui.ConfirmDialog()).setConfirmListener(new EquipPayConfirmListener(this));
        popup.setCancelListener(new EquipPayCancelListener(this));
        machinePanel = new com.solnefen.beachlandingfyzx.ui.SuccessDialog(1);
        cannonPanel = new com.solnefen.beachlandingfyzx.ui.SuccessDialog(2);
        final InputMultiplexer inputProcessor = new InputMultiplexer();
        // The stage gets each touch first. The gesture detector, and with it the tab hit test in
        // touchDown, only sees what the stage leaves unhandled.
        inputProcessor.addProcessor(stage);
        inputProcessor.addProcessor(new GestureDetector(this));
        // Replaces any earlier input processor, so while this screen is shown only its stage and
        // gestures receive input.
        Gdx.input.setInputProcessor(inputProcessor);
    }

    @Override
    public final boolean tap(final float x, final float y, final int count, final int button) {
        return false;
    }

    @Override
    public final boolean longPress(final float x, final float y) {
        return false;
    }

    @Override
    public final boolean pan(final float x, final float y, final float deltaX, final float deltaY) {
        return false;
    }

    @Override
    public final boolean panStop(final float x, final float y, final int pointer, final int button) {
        return false;
    }

    @Override
    public final boolean pinch(final Vector2 initialPointer1, final Vector2 initialPointer2, final Vector2 pointer1, final Vector2 pointer2) {
        return false;
    }

    @Override
    public final boolean touchDown(final float x, final float y, final int pointer, final int button) {
        // Hit-tests the tab strip in screen coordinates, where y grows downward. The tabs span
        // design x 62 to 162, 162 to 262 and 262 to 362, and the strip runs from y 15 to 15 plus
        // the highlight height, each scaled by the GameConfig factor used here. Example: with a
        // factor of 1.5, the second tab covers screen x 243 to 393. The method returns true even
        // when no tab is hit.
        final int regionHeight = tabSelected.getRegionHeight();
        if (x >= tabXs[0] * GameConfig.heightScale && x < tabXs[1] * GameConfig.heightScale && y >= GameConfig.widthScale * 15.0f && y < (15 + regionHeight) * GameConfig.widthScale) {
            // Only currentTab changes here; render applies the new highlight, groups and buttons.
            currentTab = 0;
            // Switching back to a weapon tab restores the coin count and the coin icon.
            digitDisplay.setText(String.valueOf(coins));
            tabImages[3].setVisible(true);
            tabImages[5].setVisible(false);
        }
        else if (x >= tabXs[1] * GameConfig.heightScale && x < tabXs[2] * GameConfig.heightScale && y >= GameConfig.widthScale * 15.0f && y < (15 + regionHeight) * GameConfig.widthScale) {
            currentTab = 1;
            digitDisplay.setText(String.valueOf(coins));
            tabImages[3].setVisible(true);
            tabImages[5].setVisible(false);
        }
        else if (x >= tabXs[2] * GameConfig.heightScale && x < tabXs[3] * GameConfig.heightScale && y >= GameConfig.widthScale * 15.0f && y < (15 + regionHeight) * GameConfig.widthScale) {
            currentTab = 2;
            // The third tab shows total experience with its icon in place of the coin count and
            // coin icon.
            digitDisplay.setText(String.valueOf(totalExperiences));
            tabImages[5].setVisible(true);
            tabImages[3].setVisible(false);
        }
        return true;
    }

    @Override
    public final boolean zoom(final float initialDistance, final float distance) {
        return false;
    }
}
