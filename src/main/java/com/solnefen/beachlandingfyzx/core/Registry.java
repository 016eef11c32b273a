/*
 * Two global, raw-typed static lists shared by any class that reads or adds to them.
 */
package com.solnefen.beachlandingfyzx.core;

import java.util.ArrayList;

public final class Registry {
	public static ArrayList activeEnemies = new ArrayList();
	public static ArrayList activeBullets = new ArrayList();
}
