/*
 * Card for one of five roles, indexed 0 to 4. It draws a per-role background and four stat bars
 * whose fill widths depend on the index. While the role is locked it also draws a shadow, a button
 * image and the unlock price. isUnlocked reads RoleStore on every call, so after a purchase the
 * next draw removes the lock image and price label. RoleCardListener handles clicks through the
 * package-visible fields index, selected, data, coins, price, context and listener.
 */
package com.solnefen.beachlandingfyzx.actors;

import android.content.Context;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.beachlandingfyzx.Initializable;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.database.RoleStore;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

/**
 * Character selection card with stats and unlock state.
 */
public final class RoleCard extends Group {

  int index = 0;
  boolean selected = false;
  Initializable listener;
  RoleStore data;
  /**
   * Holds the coin balance the listener read on its last click on a locked card.
   */
  int coins;
  int price;
  Context context = null;
  private RegionAtlas atlas = null;
  private DigitDisplay costLabel;
  private TextureRegion buttonRegion = null;
  private TextureRegion bgRegion = null;
  private TextureRegion textRegion = null;
  private TextureRegion atkRegion = null;
  private TextureRegion defRegion = null;
  private TextureRegion bloodRegion = null;
  private TextureRegion dodgeRegion = null;
  private TextureRegion barRegion = null;
  private TextureRegion shadowRegion = null;
  private Image lockImage;
  private int defBarWidth;
  private int atkBarWidth;
  private int bloodBarWidth;
  private int dodgeBarWidth;

  public RoleCard(final Context context, final int index, final RoleStore data) {
    super();
    this.context = context;
    this.index = index;
    this.data = data;
    atlas = ResourceManager.loadAtlas("image/role_screen.atlas");
    bgRegion = atlas.findRegion("rolebg_role" + (index + 1));
    textRegion = atlas.findRegion("text");
    atkRegion = atlas.findRegion("atk");
    defRegion = atlas.findRegion("def");
    bloodRegion = atlas.findRegion("blood");
    dodgeRegion = atlas.findRegion("dodge");
    barRegion = atlas.findRegion("bottom_bar");

    // Bar widths step in units of 30. Index 0 never sets price, so it stays 0. Any index outside 0
    // to 4 leaves every width and the price at 0.
    switch (index) {
      case 0:
        defBarWidth = 30;
        atkBarWidth = 30;
        bloodBarWidth = 30;
        dodgeBarWidth = 0;
        break;
      case 1:
        defBarWidth = 60;
        atkBarWidth = 60;
        bloodBarWidth = 30;
        dodgeBarWidth = 30;
        price = 50000;
        break;
      case 2:
        defBarWidth = 60;
        atkBarWidth = 60;
        bloodBarWidth = 60;
        dodgeBarWidth = 60;
        price = 80000;
        break;
      case 3:
        defBarWidth = 90;
        atkBarWidth = 60;
        bloodBarWidth = 90;
        dodgeBarWidth = 60;
        price = 120000;
        break;
      case 4:
        defBarWidth = 90;
        atkBarWidth = 90;
        bloodBarWidth = 90;
        dodgeBarWidth = 90;
        price = 200000;
        break;
    }

    // The lock actors exist only if the role was locked at construction; otherwise costLabel and
    // lockImage stay null, which draw checks.
    if (!isUnlocked()) {
      buttonRegion = atlas.findRegion("role_bt");
      shadowRegion = atlas.findRegion("role_shadow");
      costLabel = new DigitDisplay(atlas);
      costLabel.setText(String.valueOf(price));
      costLabel.setScaleSpacing(1.0F, 15.0F);
      lockImage = new Image(buttonRegion);
      addActor(lockImage);
      addActor(costLabel);
    }

    // Without a transform, children are drawn offset by the card's position, so the fixed child
    // positions set in draw count from the card's corner.
    setTransform(false);
    addListener(new RoleCardListener(this, index));
  }

  /**
   * Unknown indexes fall back to the first role's flag.
   */
  final boolean isUnlocked() {
    boolean unlocked = true;
    switch (index) {
      case 0:
        unlocked = data.getRole1() == 1;
        break;
      case 1:
        unlocked = data.getRole2() == 1;
        break;
      case 2:
        unlocked = data.getRole3() == 1;
        break;
      case 3:
        unlocked = data.getRole4() == 1;
        break;
      case 4:
        unlocked = data.getRole5() == 1;
        break;
      default:
        unlocked = data.getRole1() == 1;
        break;
    }
    return unlocked;
  }

  @Override
  public final void draw(final SpriteBatch batch, final float parentAlpha) {
    final Color color = getColor();
    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
    final float x = getX();
    final float y = getY();
    batch.draw(bgRegion, x, y, bgRegion.getRegionWidth(), bgRegion.getRegionHeight());
    batch.draw(textRegion, 35.0F + x, 28.0F + y);

    // Rows sit 24 units apart, with atk at 104, def 80, blood 56 and dodge 32. Each fill starts 2
    // units right of and above its frame, e.g. index 3 fills def 90 units wide.
    batch.draw(barRegion, x + 86.0F, 104.0F + y);
    batch.draw(atkRegion, x + 88.0F, y + 106.0F, atkBarWidth, atkRegion.getRegionHeight());

    batch.draw(barRegion, x + 86.0F, 80.0F + y);
    batch.draw(defRegion, x + 88.0F, y + 82.0F, defBarWidth, defRegion.getRegionHeight());

    batch.draw(barRegion, x + 86.0F, 56.0F + y);
    batch.draw(bloodRegion, x + 88.0F, y + 58.0F, bloodBarWidth, bloodRegion.getRegionHeight());

    batch.draw(barRegion, x + 86.0F, y + 32.0F);
    batch.draw(dodgeRegion, x + 88.0F, y + 34.0F, dodgeBarWidth, dodgeRegion.getRegionHeight());

    if (!isUnlocked()) {
      batch.draw(shadowRegion, x, y, shadowRegion.getRegionWidth(), shadowRegion.getRegionHeight());
    }

    // Child positions are reapplied every frame before children are drawn.
    if (costLabel != null) {
      costLabel.setPosition(83.0F, 216.0F);
    }
    if (lockImage != null) {
      if (isUnlocked()) {
        removeActor(lockImage);
      } else {
        lockImage.setPosition(32.0F, 198.0F);
      }
    }
    if (costLabel != null && isUnlocked()) {
      removeActor(costLabel);
    }

    // Children come after the shadow, so the lock button and price show above it.
    super.draw(batch, parentAlpha);
  }

  /**
   * Clears only the selection flag.
   */
  public final void deselect() { selected = false; }

  public final void setListener(final Initializable initListener) {
    listener = initListener;
  }
}
