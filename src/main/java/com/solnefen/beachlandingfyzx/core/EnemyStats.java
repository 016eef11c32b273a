/*
 * Holds one enemy's per-level numbers as plain public fields with no logic; the first six are
 * whole numbers.
 */
package com.solnefen.beachlandingfyzx.core;

/**
 * One enemy's stats for a level, filled by Balance.
 */
public final class EnemyStats {
	public int range;
	public int reward;
	public int health;
	public int attack;
	public int defense;
	public int score;
	public float critRate;
	public float moveStep;
	public float dodgeRate;
	public float fireChance;
}
