/*
 * Checks the menu the Harness opens: its images, the sound toggle kept in Settings, the links
 * passed to the handler by type, and the back key leaving the lists and then the app.
 */
package com.garronex.difference;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.theflash.CheckButton;
import org.junit.Test;

public class MenuTest extends Harness {

	@Test
	public void startLoadsTheAssetsAndShowsTheMenu() {
		assertTrue(screen() instanceof MenuScreen);
		game.render();
		assertEquals(1, count("title"));
		assertEquals(1, count("btn_play0"));
		assertEquals(1, count("btn_play1"));
		verify(handler).initAd();
	}

	@Test
	public void soundButtonTurnsMusicAndSoundOffAndOnAndKeepsIt() {
		// The CheckButton is found by type among the root's direct children, because it is no
		// TImage.
		Actor button = stage().getRoot().getChildren().select(actor -> actor instanceof CheckButton).iterator().next();
		click(button);
		assertFalse(Settings.getMusic());
		assertFalse(Settings.getSound());
		click(button);
		assertTrue(Settings.getMusic());
		assertTrue(Settings.getSound());
	}

	@Test
	public void linksFollowTheStoreChannel() {
		click("btn_user");
		click("btn_privacy");
		click("btn_feed");
		verify(handler).showPrivacy(0);
		verify(handler).showPrivacy(1);
		verify(handler).showPrivacy(-1);
		assertEquals(0, count("btn_more"));

		// A fresh menu is built after each change to the spied handler, and each change alters
		// which controls the menu shows.
		when(handler.isOppo()).thenReturn(true);
		show(new MenuScreen());
		click("btn_more");
		verify(handler).rate();

		when(handler.isHuawei()).thenReturn(true);
		show(new MenuScreen());
		tap(500, 705);
		verify(handler).showPrivacy(2);

		when(handler.getCommentKey()).thenReturn("xiaomi");
		show(new MenuScreen());
		// With that comment key the menu shows no title.
		assertEquals(0, count("title"));
	}

	@Test
	public void playButtonsOpenTheChapterViewsAndBackKeyLeaves() {
		click("btn_play0");
		assertTrue(screen() instanceof LevelScreen && ((LevelScreen) screen()).showBigLevel);
		assertFalse(screen() instanceof NewLevelScreen);
		stage().keyDown(4);
		assertTrue(screen() instanceof MenuScreen);
		click("btn_play1");
		assertTrue(screen() instanceof NewLevelScreen && ((LevelScreen) screen()).showBigLevel);
		stage().keyDown(4);
		// Back from the list returns to the menu, and back from the menu calls the handler's esc.
		stage().keyDown(4);
		verify(handler).esc();
	}
}
