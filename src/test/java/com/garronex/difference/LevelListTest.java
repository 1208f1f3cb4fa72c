/*
 * Drives the chapter lists. Classic and new-level screens are opened with a saved current level,
 * then locks, level buttons and paging are checked by counting images per region.
 */
package com.garronex.difference;

import static org.junit.Assert.*;

import org.junit.Test;

public class LevelListTest extends Harness {

	@Test
	public void classicChaptersLockListAndStepBack() {
		Settings.setCurrentLevel(5);
		show(new LevelScreen(true));
		// Level 5 lies in chapter 0, so 11 of the 12 classic chapters show lock0.
		assertEquals(11, count("lock0"));
		click(all(Assets.getLevelRegion("chap1")).get(0));
		act(0.5f);
		assertEquals(1, count("word_lock"));
		click("btn_ok");
		act(0.5f);
		assertEquals(0, count("word_lock"));

		click(all(Assets.getLevelRegion("chap0")).get(0));
		// In chapter 0, levels 0 to 4 are done, level 5 is current and the other 66 are not
		// reached; pressing one of those starts nothing.
		assertEquals(5, count("btn_level0"));
		assertEquals(1, count("btn_level1"));
		assertEquals(66, count("btn_level2"));
		click("btn_level2");
		assertTrue(screen() instanceof LevelScreen);
		click(all(Assets.getRegion("btn_level0")).get(3));
		assertEquals(3, ((GameScreen) screen()).level);
		assertFalse(((GameScreen) screen()).isNewLevel);

		show(new LevelScreen());
		assertEquals(72, count("btn_level0") + count("btn_level1") + count("btn_level2"));
		// Key code 4 is the Android back key: from a level list it returns to the chapters, and
		// from there btn_back goes to the menu.
		stage().keyDown(4);
		assertEquals(0, count("btn_level2"));
		assertEquals(1, all(Assets.getLevelRegion("chap0")).size());
		click("btn_back");
		assertTrue(screen() instanceof MenuScreen);
	}

	@Test
	public void newChapterPagesTurnAndTheCurrentLevelStarts() {
		Settings.setNewCurrentLevel(5);
		NewLevelScreen screen = show(new NewLevelScreen(true));
		// Of the 30 chapters only chapter 0 is open, hence 29 locks. The left arrow is hidden on
		// the first page and the right arrow on the last.
		assertEquals(29, count("lock0"));
		assertEquals(0, count("btn_left"));
		click("btn_right");
		click("btn_right");
		assertEquals(2, screen.indicator.current);
		assertEquals(0, count("btn_right"));
		assertEquals(-2 * Settings.WIDTH, screen.pages.getX(), 0);
		click("btn_left");
		click("btn_left");
		assertEquals(0, screen.indicator.current);
		assertEquals(0, screen.pages.getX(), 0);

		click(all(Assets.getLevelRegion("chap1")).get(0));
		act(0.5f);
		assertEquals(1, count("word_lock"));
		click("btn_ok");
		act(0.5f);
		click(all(Assets.getLevelRegion("chap0")).get(0));
		assertEquals(66, count("btn_level2"));
		click("btn_level1");
		assertEquals(5, ((GameScreen) screen()).level);
		assertTrue(((GameScreen) screen()).isNewLevel);
	}

	@Test
	public void newLevelsOpenOnTheChapterOfTheCurrentLevel() {
		Settings.setNewCurrentLevel(72 * 13);
		NewLevelScreen screen = show(new NewLevelScreen());
		// Level 72 × 13 starts chapter 13, which is on page 1 at 12 chapters a page. Its list
		// shows level 0 as current and 71 not reached.
		assertEquals(1, screen.indicator.current);
		assertEquals(1, count("btn_level1"));
		assertEquals(71, count("btn_level2"));
		stage().keyDown(4);
		assertEquals(16, count("lock0"));
		stage().keyDown(4);
		assertTrue(screen() instanceof MenuScreen);
	}
}
