package com.solnefen.beachlandingfyzx.core;

import com.badlogic.gdx.utils.Array;

/**
 * Scratch data filled by EnemyConfig.create. The raw Arrays hold TextureRegion entries.
 */
public final class EnemyBuildData {
	public Array moveFrames = new Array();
	public Array extraFrames = new Array();
	public Array deathFrames = new Array();
	public Array attackFrames = new Array();
	public Array hitFrames = new Array();
	public int type;
	public boolean isInfantry = false;
	public boolean hasEffects = false;
}
