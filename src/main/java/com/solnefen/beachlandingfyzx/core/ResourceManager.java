/*
 * Loads and caches atlases, fonts, music and sounds by path. initialize creates the AssetManager,
 * queues the standard files and reads the sound settings, and updateLoading advances that queue.
 * Once the manager has loaded a file, each loader returns the manager's copy; until then it builds
 * the file directly and keeps it in a per-type cache. If both copies exist, the manager's copy is
 * unloaded and the cached one is used. dispose releases every cached object and the manager.
 */
package com.solnefen.beachlandingfyzx.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.solnefen.beachlandingfyzx.ui.AtlasLoader;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

public final class ResourceManager {
	/**
	 * Null until initialize runs, and every loader calls it, so initialize must come first.
	 */
	private static AssetManager assetManager = null;
	/**
	 * Set from preferences in initialize; volatile, so a write on one thread is seen by a thread
	 * that checks it before playing.
	 */
	public static volatile boolean soundEffectsEnabled;
	public static volatile boolean musicEnabled;
	/**
	 * Keyed by file path; these hold only objects built directly, never the manager's copies.
	 */
	private static ObjectMap atlasCache = new ObjectMap();
	private static ObjectMap soundCache = new ObjectMap();
	private static ObjectMap musicCache = new ObjectMap();
	private static ObjectMap fontCache = new ObjectMap();
	/**
	 * The last track started; stopMusic stops only this one.
	 */
	private static Music currentMusic;

	public static RegionAtlas loadAtlas(String string) {
		RegionAtlas regionAtlas;
		if (assetManager.isLoaded(string, RegionAtlas.class)) {
			// A file still in the manager's queue reads as not loaded, so an early call builds a
			// direct copy; once the queue finishes both copies exist, and this branch drops the
			// manager's copy to keep one.
			if (atlasCache.get(string) != null) {
				// 立即释放之前的资源
				assetManager.unload(string);
				regionAtlas = (RegionAtlas) atlasCache.get(string);
			} else {
				// Not cached, so this copy stays owned by the manager and is freed by
				// assetManager.dispose.
				regionAtlas = assetManager.get(string, RegionAtlas.class);
			}
		} else {
			RegionAtlas texture = (RegionAtlas) atlasCache.get(string);
			if (texture == null) {
				// The fallback reads the same path and caches it, so later calls return the same
				// instance.
				regionAtlas = new RegionAtlas(Gdx.files.internal(string));
				atlasCache.put(string, regionAtlas);
			} else {
				regionAtlas = texture;
			}
		}

		return regionAtlas;
	}

	public static void initialize() {
		assetManager = new AssetManager();
		// The loader must be registered before any RegionAtlas file is queued, or the manager has
		// no loader for that type.
		assetManager.setLoader(RegionAtlas.class, new AtlasLoader(new InternalFileHandleResolver()));
		// 游戏主界面提前加载
		// 主界面

		assetManager.load("image/main_screen.atlas", RegionAtlas.class);
		assetManager.load("image/main_bg_screen.atlas", RegionAtlas.class);

		assetManager.load("data/font.fnt", BitmapFont.class);
		assetManager.load("data/songti23.fnt", BitmapFont.class);

		assetManager.load("sound/gamebg.mp3", Music.class);

		assetManager.load("image/role_bg_screen.atlas", RegionAtlas.class);
		assetManager.load("image/role_screen.atlas", RegionAtlas.class);
		assetManager.load("image/shop_screen.atlas", RegionAtlas.class);
		assetManager.load("image/shop_bg_screen.atlas", RegionAtlas.class);
		assetManager.load("image/zhuangbei_bg_screen.atlas", RegionAtlas.class);
		assetManager.load("image/zhuangbei_screen.atlas", RegionAtlas.class);

		assetManager.load("image/mode_screen.atlas", RegionAtlas.class);
		assetManager.load("image/mode_bg_screen.atlas", RegionAtlas.class);

		// 胜利界面
		assetManager.load("sound/win.mp3", Music.class);

		assetManager.load("sound/lose.mp3", Music.class);
		assetManager.load("sound/scream.mp3", Sound.class);
		assetManager.load("sound/tankboom.mp3", Sound.class);
		assetManager.load("sound/fullscreenbomsound.mp3", Sound.class);
		assetManager.load("sound/changebulletsound.mp3", Sound.class);
		assetManager.load("sound/bulletfalling.mp3", Sound.class);
		assetManager.load("sound/addhp.mp3", Sound.class);
		assetManager.load("sound/addbullet.mp3", Sound.class);

		assetManager.load("sound/sfx_btn.mp3", Sound.class);
		assetManager.load("sound/huopao3.mp3", Sound.class);
		assetManager.load("sound/huopao12.mp3", Sound.class);
		assetManager.load("sound/jiqiang12.mp3", Sound.class);
		assetManager.load("sound/jiqiang34.mp3", Sound.class);
		assetManager.load("sound/hitplayer_zidan.mp3", Sound.class);

		assetManager.load("sound/bulletfalling.mp3", Sound.class);
		assetManager.load("sound/hitplayer_tank3.mp3", Sound.class);
		assetManager.load("sound/hitplayer_fly.mp3", Sound.class);
		assetManager.load("sound/hitplayer_tank2.mp3", Sound.class);
		assetManager.load("sound/hitplayer_tank1.mp3", Sound.class);
		assetManager.load("sound/backup.mp3", Sound.class);

		assetManager.load("image/game_screen.atlas", RegionAtlas.class);
		assetManager.load("image/game_bg_screen.atlas", RegionAtlas.class);
		assetManager.load("image/digit_display.atlas", RegionAtlas.class);
		assetManager.load("image/weapon.atlas", RegionAtlas.class);
		assetManager.load("image/game_digit_screen.atlas", RegionAtlas.class);
		assetManager.load("image/zombie.atlas", RegionAtlas.class);

		// initPrefs must precede the reads because the PrefsStore getters use its Preferences
		// object.
		PrefsStore.initPrefs();
		soundEffectsEnabled = PrefsStore.getBoolPref("sound_effect", true);
		musicEnabled = PrefsStore.getBoolPref("background_music", true);

		// Cleared without stopping anything.
		currentMusic = null;
	}

