/*
 * Parsed waves keyed by wave-number strings, each a map from enemy kind to WaveConfig, plus the
 * declared wave count.
 */
package com.solnefen.beachlandingfyzx.wave;

import java.util.HashMap;

public final class WaveData {
	private HashMap waves;
	private int waveCount;
	
	public WaveData() {
		this.waveCount = 0;
		this.waves = new HashMap();
	}
	
	/**
	 * Returns how many enemy kinds the wave under the key holds; an absent key throws
	 * NullPointerException.
	 */
	public final int countWave(String kind) {
		return ((HashMap) this.waves.get(kind)).size();
	}
	
	public final HashMap getWaves() {
		return this.waves;
	}

	public final void setWaveCount(int value) {
		this.waveCount = value;
	}

	public final int getWaveCount() {
		return this.waveCount;
	}
}
