/*
 * Holds a unit's combat numbers, fixed by level 0 to 4 in the constructor, plus its current HP,
 * freeze flag and cooldown. Levels outside 0 to 4 leave HP, max HP, armor and attack at zero, so
 * isDead is true from the start.
 */
package com.solnefen.beachlandingfyzx.actors;

/**
 * Combat unit stats - HP, armor, attack, speed per unit type.
 */
public final class UnitStats {

  private int level;
  private int hp = 0;
  private int armor = 0;
  private int maxHp = 0;
  private float speed;
  private int attack;
  private float cooldown = 0.0F;
  private boolean frozen = false;

  public UnitStats(final int level) {
    this.level = level;
    if (level == 0) {
      hp = 450;
      maxHp = 450;
      armor = 20;
      attack = 55;
      speed = 0.0F;
    }
    if (level == 1) {
      hp = 700;
      maxHp = 700;
      armor = 50;
      attack = 75;
      speed = 0.0F;
    }
    if (level == 2) {
      hp = 900;
      maxHp = 900;
      armor = 55;
      attack = 85;
      speed = 0.0F;
    }
    if (level == 3) {
      hp = 1100;
      maxHp = 1100;
      armor = 60;
      attack = 100;
      speed = 0.0F;
    }
    if (level == 4) {
      hp = 1300;
      maxHp = 1300;
      armor = 65;
      attack = 100;
      speed = 0.0F;
    }
    frozen = false;
    cooldown = 0.0F;
  }

  /** Apply armor damage reduction then subtract from HP */
  public final void takeDamage(final int rawDamage) {
    // Armor is a percent cut, then a flat 0.2 factor, truncated. E.g. raw 100 with armor 20 deals
    // 100*80/100*0.2 = 16, while raw 10 with armor 55 gives 0.9, truncated to 0.
    final int finalDamage = (int) (rawDamage * (100.0F - armor) / 100.0F * 0.2);
    hp -= finalDamage;
  }

  /**
   * Sets HP back to the level's maximum; frozen and cooldown are untouched.
   */
  public final void restoreHp() { hp = maxHp; }
  public final boolean isDead() { return hp <= 0; }
  public final boolean isFrozen() { return frozen; }
  public final void setFrozen(final boolean isFrozen) { frozen = isFrozen; }
  public final void setCooldown(final float newCooldown) { cooldown = newCooldown; }

  public final float getCooldown() { return cooldown; }
  public final int getHp() { return hp; }
  public final int getMaxHp() { return maxHp; }
  public final float getSpeed() { return speed; }
  public final int getAttack() { return attack; }
}
