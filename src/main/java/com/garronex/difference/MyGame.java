/*
 * Game whose constructor stores itself and the handler in static fields for other code to reach.
 * create starts asset loading, and each render polls the loader until the menu can be shown.
 */
package com.garronex.difference;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.utils.ScreenUtils;

public class MyGame extends Game {
	public static MyGame mGame;
	public static Handler mHandler;
	public static boolean inGame;

	public MyGame(Handler handler) {
		mGame = this;
		mHandler = handler;
	}

	@Override
	public void create() {
		Assets.load();
	}

	/**
	 * Nothing is shown while the AssetManager is loading; once it has finished, the menu opens.
	 */
	@Override
	public void render() {
		ScreenUtils.clear(0, 0, 0, 1);
		// Once a screen is set, this whole condition is false, so the loader is not polled again.
		if (screen == null && Assets.assetManager.update()) {
			Assets.getGameAtlas();
			Assets.getMusic();
			setScreen(new MenuScreen());
		}
		super.render();
	}

	@Override
	public void dispose() {
		super.dispose();
		Assets.dispose();
	}
}
