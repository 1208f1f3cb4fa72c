/*
 * Two static maps from picture number to a difference list, filled by init and returned as they
 * are by getData12 (levelData) and getData5 (newLevelData). Until init runs, both getters return
 * empty maps. Running init again only re-puts the same keys.
 */
package com.garronex.difference;

import java.util.HashMap;

/**
 * The differences of each level, keyed by picture number: a comma-separated list of NN_x-y, where
 * NN names the overlay picture and x-y places it. Only the first 7 levels of each set ship here.
 */
public class LevelData {
	static HashMap<Integer, String> levelData = new HashMap<>(), newLevelData = new HashMap<>();

	public static void init() {
		// List lengths vary here, from 9 to 11 entries, so a level's difference count comes from
		// its own list.
		levelData.put(226, "01_480-400,02_480-100,03_350-250,04_480-550,05_220-400,06_220-250,07_480-680,08_90-550,09_350-680");
		levelData.put(227, "01_90-550,02_220-100,03_350-680,04_480-100,05_350-100,06_220-680,07_350-250,08_480-250,09_350-550,10_480-400");
		levelData.put(228, "01_220-680,02_90-100,03_220-550,04_220-250,05_480-680,06_480-100,07_350-250,08_220-400,09_480-550");
		levelData.put(229, "01_480-680,02_480-100,03_220-250,04_90-680,05_90-100,06_90-550,07_480-400,08_220-550,09_480-550,10_350-680,11_350-400");
		levelData.put(230, "01_480-400,02_350-100,03_480-250,04_90-250,05_350-550,06_220-680,07_480-550,08_220-550,09_220-250");
		levelData.put(231, "01_220-680,02_220-550,03_220-100,04_480-400,05_350-680,06_480-100,07_220-250,08_480-250,09_90-100");
		levelData.put(232, "01_90-400,02_90-680,03_220-680,04_220-100,05_350-250,06_480-100,07_220-550,08_90-550,09_90-100,10_350-550");

		// Every list in this map has exactly five entries.
		newLevelData.put(152, "01_1282-475,02_902-475,03_902-831,04_522-475,05_142-831");
		newLevelData.put(153, "01_522-119,02_522-831,03_902-119,04_902-831,05_142-831");
		newLevelData.put(154, "01_522-119,02_142-475,03_1282-475,04_902-475,05_1282-119");
		newLevelData.put(155, "01_142-831,02_1282-831,03_142-119,04_902-119,05_522-475");
		newLevelData.put(156, "01_902-831,02_902-119,03_1282-831,04_1282-475,05_142-475");
		newLevelData.put(157, "01_902-119,02_142-831,03_142-475,04_142-119,05_902-831");
		newLevelData.put(158, "01_1282-475,02_1282-831,03_522-475,04_142-119,05_902-831");
	}

	/**
	 * Returns the live map, not a copy, so a change a caller makes is seen by every later caller.
	 */
	public static HashMap<Integer, String> getData12() {
		return levelData;
	}

	public static HashMap<Integer, String> getData5() {
		return newLevelData;
	}
}
