/*
 * One enemy kind's entry in a wave: a range flag plus field strings.
 */
package com.solnefen.beachlandingfyzx.wave;

import java.util.ArrayList;

public final class WaveConfig {
	public Boolean rangeLarge;
	public ArrayList values;
	
	public WaveConfig() {
		rangeLarge = Boolean.valueOf(true);
		values = new ArrayList();
	}
}
