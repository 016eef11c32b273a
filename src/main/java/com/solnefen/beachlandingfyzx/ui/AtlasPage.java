/*
 * Holds the settings of one atlas page. The file, mipmap flag, pixel format, filters and wrap
 * modes are fixed at construction, and texture is the only field that is not final.
 */
package com.solnefen.beachlandingfyzx.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;

/**
 * One page image of a pack file, as AtlasDataReader reads it. RegionAtlas creates the texture
 * while texture is null.
 */
final class AtlasPage {
	final FileHandle file;
	/**
	 * Not set by the constructor, so it starts as null.
	 */
	Texture texture;
	/**
	 * Like the fields below it, this is copied unchanged from the constructor argument.
	 */
	final boolean useMipMaps;
	final Format format;
	final TextureFilter minFilter;
	final TextureFilter magFilter;
	final TextureWrap uWrap;
	final TextureWrap vWrap;

	AtlasPage(FileHandle file, boolean useMipMaps, Format format, TextureFilter minFilter,
			TextureFilter magFilter, TextureWrap uWrap, TextureWrap vWrap) {
		this.file = file;
		this.useMipMaps = useMipMaps;
		this.format = format;
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		this.uWrap = uWrap;
		this.vWrap = vWrap;
	}
}
