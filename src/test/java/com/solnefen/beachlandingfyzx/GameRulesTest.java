/*
 * Robolectric tests of the rules behind the fight. They parse shipped level XML through
 * WaveXmlParser and check EnemyPlacer layouts against their allowed bands and against overlap with
 * each other. They also check the damage left after armour in UnitStats and Balance's per-level
 * enemy stats. In the placer test, Gdx.graphics is replaced by a proxy that answers every call
 * with 480.
 */
package com.solnefen.beachlandingfyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Rectangle;
import com.solnefen.beachlandingfyzx.actors.UnitStats;
import com.solnefen.beachlandingfyzx.config.EnemyPlacer;
import com.solnefen.beachlandingfyzx.config.WaveLayout;
import com.solnefen.beachlandingfyzx.core.Balance;
import com.solnefen.beachlandingfyzx.core.EnemyStats;
import com.solnefen.beachlandingfyzx.wave.WaveConfig;
import com.solnefen.beachlandingfyzx.wave.WaveData;
import com.solnefen.beachlandingfyzx.wave.WaveXmlParser;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the fight rests on: level files, enemy placement, armour and enemy stats. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	/**
	 * Parses the named level file, using the application context, into a fresh WaveData.
	 */
	private static WaveData read(int level) {
		WaveData data = new WaveData();
		WaveXmlParser.loadWaves(RuntimeEnvironment.getApplication(), data, "data/level" + level + "_info.xml");
		return data;
	}

	private static WaveConfig batch(WaveData data, int wave, int batch) {
		// Waves are keyed by the wave number as a string, and each wave maps the batch number,
		// also as a string, to its config.
		return (WaveConfig) ((java.util.HashMap) data.getWaves().get(String.valueOf(wave))).get(String.valueOf(batch));
	}

	@Test
	public void parserReadsAShippedLevelFileIntoWavesAndBatches() {
		WaveData level4 = read(4);
		// Level 4 has three waves, and wave 3 of them has two batches.
		assertEquals(3, level4.getWaveCount());
		assertEquals(2, level4.countWave("3"));
		WaveConfig withCar = batch(level4, 3, 2);
		assertTrue(withCar.rangeLarge);
		// values holds the batch's fields as strings in file order; the eighth is itself a
		// comma-separated list.
		assertEquals(Arrays.asList("2", "1", "1", "0", "0", "1", "0", "1,2,2,0,0", "0"), withCar.values);
		// Level 1, wave 1, batch 1 does not use the large range.
		assertFalse(batch(read(1), 1, 1).rangeLarge);
	}

	/** Adds each point's box to the batch's boxes, checking it lies in its band and overlaps none before it. */
	private static void place(ArrayList boxes, ArrayList points, int count, float w, float h, int minX, int maxX, int maxY) {
		// A null list counts as zero points, so it passes only when count is 0.
		assertEquals(count, points == null ? 0 : points.size());
		for (int i = 0; i < count; i++) {
			Point at = (Point) points.get(i);
			// y runs from 10 to maxY, so a maxY of 10 pins the unit to y = 10.
			assertTrue(at.x >= minX && at.x <= maxX && at.y >= 10 && at.y <= maxY);
			Rectangle box = new Rectangle(at.x, at.y, w, h);
			// Checks against every box placed so far in the batch, across all types, because the
			// boxes list is shared.
			for (Object other : boxes) {
				assertFalse(box.overlaps((Rectangle) other));
			}
			boxes.add(box);
		}
	}

	@Test
	public void placerPutsABatchInsideItsAreaWithoutOverlaps() {
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class[] {Graphics.class},
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						return 480;
					}
				});
		WaveData level4 = read(4);
		// Twenty rounds, because the placement is random.
		for (int i = 0; i < 20; i++) {
			WaveLayout layout = EnemyPlacer.randomWave(4, 3, 2, level4);
			ArrayList boxes = new ArrayList();
			// Level 4, wave 3, batch 2 expects 2, 1 and 1 foot units, each 26x52, within x 40 to
			// 669 and y 10 to 69.
			place(boxes, layout.type1Points, 2, 26, 52, 40, 669, 69);
			place(boxes, layout.type2Points, 1, 26, 52, 40, 669, 69);
			place(boxes, layout.type3Points, 1, 26, 52, 40, 669, 69);
			// Both tank kinds are pinned to y = 10, each with its own box size.
			place(boxes, layout.tank2Points, 1, 73, 63, 40, 669, 10);
			place(boxes, layout.tank4Points, 1, 58, 46, 40, 669, 10);
			assertEquals(Arrays.asList("2", "2", "0", "0"), layout.tank4Guns.get(0));
			assertFalse(layout.revealEnabled);
		}
		// Level 1 uses a narrower band, x 200 to 499.
		WaveLayout narrow = EnemyPlacer.randomWave(1, 1, 1, read(1));
		place(new ArrayList(), narrow.type1Points, 1, 26, 52, 200, 499, 10);
		// Level 12 with level 4's data turns reveal on and leaves tank4Guns empty, so these two
		// results follow the level argument rather than the file.
		WaveLayout chapterTwo = EnemyPlacer.randomWave(12, 3, 2, level4);
		assertTrue(chapterTwo.revealEnabled);
		assertTrue(chapterTwo.tank4Guns.isEmpty());
	}

	@Test
	public void armourCutsTheDamageTheRoleTakes() {
		// UnitStats(0) starts at 450 hp and loses 16 to a hit of 100, while UnitStats(4) starts at
		// 1300 and loses 7.
		UnitStats light = new UnitStats(0);
		UnitStats heavy = new UnitStats(4);
		light.takeDamage(100);
		heavy.takeDamage(100);
		assertEquals(450 - 16, light.getHp());
		assertEquals(1300 - 7, heavy.getHp());
		// A negative argument gives a unit that is already dead.
		assertTrue(new UnitStats(-1).isDead());
	}

	@Test
	public void balanceGivesEachEnemyTypeItsStatsForALevel() {
		// The eight types pair by position with the three arrays, and type 8 is not checked.
		int[] types = {1, 2, 3, 4, 5, 6, 7, 9};
		int[] health = {90, 140, 160, 185, 1000, 1100, 1200, 1400};
		int[] reward = {10, 12, 13, 14, 50, 60, 70, 80};
		int[] points = {10, 15, 20, 25, 50, 60, 70, 100};
		for (int i = 0; i < types.length; i++) {
			// At level 5, health gains 5 * 15 = 75, reward gains 30 and attack gains 15 over the
			// base values, while score stays fixed.
			EnemyStats stats = Balance.createConfig(5, types[i], false, false);
			assertEquals(health[i] + 5 * 15, stats.health);
			assertEquals(reward[i] + 5 * 6, stats.reward);
			// Type 1 attacks from a base of 5 and the others from 15. For example, type 2 at level
			// 5 attacks with 15 + 15 = 30.
			assertEquals((i == 0 ? 5 : 15) + 5 * 3, stats.attack);
			assertEquals(points[i], stats.score);
		}
		// The last flag turns type 1 into the zombie, with base health 250 plus the same 75 and a
		// score of 30.
		EnemyStats zombie = Balance.createConfig(5, 1, false, true);
		assertEquals(250 + 75, zombie.health);
		assertEquals(30, zombie.score);
		// The cannon flag gives a range of 20 and a fire chance of 0.0055 plus 0.1.
		EnemyStats withCannon = Balance.createConfig(5, 2, true, false);
		assertEquals(20, withCannon.range);
		assertEquals(0.0055f + 0.1f, withCannon.fireChance, 1e-6);
		// createBaseConfig(4) is checked against fixed values.
		EnemyStats car = Balance.createBaseConfig(4);
		assertEquals(1360, car.health);
		assertEquals(27, car.attack);
		assertEquals(17, car.defense);
	}
}
