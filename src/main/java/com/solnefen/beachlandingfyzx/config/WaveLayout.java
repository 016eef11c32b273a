/*
 * Carries one batch's spawn positions from the placement step to whatever spawns the enemies: nine
 * point lists, one per enemy kind, plus the infantry each armored car releases and the reveal
 * flag. It has no logic, and every field is public and can be replaced after construction.
 */
package com.solnefen.beachlandingfyzx.config;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Positions of one batch, built by EnemyPlacer. Each list holds android.graphics.Point top-left
 * screen positions and is null for a count of 0.
 */
public final class WaveLayout {
	public ArrayList type1Points;
	public ArrayList type2Points;
	public ArrayList type3Points;
	public ArrayList type4Points;
	public ArrayList tank1Points;
	public ArrayList tank2Points;
	public ArrayList tank3Points;
	public ArrayList tank4Points;
	public ArrayList flyPoints;
	// Armored car index -> ArrayList of the 4 count strings of the infantry it releases.
	public HashMap tank4Guns;
	// Levels above 8: enemies spawn hidden and the reveal group shows them.
	public boolean revealEnabled;

	/**
	 * Stores each argument as given, so the lists and the map are shared with the caller rather
	 * than copied.
	 */
	public WaveLayout(ArrayList type1Points, ArrayList type2Points, ArrayList type3Points, ArrayList type4Points,
			ArrayList tank1Points, ArrayList tank2Points, ArrayList tank3Points, ArrayList tank4Points,
			ArrayList flyPoints, HashMap tank4Guns, boolean revealEnabled) {
		this.type1Points = type1Points;
		this.type2Points = type2Points;
		this.type3Points = type3Points;
		this.type4Points = type4Points;
		this.tank1Points = tank1Points;
		this.tank2Points = tank2Points;
		this.tank3Points = tank3Points;
		this.tank4Points = tank4Points;
		this.flyPoints = flyPoints;
		this.tank4Guns = tank4Guns;
		this.revealEnabled = revealEnabled;
	}
}
