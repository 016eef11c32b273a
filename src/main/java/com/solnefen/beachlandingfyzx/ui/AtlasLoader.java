/*
 * Lets an AssetManager load RegionAtlas files. load builds the atlas straight from the resolved
 * file handle and ignores the manager and the parameters. getDependencies reports that there is
 * nothing to load first.
 */
package com.solnefen.beachlandingfyzx.ui;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * Loads a RegionAtlas for the AssetManager. Synchronous, because RegionAtlas parses the pack file
 * and creates its page textures in one step, which needs the render thread.
 */
public final class AtlasLoader extends SynchronousAssetLoader<RegionAtlas, AssetLoaderParameters<RegionAtlas>> {

	public AtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public RegionAtlas load(AssetManager assetManager, String fileName, FileHandle file,
			AssetLoaderParameters<RegionAtlas> parameter) {
		// fileName and parameter are unused, because the handle already points at the resolved
		// pack file.
		return new RegionAtlas(file);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
			AssetLoaderParameters<RegionAtlas> parameter) {
		// Null tells the AssetManager that there is nothing to load first. The page textures are
		// created by RegionAtlas itself rather than as separate assets.
		return null;
	}
}
