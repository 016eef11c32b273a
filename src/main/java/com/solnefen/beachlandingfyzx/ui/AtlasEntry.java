/*
 * A mutable record with no behaviour; every field is package-private and set directly by its
 * users.
 */
package com.solnefen.beachlandingfyzx.ui;

/**
 * One region entry of a pack file, as AtlasDataReader reads it, before RegionAtlas turns it into
 * an AtlasRegion.
 */
final class AtlasEntry {
	AtlasPage page;
	String name;
	int x, y;
	int width, height;
	boolean rotated;
	int[] splits;
	int[] pads;
	int packedWidth, packedHeight;
	int offsetX, offsetY;
	int index;
	boolean flipY;
}
