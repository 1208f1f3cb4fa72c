/*
 * Queues textures, atlases, music and sounds on one shared static AssetManager and, once loading
 * is done, pulls them into static fields that screens read directly. load() must be called first
 * and the manager updated until it finishes. After that, getGameAtlas and getMusic fetch the
 * atlases, font, label skin, music and sound map. AssetManager.get throws for an asset that is not
 * loaded yet, so the order matters. The region helpers look names up in the main and level
 * atlases, and dispose frees the held atlases and music before clearing the manager.
 */
package com.garronex.difference;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.game.theflash.MyUtils;

import java.util.HashMap;

public class Assets {
	public static final String FONT_PATH = "font/";
	public static final String SOUND_PATH = "sounds/";
	public static Music music_menu, music_bgmain;
	/**
	 * Shared by every loader and getter here. MenuScreen.getTImage also loads through it, so those
	 * textures are freed by the clear in dispose.
	 */
	public static AssetManager assetManager = new AssetManager();
	public static TextureAtlas mainAtlas, levelAtlas, othersAtlas1, othersAtlas2, menuAtlas;
	public static BitmapFont font;
	public static Sound sound_btnDown;
	public static AtlasRegion[] thumbTextures = new AtlasRegion[100];

	public static AtlasRegion[] goldRegion = new AtlasRegion[6];
	/**
	 * loadMusic queues "bgm" as Music and both sound loops skip it, so the other five names become
	 * Sound assets at sounds/<name>.mp3.
	 */
	static String[] soundNames = {"bgm", "click", "fail", "right", "success", "wrong"};
	/**
	 * Filled by getAllSounds and keyed by the names in soundNames.
	 */
	public static HashMap<String, Sound> allsounds = new HashMap<>();

	public static void load() {
		assetManager.load("bg/menu_bg.jpg", Texture.class);
		assetManager.load("main.txt", TextureAtlas.class);
		assetManager.load("level.txt", TextureAtlas.class);
		assetManager.load("bg/level_bg.jpg", Texture.class);
		assetManager.load("bg/level_bg2.jpg", Texture.class);
		assetManager.load("bg/game_bg.jpg", Texture.class);
		loadMusic();
		// Managed textures reload through this manager after the GL context is lost.
		Texture.setAssetManager(assetManager);
	}

	public static void getLoading() {
	}

	public static void loadMusic() {
		assetManager.load(SOUND_PATH + "bgm.mp3", Music.class);
		loadSounds();
	}

	public static void loadSounds() {
		// For example, "click" queues "sounds/click.mp3" as a Sound.
		for (int i = 0; i < soundNames.length; ++i) {
			if (!soundNames[i].equals("bgm")) {
				assetManager.load(SOUND_PATH + soundNames[i] + ".mp3", Sound.class);
			}
		}
	}

	/**
	 * Runs only after the sound files have finished loading. getMusic calls it once.
	 */
	public static void getAllSounds() {
		for (int i = 0; i < soundNames.length; ++i) {
			if (!soundNames[i].equals("bgm")) {
				allsounds.put(soundNames[i], assetManager.get(SOUND_PATH + soundNames[i] + ".mp3", Sound.class));
			}
		}
		// getSound returns null for an unknown name, so this stays null if click is not in
		// soundNames.
		sound_btnDown = getSound("click");
	}

	public static Sound getSound(String name) {
		return allsounds.get(name);
	}

	/**
	 * Reports only whether bg/menu_bg.jpg has loaded, whatever the state of the other queued
	 * assets.
	 */
	public static boolean isLoadingAtlasReady() {
		if (assetManager.isLoaded("bg/menu_bg.jpg")) {
			return true;
		}
		return false;
	}

	/**
	 * Needs main.txt and level.txt to be loaded. Each call creates a new default BitmapFont and a
	 * Skin holding a white LabelStyle named "default".
	 */
	public static void getGameAtlas() {
		mainAtlas = assetManager.get("main.txt", TextureAtlas.class);
		levelAtlas = assetManager.get("level.txt", TextureAtlas.class);
		font = new BitmapFont();
		fz24Style = new Skin();
		fz24Style.add("default", new Label.LabelStyle(font, Color.WHITE));
	}

	/**
	 * Fills the whole array, starting at index 0.
	 */
	public static void getMultRegion(TextureAtlas atlas, AtlasRegion[] regionList, String str) {
		getMultRegion(atlas, regionList, str, regionList.length, 0);
	}

	public static void getMultRegion(TextureAtlas atlas, AtlasRegion[] regionList, String str, int length) {
		getMultRegion(atlas, regionList, str, length, 0);
	}

	/**
	 * Splits the single region named str into length pieces using MyUtils.
	 */
	public static TextureRegion[] getRegions(TextureAtlas atlas, String str, int length) {
		return MyUtils.getSplitTextureRegions(atlas.findRegion(str), length);
	}

	/**
	 * Slot i receives the region for index offset + i. For example, with offset 1 and length 3,
	 * indexes 1, 2 and 3 land in slots 0 to 2. Each lookup tries the indexed region first and then
	 * the name with the index appended, such as str + "1". A slot stays null if neither is found,
	 * and regionList must have at least length slots.
	 */
	public static void getMultRegion(TextureAtlas atlas, AtlasRegion[] regionList, String str, int length, int offset) {
		for (int i = 0; i < length; i++) {
			int index = offset + i;
			regionList[i] = atlas.findRegion(str, index);
			// fall back to regions named with the index appended
			if (regionList[i] == null)
				regionList[i] = atlas.findRegion(str + index);
		}
	}

	public static void getMusic() {
		// Only the first call fetches the music and builds the sound map, so later calls do
		// nothing.
		if (music_bgmain != null) return;
		music_bgmain = assetManager.get(SOUND_PATH + "bgm.mp3");
		Assets.getAllSounds();
	}

	/**
	 * For example, "level_bg" gets "bg/level_bg.jpg". Linear filtering is set on the shared
	 * texture on every call.
	 */
	public static Texture getTexture(String str) {
		Texture texture = assetManager.get("bg/" + str + ".jpg", Texture.class);
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}

	public static AtlasRegion getRegion(String str) {
		return mainAtlas.findRegion(str);
	}

	public static AtlasRegion getLevelRegion(String str) {
		return levelAtlas.findRegion(str);
	}

	/**
	 * The null checks skip atlases and music that were never fetched.
	 */
	public static void dispose() {
		if (music_bgmain != null) music_bgmain.dispose();
		if (music_menu != null) music_menu.dispose();
		if (menuAtlas != null) menuAtlas.dispose();
		if (mainAtlas != null) mainAtlas.dispose();
		if (levelAtlas != null) levelAtlas.dispose();
		// Releases every asset the manager loaded; clear keeps the static manager usable for a
		// later start in the same process, where dispose would also shut down its loader.
		assetManager.clear();
	}

	public static Skin fz24Style;

}
