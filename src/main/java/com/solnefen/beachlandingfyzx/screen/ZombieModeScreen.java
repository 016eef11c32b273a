/*
 * Runs the zombie level-select map. initOnce builds the stage, regions, background and back button
 * once. Each show reads the saved level to set the lock flags and puts the actors on the stage.
 * render draws the stage and then overlays the highlight, zombie sprites and locks in one extra
 * batch pass. The tile index links modeRegions, touchPositions, lockPositions and unlocked, so all
 * four must keep eight rows in the same order. The package-private fields are shared with this
 * screen's listeners.
 */
package com.solnefen.beachlandingfyzx.screen;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.ui.AtlasRegion;
import com.solnefen.beachlandingfyzx.ui.LocalTouchButton;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

/**
 * Eight mode tiles over one background image. Tiles are drawn in render rather than as actors, and
 * a lock icon marks each flagged tile.
 */
public final class ZombieModeScreen extends BaseScreen {
   /**
    * The main_screen atlas, used here only for the back button's up and down regions.
    */
   private RegionAtlas modeAtlas;
   /**
    * The mode_screen atlas, which supplies the lock icon, the tile highlights and the zombie
    * frames.
    */
   private RegionAtlas modeAtlas2;
   private TextureRegion lockRegion;
   private Stage stage;
   private Image background;
   /**
    * Copy of the "level" preference, refreshed on every show.
    */
   int level;
   /**
    * One highlight region per tile, filled in initOnce in tile order 0 to 7.
    */
   TextureRegion[] modeRegions;
   /**
    * Starts at (-1, -1, -1), so no highlight is drawn until something sets it. Its x and y are the
    * draw position in stage units.
    */
   Vector3 selectedPosition;
   /**
    * Each row is a bottom-left corner in 800x480 stage units with y pointing up, indexed by tile 0
    * to 7.
    */
   int[][] touchPositions;
   /**
    * The bottom-left draw point of each tile's lock icon, using the same index as touchPositions.
    */
   private int[][] lockPositions;
   /**
    * Has five rows, so the atlas must hold no more than five "zombie" regions, or render reads
    * past the end.
    */
   private int[][] zombiePositions;
   /**
    * Every region named "zombie" in modeAtlas2, drawn in order at the rows of zombiePositions.
    */
   private Array zombieRegions;
   /**
    * A true entry means render draws a lock over that tile. show recomputes all eight entries from
    * level.
    */
   boolean[] unlocked;
   private LocalTouchButton backButton;
   /**
    * Cast to MainActivity in show, so it must be one.
    */
   Context context;

   /**
    * Only fills the position tables and empty arrays. No stage, atlas or region exists until
    * initOnce runs.
    */
   public ZombieModeScreen(Context context) {
      // Sizes the lock-flag array, which render then walks in full.
      byte modeCount = 8;
      this.context = null;
      this.modeAtlas = null;
      this.modeAtlas2 = null;
      this.level = 0;
      this.modeRegions = new TextureRegion[8];
      this.selectedPosition = new Vector3(-1.0F, -1.0F, -1.0F);
      int[] row0 = new int[]{609, 70};
      int[] row1 = new int[]{478, 135};
      int[] row2 = new int[]{544, 297};
      int[] row3 = new int[]{328, 276};
      int[] row4 = new int[]{128, 283};
      int[] row5 = new int[]{73, 111};
      int[] row6 = new int[]{241, 104};
      int[] row7 = new int[]{215, 23};
      this.touchPositions = new int[][]{row0, row1, row2, row3, row4, row5, row6, row7};
      // The row variables are reused for the lock icon draw points.
      row0 = new int[]{676, 98};
      row1 = new int[]{504, 145};
      row2 = new int[]{623, 317};
      row3 = new int[]{382, 327};
      row4 = new int[]{146, 309};
      row5 = new int[]{104, 137};
      row6 = new int[]{341, 140};
      row7 = new int[]{252, 50};
      this.lockPositions = new int[][]{row0, row1, row2, row3, row4, row5, row6, row7};
      // The zombie sprite draw points, one row per zombie region.
      row0 = new int[]{641, 97};
      row1 = new int[]{583, 323};
      row2 = new int[]{130, 308};
      row3 = new int[]{78, 131};
      row4 = new int[]{307, 136};
      this.zombiePositions = new int[][]{row0, row1, row2, row3, row4};
      this.unlocked = new boolean[modeCount];
      this.backButton = null;
      this.context = context;
   }

   /**
    * Only the stage is released here; the atlases and regions are left as they are.
    */
   public final void dispose() {
      // The stage is null if initOnce never ran.
      if(this.stage != null) {
         this.stage.dispose();
      }

   }

   public final void hide() {
   }

