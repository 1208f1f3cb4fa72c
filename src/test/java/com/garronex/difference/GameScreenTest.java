/*
 * Plays GameScreen by tapping difference rectangles, missing and pressing dialog buttons. It then
 * checks progress in Settings, shown images counted by region, and calls on the spied handler. Tap
 * points are built in stage coordinates from a panel's position plus a rectangle's centre, so the
 * same index hits the same spot in either picture.
 */
package com.garronex.difference;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyStage;
import org.junit.Test;
import org.mockito.InOrder;

public class GameScreenTest extends Harness {

	static GameScreen play(int level, boolean isNew) {
		return show(new GameScreen(level, isNew));
	}

	static void tapDifference(GameScreen screen, int i, boolean rightPanel) {
		// downScissorGroup is taken as the right picture and upScissorGroup as the left.
		// Rectangles are relative to their panel, so the panel's x and y are added.
		Group panel = rightPanel ? screen.downScissorGroup : screen.upScissorGroup;
		Rectangle r = screen.rectangles[i];
		tap(panel.getX() + r.x + r.width / 2, panel.getY() + r.y + r.height / 2);
	}

	static void tapMiss(GameScreen screen) {
		// Six units in from the upper panel's corner serves as a spot with no difference.
		tap(screen.upScissorGroup.getX() + 6, screen.upScissorGroup.getY() + 6);
	}

	static void win(GameScreen screen) {
		for (int i = 0; i < screen.TARGET; i++)
			tapDifference(screen, i, false);
		// A second of acting lets the finish dialog appear before callers look for it.
		act(1);
	}

	static int found(GameScreen screen) {
		int found = 0;
		// A found difference's entry becomes 1, so the sum counts the differences found.
		for (int m : screen.matched)
			found += m;
		return found;
	}

	@Test
	public void classicLevelIsWonAndStoresProgressOnlyFromTheCurrentLevel() {
		// With progress at 1, winning level 1 is what moves it on to 2.
		Settings.setCurrentLevel(1);
		GameScreen screen = play(1, false);
		assertEquals(9, screen.rectangles.length);
		for (int i = 0; i < 9; i++) {
			// Alternating panels shows that a find counts from either picture. The repeat tap on
			// the same spot must add no card, since the next pass expects exactly i + 1 cards.
			tapDifference(screen, i, i % 2 == 1);
			assertEquals(1, screen.matched[i]);
			assertEquals(i + 1, count("card"));
			tapDifference(screen, i, false);
		}
		assertFalse(screen.groupDown.ParticlesList.isEmpty());
		assertEquals(0, count("heart1"));
		act(1);
		assertEquals(1, count("word_success"));
		assertEquals(2, Settings.getCurrentLevel());
		click("btn_next");
		assertEquals(2, ((GameScreen) screen()).level);

		// Winning level 0 while progress is 2 leaves progress at 2.
		win(play(0, false));
		assertEquals(1, count("word_success"));
		assertEquals(2, Settings.getCurrentLevel());
	}

	@Test
	public void newLevelIsWonWithFiveDifferences() {
		GameScreen screen = play(0, true);
		assertEquals(5, screen.rectangles.length);
		win(screen);
		assertEquals(5, count("card"));
		assertEquals(1, Settings.getNewCurrentLevel());
		assertEquals(0, Settings.getCurrentLevel());
		click("btn_next");
		assertEquals(1, ((GameScreen) screen()).level);
		assertTrue(((GameScreen) screen()).isNewLevel);
	}

	@Test
	public void thirdWrongTapOffersReviveThenFails() {
		GameScreen screen = play(0, false);
		tapMiss(screen);
		assertEquals(2, count("cross"));
		tapMiss(screen);
		tapMiss(screen);
		// Three misses show three heart1 images, and a second later the revive offer.
		assertEquals(3, count("heart1"));
		act(1);
		assertEquals(1, count("word_revive"));
		click("btn_watch");
		act(1);
		assertEquals(0, count("word_revive"));
		// Watching the video gives back one life, so two heart1 remain. One more miss then fails
		// at once with no second offer.
		assertEquals(2, count("heart1"));
		tapMiss(screen);
		act(1);
		assertEquals(0, count("word_revive"));
		assertEquals(1, count("word_fail"));
		click("btn_retry");
		assertNotSame(screen, screen());
		assertEquals(0, ((GameScreen) screen()).level);
	}

