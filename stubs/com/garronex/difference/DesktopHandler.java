package com.garronex.difference;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the phone's ad, store and web-page services, which are not rebuilt on the desktop.
 * It logs what the game asks for, takes every rewarded video as watched to its end, and reports
 * the store channel named by the "channel" system property (xiaomi, oppo, huawei; empty by
 * default).
 */
public class DesktopHandler implements Handler {
	final String channel = System.getProperty("channel", "");

	void log(String what) {
		Gdx.app.log("Handler", what);
	}

	@Override
	public void initAd() {
		log("initAd");
	}

	@Override
	public void hideNative() {
		log("hideNative");
	}

	@Override
	public void showBanner() {
		log("showBanner");
	}

	@Override
	public void hideBanner() {
		log("hideBanner");
	}

	@Override
	public String getCommentKey() {
		return channel;
	}

	@Override
	public void esc() {
		Gdx.app.exit();
	}

	@Override
	public void showPrivacy(int type) {
		log("showPrivacy " + type);
	}

	@Override
	public boolean isOppo() {
		return channel.equals("oppo");
	}

	@Override
	public boolean isHuawei() {
		return channel.equals("huawei");
	}

	@Override
	public void rate() {
		log("rate");
	}

	@Override
	public void gamePause(int type, int level, boolean isNewLevel) {
		log("gamePause " + type + " " + level + " " + isNewLevel);
	}

	@Override
	public boolean isAdOpen() {
		return true;
	}

	@Override
	public boolean playVideoAd(GameScreen screen, int type) {
		log("playVideoAd " + type);
		screen.onRewarded(type);
		return true;
	}

	@Override
	public boolean isCommentOpen() {
		return false;
	}

	@Override
	public void commentLater() {
		log("commentLater");
	}

	@Override
	public void commentNow() {
		log("commentNow");
	}
}
