/*
 * Actor holding a weapon's tier, kind, range, ammo and sound name, set in one call to applyConfig.
 * A four-element config marks a dual weapon with ammo, and any other length resets ammo to 0.
 */
package com.solnefen.beachlandingfyzx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Weapon data container.
 */
public final class Weapon extends Actor {

  private int kind;
  private int tier;
  private int range;
  private int ammo = 0;
  private boolean dual = false;
  private String soundName;

  public final int getKind() { return kind; }
  public final void setRange(final int attackRange) { range = attackRange; }

  /**
   * Apply weapon configuration.
   * @param config [tier, kind, range] or [tier, kind, range, ammo]
   */
  public final void applyConfig(final int[] config) {
    tier = config[0];
    kind = config[1];
    range = config[2];
    if (config.length == 4) {
      ammo = config[3];
      dual = true;
      // Tier 0 or 1 takes the first sound, and higher tiers the second. E.g. {2, 1, 300, 5} gives
      // dual, ammo 5, "huopao3".
      if (config[0] <= 1) {
        soundName = "huopao12";
      } else {
        soundName = "huopao3";
      }
    } else {
      dual = false;
      ammo = 0;
      if (config[0] <= 1) {
        soundName = "jiqiang12";
      } else {
        soundName = "jiqiang34";
      }
    }
  }

  public final int getRange() { return range; }
  public final int getAmmo() { return ammo; }
  public final int getTier() { return tier; }
  public final boolean isDual() { return dual; }
  public final String getSoundName() { return soundName; }
}
