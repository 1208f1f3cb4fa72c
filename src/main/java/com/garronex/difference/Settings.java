/*
 * Holds game-wide constants: screen size, pause codes, prop types, level bounds and reward tables.
 * It also keeps a libGDX Preferences store named "spot" for sound, music and per-mode level
 * progress. Each setter writes its value and flushes at once, and each getter supplies a default
 * when the key is absent.
 */
package com.garronex.difference;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;

public class Settings {
	public static boolean DEBUG = false;
	public static final String CURRENT_LEVEL = "current_level";
	public static final String NEW_CURRENT_LEVEL = "new_current_level";
	public static final String SOUND_ON = "sound_on";
	public static final String MUSIC_ON = "music_on";
	public static final String LAST_LOGIN_TIME = "last_login_time";
	public static final String CONTINUE_LOGIN_DAYS = "CONTINUE_LOGIN_DAYS";
	public static final String LAST_REWARD_NUM = "LAST_REWARD_NUM";
	public static final String BURGER = "burger_";
	public static final String Default_Chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";

	/**
	 * Virtual screen size that PopWindows uses to centre dialogs; in integer division, WIDTH / 2
	 * is 675.
	 */
	public static final int WIDTH = 1350;
	public static final int HEIGHT = 745;
	/**
	 * PopWindows passes these codes as the first argument of gamePause; the values are not
	 * consecutive.
	 */
	public static final int GAME_PAUSE = 1;
	public static final int GAME_PASS = 2;
	public static final int GAME_FAIL = 4;
	public static final int GAME_HINT = 5;

	public static final int MODE0 = 0;
	public static final int MODE1 = 1;
	public static final int MODE2 = 2;
	public static final int MODE3 = 3;

	/**
	 * These values are passed to playVideoAd, and PopWindows tests for TYPE_HINT to pick a
	 * caption.
	 */
	public static final int TYPE_HINT = 0;
	public static final int TYPE_HEART = 1;
	public static final int TYPE_SKIP = 2;

	/**
	 * PopWindows wraps the next level at show_max_level for normal mode and at show_new_max_level
	 * for the new mode.
	 */
	public static final int max_level = 233;
	public static final int show_max_level = 864;
	public static final int[] RewardGolds = new int[]{500, 1000, 1500, 2000,
			2500};
	public static final int[] piggyTime = new int[]{0, 2, 4, 6};
	public static final int[][] days = new int[][]{{1, 3}, {4, 6}, {7, 9}};

	/**
	 * The store is created during static initialisation, so Gdx.app must already be set when
	 * Settings is first used.
	 */
	public static Preferences prefs = Gdx.app.getPreferences("spot");
	public static boolean isFirstIn = true;
	public static Color bgColor = Color.valueOf("#F080BA");

	/**
	 * Sound and music count as on until a value is stored.
	 */
	public static boolean getSound() {
		return prefs.getBoolean(SOUND_ON, true);
	}

	public static void setSound(boolean on) {
		prefs.putBoolean(SOUND_ON, on).flush();
	}

	public static boolean getMusic() {
		return prefs.getBoolean(MUSIC_ON, true);
	}

	public static void setMusic(boolean on) {
		prefs.putBoolean(MUSIC_ON, on).flush();

	}

	/**
	 * Progress in each mode defaults to 0 and changes only through the setters below, which
	 * PopWindows calls after a successful finish.
	 */
	public static int getCurrentLevel() {

		return prefs.getInteger(CURRENT_LEVEL, 0);
	}

	public static void setCurrentLevel(int currentlevel) {
		prefs.putInteger(CURRENT_LEVEL, currentlevel).flush();
	}

	public static void setNewCurrentLevel(int currentlevel) {
		prefs.putInteger(NEW_CURRENT_LEVEL, currentlevel).flush();
	}

	public static int getNewCurrentLevel() {
		return prefs.getInteger(NEW_CURRENT_LEVEL, 0);
	}

	public static final int new_max_level = 2130;
	public static final int show_new_max_level = 2160;
	/**
	 * Evaluates to 900.
	 */
	public static final int hpNeedTimes = 15*60;
	public static final float[] starNumRate = new float[]{1f,1.5f,2.2f};

}
