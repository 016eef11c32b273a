/*
 * Turns a level number into enemy stats. createBaseConfig builds one fixed profile whose numbers
 * grow linearly with level. createConfig picks per-type base values with a switch, lets flash swap
 * in stronger bases for types 1 to 4 and lets special shorten range, then adds bonusValue to
 * fireChance after the switch. scaleByLevel takes a flat 0.008 off any value for each level. Each
 * call returns a new EnemyStats object.
 */
package com.solnefen.beachlandingfyzx.core;

public final class Balance {
	public static int currentLevel = -1;
	/**
	 * Read only by the special branch of createConfig; nothing in this class writes it.
	 */
	private static float bonusValue = 0.1f;

	public static float scaleByLevel(int level, float value) {
		// Linear and unclamped: value 0.5 at level 10 gives 0.42, and value 0.1 turns negative
		// from level 13 (0.1 - 0.104).
		return value - (level) * 0.008f;
	}

	/**
	 * Level 4 gives health 1360, attack 27, defense 17 and moveStep 0.228.
	 */
	public static EnemyStats createBaseConfig(int level) {
		EnemyStats gameResources = new EnemyStats();
		gameResources.health = 1300 + level * 15;
		gameResources.attack = 15 + 3 * level;
		gameResources.defense = 9 + 2 * level;
		gameResources.moveStep = 0.2f + 0.007f * level;
		// Score is fixed at 80 at every level; fields not set here keep their EnemyStats initial
		// values.
		gameResources.score = 80;
		return gameResources;
	}

