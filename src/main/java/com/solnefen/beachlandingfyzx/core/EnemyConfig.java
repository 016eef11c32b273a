/*
 * Builds the per-enemy bundle that combines a screen position and stats with the four
 * FrameAnimations used to draw it. create() looks up atlas regions by type into an EnemyBuildData
 * and turns each frame list into a FrameAnimation. It then passes everything to the constructor,
 * which copies only type, isInfantry and hasEffects out of the build data. The stat fields start
 * at zero, so they must be assigned after creation, and the position and the other non-final
 * fields can change later.
 */
package com.solnefen.beachlandingfyzx.core;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

/**
 * Holds one enemy's position, stats and its death, attack, move and hit animations.
 */
public final class EnemyConfig {
	public float x;
	public float y;
	public float dodgeRate;
	/**
	 * Stored by reference from the caller; the array is not copied.
	 */
	public final TextureRegion[] bloodRegions;
	public int score;
	public int defense;
	public float health;
	public int reward;
	public float range;
	/**
	 * maxY and fireInterval are fixed at construction, while the position and the stat fields stay
	 * writable.
	 */
	public final float maxY;
	public final float fireInterval;

	public float critRate;
	public float fireChance;
	public float moveStep;
	public int type;
	/**
	 * create() sets this for types 4 and below, the same boundary that picks the infantry hit and
	 * death frames.
	 */
	public final boolean isInfantry;
	public int attack;
	public final String name;
	/**
	 * create() never sets data.hasEffects, so configs built there take EnemyBuildData's starting
	 * value.
	 */
	public final boolean hasEffects;

	// 死亡
	public FrameAnimation deathAnim = null;

	// 攻击
	public FrameAnimation attackAnim = null;

	public FrameAnimation moveAnim = null;
	public FrameAnimation hitAnim = null;

	/**
	 * Only type, isInfantry and hasEffects come from data. defense, health, range and the other stat
	 * fields stay zero until they are assigned.
	 */
	public EnemyConfig(float x, float y, float maxY, float fireInterval, EnemyBuildData data, final TextureRegion[] bloodRegions,
			FrameAnimation deathAnim, FrameAnimation attackAnim, FrameAnimation moveAnim, FrameAnimation hitAnim,
			String name) {
		this.x = x;
		this.y = y;
		this.maxY = maxY;
		this.fireInterval = fireInterval;
		this.deathAnim = deathAnim;
		this.attackAnim = attackAnim;
		this.moveAnim = moveAnim;
		this.bloodRegions = bloodRegions;
		this.name = name;

		// The build data is read here and not kept, so later changes to it do not reach this
		// config.
		type = data.type;
		isInfantry = data.isInfantry;
		this.hitAnim = hitAnim;
		hasEffects = data.hasEffects;
	}

