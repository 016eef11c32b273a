/*
 * Character-selection screen that shows the player's coins, five role cards in a horizontal scroll
 * pane and a back button on a fixed 800x480 stage. initOnce loads the atlases once, and each show
 * disposes the old stage and builds every actor again from them. Each card gets the
 * RoleScreenRefresher in callback, which shows the success dialog and refreshes the coin display
 * when invoked. deselectOthers clears every card but one. Input goes first to this screen, whose
 * handlers all return false, then to the stage, then to a gesture detector driven by this screen.
 */
package com.solnefen.beachlandingfyzx.screen;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solnefen.beachlandingfyzx.Initializable;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.actors.DigitDisplay;
import com.solnefen.beachlandingfyzx.actors.RoleCard;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.database.RoleStore;
import com.solnefen.beachlandingfyzx.ui.LocalTouchButton;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;
import com.solnefen.beachlandingfyzx.ui.SuccessDialog;
import com.solnefen.beachlandingfyzx.ui.TableScrollPane;

public final class RoleScreen extends BaseScreen implements InputProcessor, GestureListener {
    private RegionAtlas mainAtlas = null;
    private RegionAtlas roleAtlas = null;
    private RegionAtlas digitAtlas;
    private TextureRegion bgRegion = null;
    private TextureRegion titleRegion = null;
    private TextureRegion backUpRegion = null;
    private TextureRegion backDownRegion = null;
    private TextureRegion coinRegion = null;
    private Image coinIcon = null;
    private Image bgImage = null;
    private Image titleImage = null;
    private DigitDisplay coinLabel;
    /**
     * Five cards, indexes 0 to 4; each is given its index when built in show.
     */
    private RoleCard[] roleCards = new RoleCard[5];
    private LocalTouchButton backButton = null;
    private TableScrollPane roleScroll = null;
    private int coins = 0;
    Context context = null;
    Stage stage = null;
    SuccessDialog successDialog;
    RoleStore roleStore;


    /**
     * Handed to every role card; it relies on successDialog and stage, which only exist after
     * show.
     */
    Initializable callback = new RoleScreenRefresher(this);

    public RoleScreen(Context context) {
        this.context = context;
    }
    // Shifts the coin icon and label left as the number of digits grows
    private void layoutCoins() {
        // Each digit counts as 20 pixels. For example, 350 coins gives 60, putting the icon at x
        // 660 and the label at 700, so the display grows leftward from a fixed right edge.
        int length = String.valueOf(coins).length() * 20;
        float iconX = 720.0f - length;
        float labelX = iconX + 40;
        // The null checks let this run before show has built the icon and label.
        if (coinIcon != null) {
            coinIcon.setX(iconX);
        }
        if (coinLabel != null) {
            coinLabel.setX(labelX);
        }
    }

    @Override
    public void initOnce() {
        super.initOnce();


        mainAtlas = ResourceManager.loadAtlas("image/main_screen.atlas");
        roleAtlas = ResourceManager.loadAtlas("image/role_screen.atlas");
        RegionAtlas roleBgAtlas = ResourceManager.loadAtlas("image/role_bg_screen.atlas");
        backUpRegion = mainAtlas.findRegion("all_button_back_up");
        backDownRegion = mainAtlas.findRegion("all_button_back_down");
        bgRegion = roleBgAtlas.findRegion("rolebg");
        Log2.debug("TAG", "====mBgRegion=" + bgRegion);
        titleRegion = roleAtlas.findRegion("rolebg_title");
        coinRegion = mainAtlas.findRegion("all_coin");
        digitAtlas = ResourceManager.loadAtlas("image/digit_display.atlas");
    }

