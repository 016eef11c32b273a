/*
 * Draws a rank badge made of three parts: the rank's own background region, that rank's experience
 * cost from GameConfig.levelCosts shown as digits, and a tag once the stored total experience
 * reaches that cost. Total experience is read from preferences only in the constructor, so the tag
 * reflects the value at construction. Hit testing returns the badge only while the screen is
 * touched and the point lies strictly inside its bounds.
 */
package com.solnefen.beachlandingfyzx.actors;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.beachlandingfyzx.config.GameConfig;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

/**
 * Rank badge showing the experience a rank requires.
 */
public final class LevelBadge extends Image {

  private Context context = null;
  private int level = 0;
  private RegionAtlas bgAtlas = null;
  private RegionAtlas screenAtlas = null;
  private RegionAtlas digitAtlas = null;
  private TextureRegion junxianRegion = null;
  private TextureRegion tagRegion = null;
  private DigitDisplay label;
  private boolean active = false;
  private int experience;

  public LevelBadge(final Context context, final int level) {
    this.context = context;
    this.level = level;
    bgAtlas = ResourceManager.loadAtlas("image/zhuangbei_bg_screen.atlas");
    screenAtlas = ResourceManager.loadAtlas("image/zhuangbei_screen.atlas");
    // Region names count from one, so level 0 uses suffix 1.
    junxianRegion = bgAtlas.findRegion("zhuangbei_junxian" + (level + 1));
    tagRegion = screenAtlas.findRegion("zhuangbei_junxian_tag");
    experience = PrefsStore.getIntPref("experiences_total", 0);
    digitAtlas = ResourceManager.loadAtlas("image/digit_display.atlas");
    // The label is not added as a child; draw positions and draws it by hand every frame.
    label = new DigitDisplay(digitAtlas);
  }

  @Override
  public final void draw(final SpriteBatch batch, final float parentAlpha) {
    validate();
    final Color color = getColor();
    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

    final float badgeX = getX();
    final float badgeY = getY();
    batch.draw(junxianRegion, badgeX + getImageX(), badgeY + getImageY(),
        junxianRegion.getRegionWidth(), junxianRegion.getRegionHeight());

    // The digits sit 48 units right and 19 up from the image origin.
    label.setPosition(getX() + getImageX() + 48.0F, getY() + getImageY() + 19.0F);
    label.setText(String.valueOf(GameConfig.levelCosts[level]));

    if (experience >= GameConfig.levelCosts[level]) {
      // The tag's x works out to badgeX + 55 and ignores the image offset used for the background.
      batch.draw(tagRegion, 150.0F + badgeX - 95.0F, badgeY + 40.0F,
          tagRegion.getRegionWidth(), tagRegion.getRegionHeight());
    }

    label.setScaleSpacing(0.75F, 12.0F);
    label.draw(batch, parentAlpha);
  }

  @Override
  public final Actor hit(final float x, final float y, final boolean touchable) {
    Actor result = this;
    // With no touch down, nothing is hit, even inside the bounds.
    if (!Gdx.input.isTouched()) {
      result = null;
    } else if (x <= getX() || x >= getX() + getWidth() ||
               y <= getY() || y >= getY() + getHeight()) {
      result = null;
    }
    return result;
  }
}
