package com.solnefen.beachlandingfyzx.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 图集中的一个纹理区域，保存从图集文件中读出的附加信息。
 **/
public final class AtlasRegion extends TextureRegion {
	
	/** The name of this region in the atlas. **/
	public String name;

	/** The x offset read from the pack file. **/
	public float offsetX;

	/** The y offset read from the pack file. **/
	public float offsetY;

	/** The width read from the pack file, used with the offsets when flipping. */
	public int packedWidth;

	/** The height read from the pack file, used with the offsets when flipping. **/
	public int packedHeight;

	/** The width and height passed to the constructor. */
	public int originalWidth, originalHeight;
	/** Whether the region was stored rotated in the atlas. **/
	public boolean rotated;
	/** The split values from the pack file, or null. **/
	public int[] splits;
	/** The pad values from the pack file, or null. */
	public int[] pads;
	public int index;
	/**
	 * width and height are the sizes in the page, already swapped for rotated regions; they become
	 * originalWidth and originalHeight.
	 */
	public AtlasRegion(Texture texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
		originalWidth = width;
		originalHeight = height;
	}

	public AtlasRegion(AtlasRegion region) {
		setRegion(region);
		
		index = region.index;
		name = region.name;
		offsetX = region.offsetX;
		offsetY = region.offsetY;
		originalWidth = region.originalWidth;
		originalHeight = region.originalHeight;
		packedWidth = region.packedWidth;
		packedHeight = region.packedHeight;
		rotated = region.rotated;
		// splits and pads are shared with the source region, not copied.
		splits = region.splits;
		pads = region.pads;
	}

	@Override
	public void flip (boolean x, boolean y) {
		super.flip(x, y);
		// Mirrors the offset inside the packed size: packedWidth 100, offsetX 10 and width 60 give
		// 30. Rotated regions use the other dimension because their stored sizes are swapped.
		if (x) offsetX = packedWidth - offsetX - (rotated ? originalHeight : originalWidth);
		if (y) offsetY = packedHeight - offsetY - (rotated ? originalWidth : originalHeight);
	}
}
