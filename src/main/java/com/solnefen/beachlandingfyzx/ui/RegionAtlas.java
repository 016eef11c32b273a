package com.solnefen.beachlandingfyzx.ui;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Comparator;
import java.util.HashSet;

/**
 * Loads a pack file and its page textures, owns those textures and frees them in dispose.
 */
public class RegionAtlas implements Disposable {
	
	/**
	 * Shared buffer filled by readTuple and read right after each call. Parsing two atlases at
	 * once would mix values.
	 */
	final static String[] tokens = new String[4];
	
	final static Comparator indexOrder = new IndexComparator();
	private final HashSet textures = new HashSet(4);
	
	private final Array regions = new Array();
	
	public RegionAtlas() {
		
	}
	
	public RegionAtlas(String internalPackFile) {
		this(Gdx.files.internal(internalPackFile));
	}
	
	public RegionAtlas(FileHandle atlasFile) {
		this(atlasFile, atlasFile.parent());
	}
	
	private RegionAtlas(FileHandle packFile, FileHandle imagesDir) {
		this(packFile, imagesDir, (byte) 0);
	}

	private RegionAtlas(FileHandle packFile, FileHandle imagesDir, byte flip) {
		this(new AtlasDataReader(packFile, imagesDir));
	}
	
	private RegionAtlas(AtlasDataReader atlasData) {
		load(atlasData);
	}

	/**
	 * Returns the trimmed text after the first colon; "format: RGBA8888" gives "RGBA8888". Running
	 * out of lines in the middle of an entry throws.
	 */
	static String readValue(BufferedReader reader) throws IOException {
		String line = reader.readLine();
		if(line == null) {
			throw new GdxRuntimeException("line is null: ");
		}
		int colon = line.indexOf(':');
		if (colon == -1) throw new GdxRuntimeException("Invalid line: " + line);
		return line.substring(colon + 1).trim();
	}
	/**
	 * Must be set before any atlas is read from a file, because pages are copied into and loaded
	 * from this context's private files directory.
	 */
	static Context context = null;
	/**
	 * Sets the context used to load atlas
	 */
	public static void setContext(Context context) {
	    RegionAtlas.context = context;
	}
	private void load(AtlasDataReader atlasData)
	{
		ObjectMap pageToTexture = new ObjectMap();
		
		for (AtlasPage page : (Iterable<AtlasPage>) atlasData.pages) {
			Texture texture = null;
			// A page that already has a texture reuses it. Filter and wrap are still applied, and
			// the texture is disposed with the atlas.
			if (page.texture == null) {
				texture = new Texture(page.file, page.format, page.useMipMaps);
				texture.setFilter(page.minFilter, page.magFilter);
				texture.setWrap(page.uWrap, page.vWrap);
			} else {
				texture = page.texture;
				texture.setFilter(page.minFilter, page.magFilter);
				texture.setWrap(page.uWrap, page.vWrap);
			}
			
			textures.add(texture);
			pageToTexture.put(page, texture);
		}

		for (AtlasEntry region : (Iterable<AtlasEntry>) atlasData.entries) {
			int width = region.width, height = region.height;
			// Rotated regions are stored turned in the page, so width and height swap: a 20×40
			// region occupies 40×20.
			AtlasRegion atlasRegion = new AtlasRegion((Texture)pageToTexture.get(region.page), region.x, region.y,
					region.rotated ? height : width, region.rotated ? width : height);
			atlasRegion.index = region.index;
			atlasRegion.name = region.name;
			atlasRegion.offsetX = region.offsetX;
			atlasRegion.offsetY = region.offsetY;
			atlasRegion.packedHeight = region.packedHeight;
			atlasRegion.packedWidth = region.packedWidth;
			atlasRegion.rotated = region.rotated;
			atlasRegion.splits = region.splits;
			atlasRegion.pads = region.pads;
			if (region.flipY) atlasRegion.flip(false, true);
			
			regions.add(atlasRegion);
		}
	}
	
	/**
	 * Splits the text after the colon on up to three commas into tokens and returns how many were
	 * filled, 2 to 4. "xy: 10, 20" gives "10" and "20" and returns 2. A line without a comma
	 * throws, and text after a third comma stays in tokens[3].
	 */
	static int readTuple (BufferedReader reader) throws IOException {
		String line = reader.readLine();
		if(line == null) {
			throw new GdxRuntimeException("line is null");
		}
		
		int colon = line.indexOf(':');
		if (colon == -1) throw new GdxRuntimeException("Invalid line: " + line);
		int i = 0, lastMatch = colon + 1;
		for (i = 0; i < 3; i++) {
			int comma = line.indexOf(',', lastMatch);
			if (comma == -1) {
				if (i == 0) throw new GdxRuntimeException("Invalid line: " + line);
				break;
			}
			tokens[i] = line.substring(lastMatch, comma).trim();
			lastMatch = comma + 1;
		}
		tokens[i] = line.substring(lastMatch).trim();
		return i + 1;
	}
	
	/**
	 * Linear search returning the first match in index order, or null if there is none.
	 */
	public AtlasRegion findRegion(String name){
		int count = regions.size;
		for(int i = 0; i < count; i++){
			if (((AtlasRegion) regions.get(i)).name.equals(name)){
				return (AtlasRegion) regions.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Returns copies, so a caller can flip or change them without touching the atlas's own
	 * regions. The result is empty if nothing matches.
	 */
	public Array findRegions(String name){
		Array result = new Array();
		int count = regions.size;
		
		for (int i = 0; i < count; i++) {
			AtlasRegion region = (AtlasRegion)regions.get(i);
			if (region.name.equals(name)){
				AtlasRegion newRegion = new AtlasRegion(region);
				result.add(newRegion);
			}
		}
		
		return result;
	}

	@Override
	public void dispose(){
		// The set holds each texture once, and clearing it makes a second dispose do nothing.
		if (textures == null || textures.isEmpty()) 
			return;
		for (Texture t : (HashSet<Texture>)textures) {
			if(t != null) {
				t.dispose();
			}
		}
		textures.clear();
	}
}