	/**
	 * Types 1 to 4 are infantry, and types 5, 6, 7 and 9 get vehicle frames. Any other type
	 * matches no case and gets empty move and attack frame lists.
	 */
	public static EnemyConfig create(int type, RegionAtlas enemyAtlas, float x, float y, float maxY, float fireInterval,
			TextureRegion[] bloodRegions, float deathFrameTime, float attackFrameTime, float moveFrameTime, String name) {

		FrameAnimation deathAnim = null;
		// A type above 4 without a case, such as 8, keeps attackAnim null, because the infantry
		// rebuild below only covers types 4 and below.
		FrameAnimation attackAnim = null;
		FrameAnimation moveAnim = null;
		FrameAnimation hitAnim = null;
		TextureRegion tempRegion = null;
		// Collects the frame lists and flags for this call only; the constructor reads from it
		// once.
		EnemyBuildData data = new EnemyBuildData();
		data.type = type;
		// The 4 boundary is tested again for the death frames and for isInfantry, so all three
		// tests must change together.
		if (type <= 4) {
			// Infantry flash one bruise frame when hit, and vehicles flash two shoot frames.
			data.hitFrames.add(enemyAtlas.findRegion("enemy_bruise01"));
		} else {
			data.hitFrames.add(enemyAtlas.findRegion("tank_be_shoot01"));
			data.hitFrames.add(enemyAtlas.findRegion("tank_be_shoot02"));
		}

		if (type > 4) {
			// Vehicle death animations start with the 13 regions gun_effect1 to gun_effect13.
			for (int i = 0; i < 13; i++) {
				tempRegion = enemyAtlas.findRegion("gun_effect" + (i + 1));
				// Logs every effect lookup, so each vehicle config writes 13 debug lines.
				Log2.log("TAG", "tempRegion==" + tempRegion);
				data.deathFrames.add(tempRegion);
			}
		}

		// Infantry cases add one death frame and vehicle cases add none, so a vehicle's death
		// animation is just the 13 effect frames.
		switch (type) {
		case 1: {
			data.moveFrames.addAll(new TextureRegion[] { enemyAtlas.findRegion("gamebg_emeny_solider1"),
					enemyAtlas.findRegion("gamebg_emeny_solider2") });
			data.deathFrames.add(enemyAtlas.findRegion("enemy_dead01"));

			data.attackFrames.addAll(new TextureRegion[] { enemyAtlas.findRegion("enemy_fire1"),
					enemyAtlas.findRegion("enemy_fire2") });
			break;
		}
		case 2: {
			data.moveFrames.addAll(new TextureRegion[] { enemyAtlas.findRegion("gamebg_emeny_solider3"),
					enemyAtlas.findRegion("gamebg_emeny_solider4") }, 0, 2);
			data.deathFrames.add(enemyAtlas.findRegion("enemy_dead02"));
			data.attackFrames.add(enemyAtlas.findRegion("enemy_fire3"));
			data.attackFrames.add(enemyAtlas.findRegion("enemy_fire4"));
			break;
		}
		case 3: {
			data.moveFrames.addAll(new TextureRegion[] { enemyAtlas.findRegion("gamebg_emeny_solider5"),
					enemyAtlas.findRegion("gamebg_emeny_solider6") });
			data.deathFrames.add(enemyAtlas.findRegion("enemy_dead03"));
			data.attackFrames.add(enemyAtlas.findRegion("enemy_fire5"));
			data.attackFrames.add(enemyAtlas.findRegion("enemy_fire6"));
			break;
		}
		case 4: {
			data.moveFrames.addAll(new TextureRegion[] { enemyAtlas.findRegion("gamebg_emeny_solider7"),
					enemyAtlas.findRegion("gamebg_emeny_solider8") });
			data.deathFrames.add(enemyAtlas.findRegion("enemy_dead04"));
			data.attackFrames.add(enemyAtlas.findRegion("enemy_fire7"));
			data.attackFrames.add(enemyAtlas.findRegion("enemy_fire8"));
			break;
		}

		case 5: {
			// With a single move frame, the looping move animation shows a still image.
			data.moveFrames.addAll(new TextureRegion[] { enemyAtlas.findRegion("gamebg_emeny_tanke") });
			data.attackFrames.addAll(new TextureRegion[] { enemyAtlas.findRegion("tank_attack01"),
					enemyAtlas.findRegion("tank_attack02"), enemyAtlas.findRegion("tank_attack03"),
					enemyAtlas.findRegion("tank_attack04"), enemyAtlas.findRegion("tank_attack05") });
			// Anchors the attack effect at half the body width and two thirds of its height, using
			// int math. A 120x91 body gives (60, 60), since 182 / 3 truncates.
			attackAnim = new FrameAnimation(((TextureRegion) data.moveFrames.get(0)).getRegionWidth() / 2,
					((TextureRegion) data.moveFrames.get(0)).getRegionHeight() * 2 / 3,
					new Animation(attackFrameTime, data.attackFrames), -1, false);
			break;
		}

		case 6: {
			data.moveFrames.addAll(new TextureRegion[] { enemyAtlas.findRegion("gamebg_emeny_tanke2") });
			data.attackFrames.addAll(new TextureRegion[] { enemyAtlas.findRegion("tank_attack01"),
					enemyAtlas.findRegion("tank_attack02"), enemyAtlas.findRegion("tank_attack03"),
					enemyAtlas.findRegion("tank_attack04"), enemyAtlas.findRegion("tank_attack05") });
			// Type 6 anchors at half the height instead of two thirds.
			attackAnim = new FrameAnimation(((TextureRegion) data.moveFrames.get(0)).getRegionWidth() / 2,
					((TextureRegion) data.moveFrames.get(0)).getRegionHeight() / 2,
					new Animation(attackFrameTime, data.attackFrames), -1, false);
			break;
		}

		case 7:

		{
			data.moveFrames.addAll(new TextureRegion[] { enemyAtlas.findRegion("gamebg_emeny_tanke3") });
			data.attackFrames.addAll(new TextureRegion[] { enemyAtlas.findRegion("tank_attack01"),
					enemyAtlas.findRegion("tank_attack02"), enemyAtlas.findRegion("tank_attack03"),
					enemyAtlas.findRegion("tank_attack04"), enemyAtlas.findRegion("tank_attack05") });
			// Type 7 repeats type 5's attack frames and two-thirds anchor with its own body
			// region.
			attackAnim = new FrameAnimation(((TextureRegion) data.moveFrames.get(0)).getRegionWidth() / 2,
					((TextureRegion) data.moveFrames.get(0)).getRegionHeight() * 2 / 3,
					new Animation(attackFrameTime, data.attackFrames), -1, false);

			break;
		}

		case 9:

		{
			data.moveFrames.add(enemyAtlas.findRegion("gamebg_emeny_fly"));
			data.attackFrames.addAll(new TextureRegion[] { enemyAtlas.findRegion("tank_attack01"),
					enemyAtlas.findRegion("tank_attack02"), enemyAtlas.findRegion("tank_attack03"),
					enemyAtlas.findRegion("tank_attack04"), enemyAtlas.findRegion("tank_attack05") });
			// Type 9 also uses type 5's attack frames and anchor, with its own body region.
			attackAnim = new FrameAnimation(((TextureRegion) data.moveFrames.get(0)).getRegionWidth() / 2,
					((TextureRegion) data.moveFrames.get(0)).getRegionHeight() * 2 / 3,
					new Animation(attackFrameTime, data.attackFrames), -1, false);

			break;
		}

		}
		// The move animation always loops. A timeOffset of -1 means the frame at time t is taken
		// at t + 1.
		moveAnim = new FrameAnimation(0, 0, new Animation(moveFrameTime, data.moveFrames), -1, true);
		// Infantry get a new looping attack animation here. Vehicles keep the non-looping one
		// built in the switch.
		if (type <= 4) {
			data.isInfantry = true;
			// Anchored at (0, 0), unlike the vehicle attack anchors computed from the body size.
			attackAnim = new FrameAnimation(0, 0, new Animation(attackFrameTime, data.attackFrames), -1, true);
		}

		if (data.deathFrames != null)
			deathAnim = new FrameAnimation(0, 0, new Animation(deathFrameTime, data.deathFrames), -1, false);
		// Each hit frame lasts 0.05 s. Infantry have one frame and vehicles two, so the hit
		// animation lasts 0.05 s or 0.1 s.
		hitAnim = new FrameAnimation(0, 0, new Animation(0.05f, data.hitFrames), -1, false);
		return new EnemyConfig(x, y, maxY, fireInterval, data, bloodRegions, deathAnim, attackAnim, moveAnim, hitAnim, name);

	}

}
