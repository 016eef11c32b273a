/*
 * Level-selection screen that draws a fixed 800x480 stage with a background, eight hidden level
 * highlights, lock overlays, next-page and back buttons, a task star and a task panel. initOnce
 * must run first, since it loads the atlases and builds the actors that every later show reuses.
 * Each show disposes the previous stage and rebuilds the rest. Touches reach the actors through
 * the stage, and LevelSelectClickListener reads selectX, selectY, selectedRegions, selectedImages
 * and unlockedLevels from here. render advances the star only while stateTime is not the stop
 * value.
 */
package com.solnefen.beachlandingfyzx.screen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.actors.ModePanel;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.database.EquipDbHelper;
import com.solnefen.beachlandingfyzx.database.TaskTable;
import com.solnefen.beachlandingfyzx.ui.AtlasRegion;
import com.solnefen.beachlandingfyzx.ui.LocalTouchButton;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

public final class ModeScreen extends BaseScreen {
    /**
     * Top-left positions of the seven lock overlays in a top-down layout; show flips the y values
     * into stage coordinates.
     */
    private static final int[] levelX = {327, 100, 157, 376, 578, 500, 640};
    private static final int[] levelY = {270, 250, 88, 116, 110, 275, 310};
    static final float MODE_STATE_TIME_INITIAL = 0;
    // A state time of -1 means the star animation is stopped
    static final float MODE_STATE_TIME_STOP = -1;
    /**
     * Top-left positions of the eight level highlight areas, top-down, shared with
     * LevelSelectClickListener for hit-testing, so they must stay in step with selectedRegions.
     */
    static final int[] selectX = {217, 305, 58, 129, 334, 506, 472, 608};
    static final int[] selectY = {342, 240, 237, 40, 88, 86, 236, 291};
    Context context = null;
    /**
     * Highest unlocked level, reread from preferences on each show; level n is playable when n <=
     * unlockedLevels.
     */
    int unlockedLevels;
    ModePanel taskPanel;
    private TextureRegion[] lockRegions = new TextureRegion[7];
    private Stage stage = null;
    private RegionAtlas mainAtlas = null;
    private RegionAtlas modeAtlas = null;
    TextureRegion[] selectedRegions = new TextureRegion[8];
    private TextureRegion modeBgRegion = null;
    private TextureRegion backUpRegion = null;
    private TextureRegion backDownRegion = null;
    private Image bgImage = null;
    Image[] selectedImages = new Image[8];
    private Image[] lockImages = new Image[7];
    private Image taskTileImage;
    private LocalTouchButton backButton = null;
    private LocalTouchButton nextButton = null;
    private Animation starAnimation;
    private Image starImage;
    private TextureRegion[] nextPageRegions;
    TextureRegion starFrame;
    Array starRegions;
    /**
     * Seconds into the star animation, or MODE_STATE_TIME_STOP while it is frozen; show decides
     * which.
     */
    float stateTime = MODE_STATE_TIME_STOP;
    public ModeScreen(Context context) {
        this.context = context;
    }
    @Override
    public void initOnce() {
        super.initOnce();


        mainAtlas = ResourceManager.loadAtlas("image/main_screen.atlas");
        modeAtlas = ResourceManager.loadAtlas("image/mode_screen.atlas");
        RegionAtlas modeBgAtlas = ResourceManager.loadAtlas("image/mode_bg_screen.atlas");

        backUpRegion = mainAtlas.findRegion("all_button_back_up");
        backDownRegion = mainAtlas.findRegion("all_button_back_down");
        AtlasRegion atlasRegion = mainAtlas.findRegion("dialog_screen_bg");
        modeBgRegion = modeBgAtlas.findRegion("modebg");
        nextPageRegions = new TextureRegion[2];
        nextPageRegions[0] = modeAtlas.findRegion("next_page_normal");
        nextPageRegions[1] = modeAtlas.findRegion("next_page_pressed");

        starRegions = modeAtlas.findRegions("star");
        // Each star frame lasts 0.2 seconds, and the animation loops while stateTime keeps
        // growing.
        starAnimation = new Animation(0.2f, starRegions);
        starAnimation.setPlayMode(Animation.LOOP);
        // starImage draws this copy of the first frame, so render can change frames by resetting
        // its region without replacing the image.
        starFrame = new TextureRegion((TextureRegion)starRegions.first());
        starImage = new Image(starFrame);
        starImage.setPosition(35f, 381.0f);

        taskTileImage = new Image(modeAtlas.findRegion("task_tile"));
        taskTileImage.setPosition(52.0f, 359.0f);

        taskPanel = new TaskPanel(this, atlasRegion);
        // These actors are reused on every show, so their listeners are attached only once, here.
        starImage.addListener(new TaskStarClickListener(this));
        bgImage = new Image(modeBgRegion);
        bgImage.addListener(new LevelSelectClickListener(this));



    }
    @Override
    public void show() {
        super.show();
        // Resets the star to its first frame so a stopped star does not stay on whatever frame it
        // last showed.
        starFrame.setRegion((TextureRegion)this.starRegions.first());
        Log2.log("BeachLanding", "ModeScreen.show<<<", true);
        ((MainActivity)this.context).setViewEnabled(true);
        // A new 800x480 stage is built on every show, after the last one is disposed; the actors
        // created in initOnce are added to it again.
        dispose();
        stage = new Stage(800.0f, 480.0f, false);
        // Defaults to 1, so with nothing stored only the first level is unlocked.
        this.unlockedLevels = PrefsStore.getIntPref("level", 1);
        AtlasRegion region = modeAtlas.findRegion("lock");
        for (int i = 0; i <= lockRegions.length - 1; i++) {
            lockRegions[i] = region;
        }
        for (int i = 0; i <= selectedRegions.length - 1; i++) {
            // Highlights are named modebg_selected1 to modebg_selected8, matching area indexes 0
            // to 7.
            selectedRegions[i] = modeAtlas.findRegion("modebg_selected" + (i + 1));
        }
        this.stage.addActor(bgImage);
        this.nextButton = new LocalTouchButton(new TextureRegionDrawable(nextPageRegions[0]), new TextureRegionDrawable(nextPageRegions[1]));
        // Positions here subtract a region's height from a top-down y, so the actor's top edge
        // lands at that y.
        this.nextButton.setPosition(586.0f, 69.0f - nextPageRegions[0].getRegionHeight());
        this.nextButton.addListener(new ZombieModeClickListener(this));
        stage.addActor(this.nextButton );

        for (int i = 0; i <= selectedImages.length - 1; i++) {
            selectedImages[i] = new Image(this.selectedRegions[i]);
            // Highlights ignore touches so they fall through to bgImage, whose listener does the
            // hit-testing and toggles their visibility.
            selectedImages[i].setTouchable(Touchable.disabled);
            selectedImages[i].setX((float) selectX[i]);
            selectedImages[i].setY(480.0f - selectY[i] - this.selectedRegions[i].getRegionHeight());
            selectedImages[i].setVisible(false);
            stage.addActor(selectedImages[i]);
        }
        // Levels that are not unlocked yet get a lock overlay
        for (int i = 0; i <= lockImages.length - 1; i++) {
            // Lock i covers level i+2, since level 1 is never locked. With unlockedLevels 3, locks
            // 0 and 1 are skipped and locks 2 to 6 are shown.
            if (i > this.unlockedLevels - 2) {
                lockImages[i] = new Image(lockRegions[i]);
                lockImages[i].setTouchable(Touchable.disabled);
                lockImages[i].setX((float) levelX[i]);
                lockImages[i].setY(480.0f - levelY[i] - lockRegions[i].getRegionHeight());
                stage.addActor(lockImages[i]);
            }
        }
        this.backButton = new LocalTouchButton(new TextureRegionDrawable(backUpRegion), new TextureRegionDrawable(backDownRegion));
        this.backButton.setX(29.0f);
        this.backButton.setY(69.0f - backUpRegion.getRegionHeight());
        this.backButton.addListener(new RoleBackClickListener(this));

        // The star only animates while there is an uncollected task award
        SQLiteDatabase database = new EquipDbHelper((Context)Gdx.app).getReadableDatabase();
        // The database is opened only for this check and closed straight after.
        boolean uncollectedAward = TaskTable.hasUncollectedAward(database);
        database.close();
        if (uncollectedAward) {
            this.stateTime = MODE_STATE_TIME_INITIAL;
        }else  {
            this.stateTime = MODE_STATE_TIME_STOP;
        }
        // Actors added later draw on top and are hit first, so the task panel sits above
        // everything else.
        stage.addActor(this.backButton);
        stage.addActor(starImage);
        stage.addActor(taskTileImage);
        stage.addActor(taskPanel);

        Gdx.input.setInputProcessor(stage);

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // stateTime holds the exact value -1 only when show sets it; a running time starts at 0
        // and only grows.
        if (stateTime != MODE_STATE_TIME_STOP) {
            stateTime += Gdx.graphics.getDeltaTime();
            starFrame.setRegion(starAnimation.getKeyFrame(stateTime));
        }

        if (stage != null) {
            stage.act(Gdx.graphics.getDeltaTime());
            stage.draw();
        }

    }
    @Override
    public void dispose() {
        if (stage != null) {
            stage.dispose();
        }
    }
    @Override
    public void pause() {
        Log2.log("BeachLanding", "ModeScreen.pause<<<", true);
    }
    @Override
    public void resume() {
        Log2.log("BeachLanding", "ModeScreen.resume<<<", true);
    }

    @Override
    public void resize(int width, int height) {
        // Keeps the fixed 800x480 virtual size whatever the window size, stretching the stage to
        // fill it.
        if (stage != null) {
            this.stage.setViewport(800.0f, 480.0f, false);
        }
    }
    @Override
    public void hide() {
        Log2.log("BeachLanding", "ModeScreen.pause<<<", true);
    }

}
