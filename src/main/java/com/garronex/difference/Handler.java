/*
 * One instance is passed to MyGame and kept in MyGame.mHandler for the rest of the game to call.
 */
package com.garronex.difference;

/**
 * What the game asks of the platform: ads, store pages, web pages and leaving the app. On a phone
 * the platform side implements it with those services.
 */
public interface Handler {
	void initAd();

	void hideNative();

	void showBanner();

	void hideBanner();

	String getCommentKey();

	void esc();

	/**
	 * type picks the page; the menu passes 0, 1, -1 and 2.
	 */
	void showPrivacy(int type);

	boolean isOppo();

	boolean isHuawei();

	void rate();

	void gamePause(int type, int level, boolean isNewLevel);

	boolean isAdOpen();

	boolean playVideoAd(GameScreen screen, int type);

	boolean isCommentOpen();

	void commentLater();

	void commentNow();
}
