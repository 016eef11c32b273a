/*
 * Abstract 800 by 480 overlay that starts hidden at y=480. slideIn moves it down to 0, and
 * slideOut moves it back up. It holds a task image, a close button and a scrolling grid with one
 * RewardPanel per GameConfig.levelConfig entry. loadRecords fills panel i from database task
 * record i. Touch is disabled while a slide runs and re-enabled by PanelOpenAction or
 * PanelCloseAction when the slide ends; the close action also hides the panel. slideOut first
 * tells onResult whether any award is still uncollected.
 */
package com.solnefen.beachlandingfyzx.actors;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.solnefen.beachlandingfyzx.config.GameConfig;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.database.EquipDbHelper;
import com.solnefen.beachlandingfyzx.database.TaskTable;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

/**
 * Mode panel with slide animation, reward grid, and close button.
 */
public abstract class ModePanel extends Group {

  private Image background;
  private Image taskImage;
  private Image closeImage;
  private ItemGrid itemGrid;

  public ModePanel(final TextureRegion bgRegion) {
    super();
    background = new Image(bgRegion);
    taskImage = new Image(ResourceManager.loadAtlas("image/mode_screen.atlas").findRegion("task"));
    closeImage = new Image(
        ResourceManager.loadAtlas("image/mode_screen.atlas").findRegion("close"));

    // Centres the task image on (400, 240), the middle of the 800 by 480 panel.
    taskImage.setPosition(400.0F - taskImage.getWidth() / 2.0F,
        240.0F - taskImage.getHeight() / 2.0F);
    // Puts the close button 30 units in from the task image's top-right corner.
    closeImage.setPosition(taskImage.getWidth() / 2.0F + 400.0F - 30.0F,
        taskImage.getHeight() / 2.0F + 240.0F - 30.0F);

    setWidth(800.0F);
    setHeight(480.0F);
    setPosition(0.0F, 480.0F);

    itemGrid = new ItemGrid();
    itemGrid.setWidth(541.0F);
    itemGrid.setHeight(245.0F);
    itemGrid.setPosition(129.5F, 92.5F);
    itemGrid.resetPadding();
    background.setPosition(0.0F, 0.0F);
    setVisible(false);

    // One asset bundle is shared by every RewardPanel in the grid.
    final UiAssets panelAssets = new UiAssets();
    final RegionAtlas modeAtlas = ResourceManager.loadAtlas("image/mode_screen.atlas");
    panelAssets.claimRegion = modeAtlas.findRegion("got");
    panelAssets.completeRegion = modeAtlas.findRegion("get_award");
    panelAssets.font = ResourceManager.loadFont("data/songti23.fnt");
    panelAssets.coinRegion = modeAtlas.findRegion("gold");
    panelAssets.progressFrameRegion = modeAtlas.findRegion("progress_empty");
    panelAssets.progressBarRegion = modeAtlas.findRegion("progress_full");
    panelAssets.coinRegion = modeAtlas.findRegion("gold");

    // loadRecords depends on this count, since it reads panel i for each config index.
    for (int i = 0; i < GameConfig.levelConfig.length; i++) {
      itemGrid.addItem(new RewardPanel(panelAssets));
    }

    closeImage.addListener(new PanelCloseListener(this));
    addActor(taskImage);
    addActor(closeImage);
    addActor(itemGrid);
  }

  @Override
  public void act(final float delta) {
    // While hidden, no actions advance, which is why slideIn makes the panel visible before it
    // adds its move.
    if (isVisible()) {
      super.act(delta);
    }
  }

  /** Subclass overrides to handle the award state read when the panel closes */
  public abstract void onResult(boolean success);

  public final void loadRecords() {
    // The cast works only when the running application is an Android Context.
    final EquipDbHelper dbHelper = new EquipDbHelper((Context) Gdx.app);
    final SQLiteDatabase db = dbHelper.getReadableDatabase();
    final Array records = TaskTable.getAllTaskRecords(db);
    db.close();
    for (int i = 0; i < GameConfig.levelConfig.length; i++) {
      // Each record is a comma-separated string of at least six integers, and fields 4 and 5 are
      // true only when they equal 1. There must be at least levelConfig.length records.
      final String[] parts = ((String) records.get(i)).split(",");
      ((RewardPanel) itemGrid.getItem(i)).setRewardInfo(
          Integer.valueOf(parts[0]).intValue(),
          Integer.valueOf(parts[1]).intValue(),
          Integer.valueOf(parts[2]).intValue(),
          Integer.valueOf(parts[3]).intValue(),
          Integer.valueOf(parts[4]).intValue() == 1,
          Integer.valueOf(parts[5]).intValue() == 1);
    }
  }

  public final void slideIn() {
    // Cancels a close still in flight, so its end step cannot hide the panel after it reopens.
    clearActions();
    setVisible(true);
    setTouchable(Touchable.disabled);
    final MoveToAction openAction = new PanelOpenAction(this);
    openAction.setPosition(0.0F, 0.0F);
    openAction.setDuration(0.1F);
    openAction.setInterpolation(Interpolation.swing);
    addAction(openAction);
  }

  public final void slideOut() {
    final EquipDbHelper dbHelper = new EquipDbHelper((Context) Gdx.app);
    final SQLiteDatabase db = dbHelper.getReadableDatabase();
    // The award state is read and reported before the slide starts, and the database is closed
    // afterwards.
    onResult(TaskTable.hasUncollectedAward(db));
    db.close();

    setTouchable(Touchable.disabled);
    final MoveToAction closeAction = new PanelCloseAction(this);
    closeAction.setPosition(0.0F, 480.0F);
    closeAction.setDuration(0.2F);
    closeAction.setInterpolation(Interpolation.swing);
    addAction(closeAction);
  }

  @Override
  public void draw(final SpriteBatch batch, final float parentAlpha) {
    // The background is drawn first so the children appear on top of it.
    background.draw(batch, parentAlpha);
    super.draw(batch, parentAlpha);
  }
}
