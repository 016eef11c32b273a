/*
 * Checks asset loading under the Phone harness. Every asset ResourceManager queues must finish
 * within 15 s of real time. RegionAtlas must read a shipped atlas from its copied pages and answer
 * region lookups by name and by index.
 */
package com.solnefen.beachlandingfyzx.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.solnefen.beachlandingfyzx.Phone;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegionAtlasTest {

	/** Every asset ResourceManager.initialize queues loads: a missing or malformed file throws or never finishes. */
	@Test
	public void everyQueuedAssetFinishesLoading() {
		Phone phone = Phone.start();
		// asked for before the manager has loaded it, a queued atlas is read from the same path
		RegionAtlas early = ResourceManager.loadAtlas("image/zombie.atlas");
		// The atlas is usable at once: zombie1 reads as 60 px wide before updateLoading has run
		// even once.
		assertEquals(60, early.findRegion("zombie1").getRegionWidth());
		// The deadline is 15 s in nanoseconds. Each pass runs one frame, so main-looper work and
		// rendering move on between polls of updateLoading.
		long end = System.nanoTime() + 15000000000L;
		while (!ResourceManager.updateLoading()) {
			assertTrue("assets still loading after 15 s", System.nanoTime() < end);
			phone.frame();
		}
	}

	/**
	 * game_screen.atlas holds "buy" twice: index 0 on page 4 (1024x1024) and index 1 on page 5
	 * (1024x256). Each page is copied to the files folder without its first 4 bytes and loads from there.
	 */
	@Test
	public void shippedAtlasPagesAndRegionLookups() {
		Phone phone = Phone.start();
		RegionAtlas atlas = new RegionAtlas(Gdx.files.internal("image/game_screen.atlas"));

		byte[] shipped = Gdx.files.internal("image/game_screen_4.png").readBytes();
		byte[] copy = Gdx.files.absolute(new File(phone.activity().getFilesDir(), "game_screen_4.png").getPath()).readBytes();
		assertArrayEquals(Arrays.copyOfRange(shipped, 4, shipped.length), copy);

		AtlasRegion buy = atlas.findRegion("buy");
		assertEquals(0, buy.index);
		assertEquals(802, buy.getRegionX());
		assertEquals(968, buy.getRegionY());
		assertEquals(1024, buy.getTexture().getHeight());
		assertNull(atlas.findRegion("no_such_region"));

		Array buys = atlas.findRegions("buy");
		assertEquals(2, buys.size);
		AtlasRegion first = (AtlasRegion) buys.get(0);
		AtlasRegion second = (AtlasRegion) buys.get(1);
		// findRegions builds new region objects rather than returning the one findRegion gave, yet
		// both share the page's single Texture.
		assertNotSame(buy, first);
		assertSame(buy.getTexture(), first.getTexture());
		assertEquals(802, first.getRegionX());
		assertEquals(1, second.index);
		assertEquals(256, second.getTexture().getHeight());
		atlas.dispose();
	}
}
