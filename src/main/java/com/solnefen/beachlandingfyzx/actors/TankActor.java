/*
 * Tank enemy built from game_screen atlas regions. The constructor picks a hit sound by variant
 * and passes the atlas, both health-bar regions and that sound to EnemyConfig.create for
 * Enemy.setup. isStationary is true when this tank overlaps another visible, living active enemy
 * with a lower y. initAssets makes the tank transparent and fades it in over five seconds. reset
 * registers it in Registry.activeEnemies without duplicates.
 */
package com.solnefen.beachlandingfyzx.actors;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.solnefen.beachlandingfyzx.core.DeviceUtils;
import com.solnefen.beachlandingfyzx.core.EnemyConfig;
import com.solnefen.beachlandingfyzx.core.EnemyStats;
import com.solnefen.beachlandingfyzx.core.Registry;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.entity.Enemy;
import com.solnefen.beachlandingfyzx.c.GameObject;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

import java.util.ArrayList;

/**
 * Tank enemy - variants 5-7 differ by hit sound.
 */
public final class TankActor extends Enemy {

  private RegionAtlas atlas = null;
  private TextureRegion emptyBloodRegion = null;
  private TextureRegion bloodRegion = null;
  private TextureRegion[] attackFrames = null;
  private AlphaAction fadeAction;

  public TankActor(final Context context, final int variant, final float x, final float y,
      final EnemyStats resources) {
    super();
    atlas = ResourceManager.loadAtlas("image/game_screen.atlas");
    attackFrames = new TextureRegion[5];
    emptyBloodRegion = atlas.findRegion("tank_blood_null");
    bloodRegion = atlas.findRegion("tank_blood");
    attackFrames[0] = atlas.findRegion("tank_attack01");
    attackFrames[1] = atlas.findRegion("tank_attack02");
    attackFrames[2] = atlas.findRegion("tank_attack03");
    attackFrames[3] = atlas.findRegion("tank_attack04");
    attackFrames[4] = atlas.findRegion("tank_attack05");

    // Variants other than 5, 6 and 7 leave tankSound null when it is passed to EnemyConfig.create.
    String tankSound = null;
    switch (variant) {
      case 5:
        tankSound = "hitplayer_tank1";
        break;
      case 6:
        tankSound = "hitplayer_tank2";
        break;
      case 7:
        tankSound = "hitplayer_tank3";
        break;
    }

    setup(context, EnemyConfig.create(variant, atlas, x, y, 185.0F, 2.0F,
        new TextureRegion[] { emptyBloodRegion, bloodRegion }, 0.08F, 0.1F, 0.2F, tankSound),
        resources);
  }

  @Override
  public final boolean isStationary() {
    boolean covered = false;
    for (final GameObject enemy : (ArrayList<GameObject>) Registry.activeEnemies) {
      // Skips hidden, dead and self entries, so a tank never blocks itself.
      if (!enemy.isVisible() || enemy.isDead() || enemy == this) {
        continue;
      }
      // The stop applies only to the tank with the greater y; the lower one in an overlapping pair
      // keeps moving.
      if (DeviceUtils.actorsOverlap(this, enemy) && getY() > enemy.getY()) {
        covered = true;
        break;
      }
    }
    return covered;
  }

  @Override
  public final void onDeath() {
    ResourceManager.playSound("tankboom");
  }

  @Override
  public final void initAssets() {
    // Drops the previous fade so repeated calls do not stack two fades.
    if (fadeAction != null) {
      removeAction(fadeAction);
    }
    setColor(1.0F, 1.0F, 1.0F, 0.0F);
    fadeAction = Actions.fadeIn(5.0F);
    addAction(fadeAction);
  }

  @Override
  public final void reset(final float x, final float y, final EnemyStats resources) {
    super.reset(x, y, resources);
    // The contains check keeps a reused tank from being listed twice.
    if (!Registry.activeEnemies.contains(this)) {
      Registry.activeEnemies.add(this);
    }
  }
}