	public static void playMusic(String path, boolean loop) {
		// Callers pass a bare name: "win" becomes sound/win.mp3.
		String filePath = "sound/" + path + ".mp3";
		if (musicEnabled) {
			Music music = null;

			if (assetManager.isLoaded(filePath, Music.class)) {
				// A cached direct copy wins: the manager's copy is unloaded, the cached one plays,
				// and the method returns early.
				if (musicCache.get(filePath) != null) {
					Music temp = (Music) musicCache.get(filePath);
					assetManager.unload(filePath);
					temp.setLooping(loop);
					temp.play();
					currentMusic = temp;
					return;
				} else {
					music = (Music) assetManager.get(filePath, Music.class);
				}
			} else {
				Music temp = (Music) musicCache.get(filePath);
				if (temp == null) {
					// Music created here stays in musicCache until dispose releases it.
					temp = Gdx.audio.newMusic(Gdx.files.internal(filePath));
					musicCache.put(filePath, temp);
				}
				music = temp;
			}
			Log2.log("TAG", "======music+" + (music == null));
			music.setLooping(loop);
			music.play();
			currentMusic = music;
		}
	}

	public static void stopMusic() {
		if (currentMusic != null) {
			currentMusic.stop();
			currentMusic = null;
		}
	}

	public static void playSound(String path) {

		if (soundEffectsEnabled) {
			String filePath = "sound/" + path + ".mp3";

			if (assetManager.isLoaded(filePath, Sound.class)) {
				if (soundCache.get(filePath) != null) {
					// Same rule as music: the manager's copy is unloaded and the cached direct
					// copy plays.
					assetManager.unload(filePath);
					((Sound) soundCache.get(filePath)).play();
				} else {
					Sound sound = assetManager.get(filePath, Sound.class);
					sound.play();
				}
			} else {
				Sound temp = (Sound) soundCache.get(filePath);
				if (temp == null) {
					temp = Gdx.audio.newSound(Gdx.files.internal(filePath));
					soundCache.put(filePath, temp);
				}

				// 声音尚未就绪时返回0，稍等后重试
				long id;
				// No retry cap: the calling thread blocks in 5 ms steps until play yields a
				// non-zero id, while the manager branch above plays once without checking.
				do {
					id = temp.play();
					if (id == 0)
						try {
							Thread.sleep(5);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
				} while (id == 0);
			}
		}
	}

	public static BitmapFont loadFont(String path) {
		BitmapFont font = null;
		// Follows the same manager-or-cache rule as loadAtlas.
		if (assetManager.isLoaded(path, BitmapFont.class)) {

			if (fontCache.get(path) != null) {
				// 立即释放之前的资源
				assetManager.unload(path);
				font = (BitmapFont) fontCache.get(path);
			} else {
				font = assetManager.get(path, BitmapFont.class);
			}
		} else {
			BitmapFont bf = (BitmapFont) fontCache.get(path);
			if (bf == null) {
				bf = new BitmapFont(Gdx.files.internal(path));
				fontCache.put(path, bf);
			}
			font = bf;
		}
		return font;
	}

	public static boolean updateLoading() {
		// Loads part of the queue per call and returns true once everything queued is loaded.
		return assetManager.update();
	}

	/**
	 * Releases the cached resources and the asset manager's. The caches become null and initialize
	 * does not recreate them. After this, the loaders throw NullPointerException when they reach a
	 * cache.
	 */
	public static void dispose() {
		currentMusic = null;
		// Cached objects are disposed one by one; manager-owned assets are freed by
		// assetManager.dispose on the next line.
		for (ObjectMap cache : new ObjectMap[] {atlasCache, fontCache, musicCache, soundCache}) {
			for (Object resource : cache.values()) {
				((Disposable) resource).dispose();
			}
		}
		assetManager.dispose();
		atlasCache.clear();
		atlasCache = null;
		fontCache.clear();
		fontCache = null;
		musicCache.clear();
		musicCache = null;
		soundCache.clear();
		soundCache = null;
	}
}