    @Override
    public final void show() {
        super.show();
        // A new store is made on each show and shared by all five cards.
        this.roleStore = new RoleStore(this.context);
        Log2.log("BeachLanding", "RoleScreen.show<<<", true);
        ((MainActivity) this.context).setViewEnabled(true);
        // dispose() frees the previous visit's stage.
        dispose();
        this.stage = new Stage(800.0f, 480.0f, false);
        this.bgImage = new Image(this.bgRegion);
        this.stage.addActor(this.bgImage);
        this.coinIcon = new Image(this.coinRegion);
        // This starting x, like the label's below, is overwritten by layoutCoins.
        this.coinIcon.setX(536);
        this.coinIcon.setScale(0.8f);
        this.coinIcon.setY(72.0f - this.coinRegion.getRegionHeight());
        this.stage.addActor(this.coinIcon);
        // Coins default to 0 when none are stored.
        this.coins = PrefsStore.getIntPref("coin", 0);
        this.coinLabel = new DigitDisplay(this.digitAtlas);
        this.coinLabel.setText(String.valueOf(this.coins));
        this.coinLabel.setX(586);
        this.coinLabel.setY(79.0f - this.coinRegion.getRegionHeight());
        this.stage.addActor(this.coinLabel);
        layoutCoins();
        this.roleScroll = new TableScrollPane();
        for (int i = 0; i <= this.roleCards.length - 1; i++) {
            Table table = new Table();
            this.roleCards[i] = new RoleCard(this.context, i, this.roleStore);
            this.roleCards[i].setListener(this.callback);
            // Each card sits in its own one-cell table padded 30 on the left. The last table also
            // pads 30 on the right so the final card does not touch the pane's end.
            table.add(this.roleCards[i]).size(272.0f, 383.0f).padLeft(30.0f);
            if (i == this.roleCards.length - 1) {
                table.padRight(30.0f);
            }
            this.roleScroll.addItem(table);
        }
        this.roleScroll.setBounds(23.0f, 67.0f, 755.5f, 383.0f);
        this.stage.addActor(this.roleScroll);
        this.titleImage = new Image(this.titleRegion);
        this.titleImage.setX(270);
        this.titleImage.setY(470.0f - this.titleRegion.getRegionHeight());
        this.stage.addActor(this.titleImage);
        this.backButton = new LocalTouchButton(new TextureRegionDrawable(this.backUpRegion), new TextureRegionDrawable(this.backDownRegion));
        this.backButton.setX(29);
        this.backButton.setY(69.0f - this.backUpRegion.getRegionHeight());
        this.backButton.addListener(new MainBackClickListener(this));
        this.stage.addActor(this.backButton);
        // Rebuilt on each show; the refresher shows it on this visit's stage.
        this.successDialog = new SuccessDialog(1);
        // Order matters: this screen sees events first but consumes none, so all of them reach the
        // stage. The gesture detector gets only what the stage leaves unhandled, and its listener
        // methods here also return false.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(this.stage);
        inputMultiplexer.addProcessor(new GestureDetector(this));

        Gdx.input.setInputProcessor(inputMultiplexer);

    }

    @Override
    public final void hide() {
        // Leaves the stage alive; it is freed by dispose, which the next show calls.
        Log2.log("BeachLanding", "RoleScreen.pause<<<", true);
    }

    @Override
    public final void pause() {
        Log2.log("BeachLanding", "RoleScreen.pause<<<", true);
    }

    @Override
    public final void resume() {
        Log2.log("BeachLanding", "RoleScreen.resume<<<", true);
    }

    @Override
    public final void dispose() {
        if (this.stage != null) {
            this.stage.dispose();
        }
    }

    @Override
    public final void render(float delta) {
        // There is no null check here, so render must not run before show has created the stage.
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        this.stage.act(Gdx.graphics.getDeltaTime());
        this.stage.draw();
    }

    /**
     * This and the input and gesture callbacks below all return false, so none of them consumes an
     * event.
     */
    @Override
    public final boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public final boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public final boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public final boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public final boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public final boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public final boolean keyTyped(char character) {
        return false;
    }

    @Override
    public final boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public final boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public final boolean scrolled(int amount) {
        return false;
    }

    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public final void refreshCoins() {
        if (this.context != null) {
            // Falls back to the coin count already shown if the preference is missing.
            this.coins = PrefsStore.getIntPref("coin", this.coins);
            if (this.coinLabel != null) {
                this.coinLabel.setText(String.valueOf(this.coins));
            }
            layoutCoins();
        }
    }

    @Override
    public final void resize(int x, int y) {
        if (stage != null) {
            // Keeps the 800x480 virtual size, stretched to the window.
            stage.setViewport(800f, 480f, false);
        }
    }

    /**
     * Clears the selection on every card except index selected; a value outside 0 to 4 clears all
     * five.
     */
    public final void deselectOthers(int selected) {
        for (int i = 0; i <= this.roleCards.length - 1; i++) {
            if (i != selected) {
                this.roleCards[i].deselect();
            }
        }
    }
}
