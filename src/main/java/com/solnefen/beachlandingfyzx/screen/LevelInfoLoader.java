/*
 * Loads a level's wave data as a Callable. It parses the level's XML into a fresh WaveData on
 * screen.levelConfig, has the screen build its waves, then writes the wave counter label, and
 * returns true when done.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.wave.WaveData;
import com.solnefen.beachlandingfyzx.wave.WaveXmlParser;

import java.util.concurrent.Callable;

final class LevelInfoLoader implements Callable {
	final GameScreen screen;

	LevelInfoLoader(GameScreen gameScreen) {
		screen = gameScreen;
	}

	private Boolean loadLevelData() {
		// For example, levelIndex 11 reads data/level3_info.xml, while 5 reads
		// data/level5_info.xml.
		screen.levelConfig = new WaveData();
		Log2.info("TAG", "开始解析" + System.currentTimeMillis());
		// levels above 8 reuse the data files of levels 1-8
		WaveXmlParser.loadWaves(screen.context, screen.levelConfig, "data/level" + (screen.levelIndex > 8 ? screen.levelIndex - 8 : screen.levelIndex) + "_info.xml");
		Log2.info("TAG", "解析结束" + System.currentTimeMillis());
		Log2.info("TAG", "======mLevelIndex=" + screen.levelIndex);
		screen.loadWaves();
		// The label is written after screen.loadWaves, as waveIndex/waveTotal, e.g. "1/10", while
		// holding the lock on this loader instance.
		synchronized (this) {
			screen.waveLabel.setText(String.format("%d/%d", screen.waveIndex, screen.waveTotal));
		}

		return true;
	}

	@Override
	public final Object call() {
		return loadLevelData();
	}
}