	/**
	 * flash raises the base stats of types 1 to 4. special narrows range for types 2 to 4 and adds
	 * bonusValue to fireChance for every type. An unmatched type keeps zero stats apart from that
	 * bonus.
	 */
	public static EnemyStats createConfig(final int level, final int type, final boolean special,
			final boolean flash) {
		// Each case writes the same ten fields, so every matched type gets a full stat set.
		EnemyStats gameResources = new EnemyStats();
		switch (type) {
		case 1: {
			gameResources.range = 260;

			// Reward adds 5 for flash and 6 per level: type 1 flash at level 3 gives 10 + 5 + 18 =
			// 33.
			gameResources.reward = 10 + (flash ? 5 : 0) + level * 6;

			gameResources.health = (flash ? 250 : 90) + level * 15;
			gameResources.attack = (flash ? 15 : 5) + level * 3;
			gameResources.defense = (flash ? 11 : 2) + level * 2;

			// critRate and dodgeRate rise 0.03 per level in every case with no cap here; type 1
			// critRate reaches 1.0 at level 32 (0.04 + 0.96).
			gameResources.critRate = 0.04f + 0.03f * level;

			// moveStep grows 0.007 per level in every type.
			gameResources.moveStep = (flash ? 0.2f : 0.13f) + 0.007f * (level);
			gameResources.dodgeRate = (flash ? 0.1f : 0.05f) + 0.03f * level;
			// Score depends only on type and flash, never on level.
			gameResources.score = 10 + ((flash) ? 20 : 0);
			gameResources.fireChance = flash ? 0.0035f : 0.006f;
			break;
		}
		case 2: {
			gameResources.range = flash ? 260 : 50;
			// special only matters when flash is false, since the flash range stays 260 either
			// way; type 2 special without flash gives 20.
			if (special)
				gameResources.range = flash ? 260 : 20;
			gameResources.reward = 12 + (flash ? 5 : 0) + level * 6;
			gameResources.health = (flash ? 300 : 140) + level * 15;
			// Unlike type 1, attack in types 2 to 4 is the same with or without flash.
			gameResources.attack = 15 + level * 3;
			gameResources.defense = (flash ? 12 : 3) + level * 2;

			gameResources.critRate = 0.09f + 0.03f * level;

			gameResources.moveStep = 0.15f + 0.007f * (level);

			gameResources.dodgeRate = (flash ? 0.2f : 0.1f) + 0.03f * level;
			gameResources.score = 15 + ((flash) ? 25 : 0);
			gameResources.fireChance = flash ? 0.0035f : 0.0055f;
			break;
		}
		case 3: {
			gameResources.range = flash ? 260 : 30;
			if (special)
				gameResources.range = flash ? 260 : 10;
			gameResources.reward = 13 + (flash ? 5 : 0) + level * 6;
			gameResources.health = (flash ? 300 : 160) + level * 15;
			gameResources.attack = 15 + level * 3;
			gameResources.defense = (flash ? 13 : 4) + level * 2;

			gameResources.critRate = 0.19f + 0.03f * level;

			gameResources.moveStep = (flash ? 0.3f : 0.16f) + 0.007f * (level);

			gameResources.dodgeRate = (flash ? 0.3f : 0.2f) + 0.03f * level;
			gameResources.score = 20 + ((flash) ? 30 : 0);
			gameResources.fireChance = flash ? 0.0035f : 0.005f;
			break;
		}
		case 4: {
			gameResources.range = flash ? 260 : 10;
			if (special)
				gameResources.range = flash ? 260 : 0;
			gameResources.reward = 14 + (flash ? 5 : 0) + level * 6;
			gameResources.health = (flash ? 400 : 185) + level * 15;
			gameResources.attack = 15 + level * 3;
			gameResources.defense = (flash ? 14 : 5) + level * 2;

			gameResources.critRate = 0.29f + 0.03f * level;

			// For type 4, flash gives a smaller step than the base form, the reverse of types
			// 1 and 3.
			gameResources.moveStep = (flash ? 0.1f : 0.2f) + 0.007f * (level);

			gameResources.dodgeRate = (flash ? 0.5f : 0.3f) + 0.03f * level;
			gameResources.score = 25 + ((flash) ? 35 : 0);
			gameResources.fireChance = flash ? 0.0035f : 0.0045f;
			break;
		}

		// From here on flash has no effect; special still adds bonusValue after the switch.
		case 5: {
			gameResources.range = 0;
			gameResources.reward = 50 + level * 6;
			gameResources.health = 1000 + level * 15;
			gameResources.attack = 15 + level * 3;
			gameResources.defense = 6 + level * 2;

			// Type 5 critRate reaches 1.0 at level 17 (0.49 + 0.51).
			gameResources.critRate = 0.49f + 0.03f * level;

			gameResources.moveStep = 0.08f + 0.007f * (level);

			gameResources.dodgeRate = 0.5f + 0.03f * level;
			gameResources.score = 50;
			gameResources.fireChance = 0.005f;
			break;
		}

		case 6: {
			gameResources.range = 0;
			gameResources.reward = 60 + level * 6;
			gameResources.health = 1100 + level * 15;
			gameResources.attack = 15 + level * 3;
			gameResources.defense = 7 + level * 2;

			gameResources.critRate = 0.39f + 0.03f * level;

			gameResources.moveStep = 0.09f + 0.007f * (level);

			gameResources.dodgeRate = 0.40f + 0.03f * level;
			gameResources.score = 60;
			gameResources.fireChance = 0.0045f;
			break;
		}

		case 7: {
			gameResources.range = 0;
			gameResources.reward = 70 + level * 6;
			gameResources.health = 1200 + level * 15;
			gameResources.attack = 15 + level * 3;
			gameResources.defense = 8 + level * 2;

			gameResources.critRate = 0.39f + 0.03f * level;

			gameResources.moveStep = 0.1f + 0.007f * (level);

			gameResources.dodgeRate = 0.30f + 0.03f * level;
			gameResources.score = 70;
			gameResources.fireChance = 0.004f;
			break;
		}

		// Case order in a switch does not matter, so 9 before 8 changes nothing.
		case 9: {
			gameResources.range = 0;
			gameResources.reward = 80 + level * 6;
			gameResources.health = 1400 + level * 15;
			gameResources.attack = 15 + level * 3;
			gameResources.defense = 10 + level * 2;

			gameResources.critRate = 0.39f + 0.03f * level;

			gameResources.moveStep = 0.12f + 0.007f * (level);

			gameResources.dodgeRate = 0.40f + 0.03f * level;
			gameResources.score = 100;
			gameResources.fireChance = 0.0035f;
			break;
		}

		// Type 8 has stats here, but EnemyConfig.create has no frame case for it.
		case 8: {
			gameResources.range = 260;
			gameResources.reward = 20 + 6 * level;
			gameResources.health = 600 + level * 15;
			gameResources.attack = 15 + level * 3;
			gameResources.defense = 15 + level * 2;

			gameResources.critRate = 0.29f + 0.03f * level;

			gameResources.moveStep = 0.08f + 0.007f * (level);

			gameResources.dodgeRate = 0.5f + 0.03f * level;
			gameResources.score = 70;
			gameResources.fireChance = 0.0035f;
			break;
		}
		}
		// The 0.1 bonus is far larger than the base chances of 0.0035 to 0.006. Type 1 with special
		// fires at 0.106.
		if (special)
			gameResources.fireChance += bonusValue;
		return gameResources;
	}
}