	@Test
	public void withoutAdsOrOnCancelTheLevelFails() {
		// With ads off, three misses go straight to the fail dialog.
		when(handler.isAdOpen()).thenReturn(false);
		GameScreen screen = play(0, false);
		for (int i = 0; i < 3; i++)
			tapMiss(screen);
		act(1);
		assertEquals(0, count("word_revive"));
		assertEquals(1, count("word_fail"));

		when(handler.isAdOpen()).thenReturn(true);
		screen = play(0, true);
		for (int i = 0; i < 3; i++)
			tapMiss(screen);
		act(1);
		// Cancelling closes the offer, and a second later the fail dialog shows. Its menu button
		// goes to the new-level list because this level was new.
		click("btn_cancel");
		assertEquals(0, count("word_revive"));
		act(1);
		assertEquals(1, count("word_fail"));
		click("btn_menu");
		assertTrue(screen() instanceof NewLevelScreen);
	}

	@Test
	public void freeHintOnEarlyLevelsThenHintsThroughAVideo() {
		GameScreen screen = play(5, false);
		// On level 5, hint0 marks one difference within five seconds. hint2 then opens the video
		// offer, and watching it shows hint0 again.
		click("hint0");
		act(5);
		assertEquals(1, found(screen));
		assertEquals(1, count("card"));
		click("hint2");
		act(0.5f);
		assertEquals(1, count("word_watch"));
		click("btn_watch");
		act(0.5f);
		assertEquals(1, count("hint0"));

		play(6, false);
		assertEquals(0, count("hint0"));
		assertEquals(1, count("hint2"));
	}

	@Test
	public void skipShowsNearTheEndAndItsVideoPassesTheLevel() {
		GameScreen screen = play(0, false);
		for (int i = 0; i < 6; i++)
			tapDifference(screen, i, false);
		// btn_skip appears after 7 of 9 classic finds, or after 4 of 5 on a new level. With ads
		// off it doesn't appear even after 4 new-level finds.
		assertEquals(0, count("btn_skip"));
		tapDifference(screen, 6, false);
		assertEquals(1, count("btn_skip"));
		click("btn_skip");
		act(0.5f);
		click("btn_watch");
		act(0.5f);
		assertEquals(1, count("word_success"));
		assertEquals(1, Settings.getCurrentLevel());

		screen = play(0, true);
		for (int i = 0; i < 3; i++)
			tapDifference(screen, i, true);
		assertEquals(0, count("btn_skip"));
		tapDifference(screen, 3, true);
		assertEquals(1, count("btn_skip"));

		when(handler.isAdOpen()).thenReturn(false);
		screen = play(1, true);
		for (int i = 0; i < 4; i++)
			tapDifference(screen, i, true);
		assertEquals(0, count("btn_skip"));
	}

	@Test
	public void wheelAndPinchZoomBothPanelsAndDragStaysInside() {
		GameScreen screen = play(0, false);
		MyStage stage = stage();
		float width = screen.groupUp.getWidth(), x = screen.upScissorGroup.getX() + width / 2;
		for (int i = 0; i < 15; i++)
			stage.scrolled(0, -1);
		// Fifteen wheel steps in stop at scale 2, and both panels zoom together.
		assertEquals(2, screen.groupUp.getScaleX(), 0.001f);
		assertEquals(2, screen.groupDown.getScaleX(), 0.001f);
		stage.touchDown((int) x, 372, 0, 0);
		stage.touchDragged((int) x + 900, 372, 0);
		stage.touchUp((int) x + 900, 372, 0, 0);
		// The 900-unit drag is clamped, leaving both centres at width, and the drag costs no
		// heart.
		assertEquals(width, screen.groupUp.getX(Align.center), 0.5f);
		assertEquals(width, screen.groupDown.getX(Align.center), 0.5f);
		assertEquals(0, count("heart1"));
		for (int i = 0; i < 15; i++)
			stage.scrolled(0, 1);
		assertEquals(1, screen.groupDown.getScaleX(), 0.001f);
		assertEquals(width / 2, screen.groupDown.getX(Align.center), 0.5f);

		stage.touchDown((int) x, 372, 0, 0);
		stage.touchDown((int) x + 100, 372, 1, 0);
		stage.touchDragged((int) x + 150, 372, 1);
		// Two fingers 100 apart spread to 150 give a scale of 150 / 100 = 1.5.
		assertEquals(1.5f, screen.groupUp.getScaleX(), 0.01f);
		assertEquals(1.5f, screen.groupDown.getScaleX(), 0.01f);
	}