   /**
    * Must run before show and render, because both use the stage, regions and buttons created
    * here.
    */
   public final void initOnce() {
      super.initOnce();
      // Every hard-coded position in this screen assumes this fixed 800x480 stage size.
      this.stage = new Stage(800.0F, 480.0F);
      this.modeAtlas = ResourceManager.loadAtlas("image/main_screen.atlas");
      this.modeAtlas2 = ResourceManager.loadAtlas("image/mode_screen.atlas");
      RegionAtlas bgAtlas = ResourceManager.loadAtlas("image/mode_bg_screen.atlas");
      this.lockRegion = this.modeAtlas2.findRegion("lock");
      // Maps tile index to atlas suffix, e.g. tile 0 uses "modebg_selected8" and tile 7 uses
      // "modebg_selected1".
      int[] regionOrder = new int[]{8, 2, 3, 5, 4, 7, 6, 1};

      for(int index = 0; index < 8; ++index) {
         this.modeRegions[index] = this.modeAtlas2.findRegion("modebg_selected" + regionOrder[index]);
      }

      this.zombieRegions = this.modeAtlas2.findRegions("zombie");
      this.background = new Image(bgAtlas.findRegion("zombie_bg"));
      // The background sits at the stage origin and, being added first in show, lies under the
      // back button.
      this.background.setPosition(0.0F, 0.0F);
      TextureRegion backUp = this.modeAtlas.findRegion("all_button_back_up");
      AtlasRegion backDown = this.modeAtlas.findRegion("all_button_back_down");
      this.backButton = new LocalTouchButton(backUp, backDown);
      this.backButton.setX(29.0F);
      // Y is the bottom edge, so this puts the button's top edge at y = 69.
      this.backButton.setY(69.0F - (float)backUp.getRegionHeight());
      // The back button's listener receives this screen.
      this.backButton.addListener(new BackToModeListener(this));
      // Tile hits are resolved on the background because the tiles themselves take no input.
      this.background.addListener(new LevelSelectListener(this));
   }

   // Tests whether the point lies within the mode region at the given index.
   static boolean isInsideButton(ZombieModeScreen screen, int index, float x, float y) {
      // Bounds use the highlight region's size at the tile's touch position; index must be 0 to 7.
      Log2.debug("TAG", "x=" + x + "==y=" + y);
      TextureRegion region = screen.modeRegions[index];
      float left = (float)screen.touchPositions[index][0];
      float bottom = (float)screen.touchPositions[index][1];
      float width = (float)region.getRegionWidth();
      float height = (float)region.getRegionHeight();
      Log2.debug("TAG", "width=" + width);
      Log2.debug("TAG", "height=" + height);
      // Edges count as inside. For example, tile 0 at (609, 70) with a highlight 100 wide accepts
      // x from 609 to 709.
      return x >= left && x <= left + width && y >= bottom && y <= bottom + height;
   }

   public final void pause() {
   }

   /**
    * The stage is drawn first, so the background lies under everything drawn after it.
    */
   public final void render(float delta) {
      Gdx.gl.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
      Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
      this.stage.act();
      this.stage.draw();
      // Stage.draw has already begun and ended the stage's batch, so this opens it again and the
      // end below must pair with it.
      this.stage.getSpriteBatch().begin();
      // An x of -1 means nothing is selected; z holds the selected tile index.
      if(this.selectedPosition.x != -1.0F) {
         this.stage.getSpriteBatch().draw(this.modeRegions[(int)this.selectedPosition.z], this.selectedPosition.x, this.selectedPosition.y);
      }

      for(int index = 0; index < this.zombieRegions.size; ++index) {
         this.stage.getSpriteBatch().draw((TextureRegion)this.zombieRegions.get(index), (float)this.zombiePositions[index][0], (float)this.zombiePositions[index][1]);
      }

      boolean[] flags;
      // flags is the unlocked array, whose length is always 8, as set in the constructor.
      int count = (flags = this.unlocked).length;

      for(int index = 0; index < count; ++index) {
         // A true entry draws the lock icon over that tile.
         if(flags[index]) {
            this.stage.getSpriteBatch().draw(this.lockRegion, (float)this.lockPositions[index][0], (float)this.lockPositions[index][1]);
         }
      }

      this.stage.getSpriteBatch().end();
   }

   public final void resize(int width, int height) {
   }

   public final void resume() {
   }

   /**
    * Runs on every show, so the lock flags are recomputed from preferences and the actors are
    * added again each time.
    */
   public final void show() {
      super.show();
      ((MainActivity)this.context).setViewEnabled(true);
      // The value 1 is passed as the default for when no level is stored.
      this.level = PrefsStore.getIntPref("level", 1);

      for(int index = 0; index < 8; ++index) {
         this.unlocked[index] = true;
         // Tile i is cleared once level is at least i + 9. For example, level 9 clears tile 0,
         // level 16 clears all eight, and the default of 1 flags them all.
         if(this.level - 9 >= index) {
            this.unlocked[index] = false;
         }
      }

      // Adding an actor that is already on the stage moves it rather than duplicating it. The back
      // button, added last, is hit-tested first.
      this.stage.addActor(this.background);
      this.stage.addActor(this.backButton);
      // Routes touches to the stage, so the background and button listeners receive them.
      Gdx.input.setInputProcessor(this.stage);
   }
}