	@Test
	public void backAsksToConfirmThenResumesOrExitsToItsList() {
		GameScreen screen = play(0, false);
		click("btn_back");
		act(0.5f);
		assertEquals(1, count("word_exit"));
		tapMiss(screen);
		assertEquals(0, count("heart1"));
		click("btn_resume");
		act(0.5f);
		assertEquals(0, count("word_exit"));
		assertSame(screen, screen());
		click("btn_back");
		act(0.5f);
		click("btn_exit");
		assertTrue(screen() instanceof LevelScreen && !(screen() instanceof NewLevelScreen));

		play(0, true);
		click("btn_back");
		act(0.5f);
		click("btn_exit");
		assertTrue(screen() instanceof NewLevelScreen);
	}

	@Test
	public void nextAfterTheLastShownLevelStartsTheFirst() {
		// Next from the last shown level wraps to level 0 in either set.
		PopWindows.showFinishWindow(play(3, false).stage, Settings.show_max_level - 1, true, false);
		act(0.5f);
		click("btn_next");
		assertEquals(0, ((GameScreen) screen()).level);
		PopWindows.showFinishWindow(play(3, true).stage, Settings.show_new_max_level - 1, true, true);
		act(0.5f);
		click("btn_next");
		assertEquals(0, ((GameScreen) screen()).level);
		assertEquals(0, Settings.getCurrentLevel());
	}

	@Test
	public void debugKeysChangeOrPassTheLevel() {
		GameScreen screen = play(1, false);
		stage().keyDown(Input.Keys.D);
		assertSame(screen, screen());

		Settings.DEBUG = true;
		stage().keyDown(Input.Keys.D);
		assertEquals(2, ((GameScreen) screen()).level);
		// D moves forward and A back one level, each saving that level as progress. Two A presses
		// from 2 reach 0, and S passes the level.
		assertEquals(2, Settings.getCurrentLevel());
		stage().keyDown(Input.Keys.A);
		stage().keyDown(Input.Keys.A);
		assertEquals(0, ((GameScreen) screen()).level);
		assertEquals(0, Settings.getCurrentLevel());
		stage().keyDown(Input.Keys.S);
		act(1);
		assertEquals(1, count("word_success"));

		play(1, true);
		stage().keyDown(Input.Keys.A);
		assertEquals(0, ((GameScreen) screen()).level);
		assertEquals(0, Settings.getNewCurrentLevel());
	}

	@Test
	public void targetAndCommentDialogsOpenAndReachTheHandler() {
		GameScreen screen = play(0, false);
		PopWindows.showTargetWindow(screen.stage.getRoot(), screen);
		act(0.5f);
		assertEquals(1, count("gold_icon"));
		act(3);
		assertEquals(0, count("gold_icon"));

		PopWindows.showCommentWindow(screen.stage.getRoot(), screen);
		act(0.5f);
		click("btn_later");
		verify(handler).commentLater();
		act(0.5f);
		PopWindows.showCommentWindow(screen.stage.getRoot(), screen);
		act(0.5f);
		click("btn_commet");
		verify(handler).commentNow();
		verify(handler).rate();
	}

	@Test
	public void maskImageDrawsThroughItsShaderAndMovesDownAsItScales() {
		ShaderProgram program = mock(ShaderProgram.class);
		MaskImage image = new MaskImage(Assets.getRegion("card"), program);
		image.setStartPos(10, 100);
		image.setScale(1, 0.25f);
		// The card is drawn 46 by 54. At scale y 0.25, y is 100 − 54 × 0.75 = 59.5, and at 0.5 it
		// is 73; each scale change sets v_offset.
		assertEquals(100 - 54 * 0.75f, image.getY(), 0.001f);
		image.scaleBy(0, 0.25f);
		assertEquals(100 - 54 * 0.5f, image.getY(), 0.001f);
		verify(program, times(2)).setUniformf(eq("v_offset"), any(com.badlogic.gdx.math.Vector2.class));

		Batch batch = mock(Batch.class);
		image.draw(batch, 1);
		InOrder order = inOrder(batch);
		// The shader is set just around the one draw at (10, 73) and then reset to null.
		order.verify(batch).setShader(program);
		order.verify(batch).draw(any(com.badlogic.gdx.graphics.g2d.TextureRegion.class), eq(10f), eq(73f), anyFloat(), anyFloat(), eq(46f), eq(54f), eq(1f), eq(1f), anyFloat());
		order.verify(batch).setShader(null);
	}
}
