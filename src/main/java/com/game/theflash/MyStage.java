/*
 * Stage on a stretch viewport sized from Settings. A screen can register one key callback and one
 * scroll callback, and each runs before the event reaches the stage's actors; either may be left
 * null.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.garronex.difference.Settings;

/**
 * A stage with a 1350x745 world scaled to the window, which hands every key and every mouse-wheel
 * turn to the action its screen sets.
 */
public class MyStage extends Stage {

	public interface KeyAction {
		void onKey(int keyCode);
	}

	public interface ScrollAction {
		void onScroll(float x, float scrolled);
	}

	KeyAction keyAction;
	ScrollAction scrollAction;

	public MyStage() {
		super(new StretchViewport(Settings.WIDTH, Settings.HEIGHT));
	}

	public MyStage(Batch batch) {
		super(new StretchViewport(Settings.WIDTH, Settings.HEIGHT), batch);
	}

	/**
	 * Adds the actors in argument order, so later ones are drawn on top.
	 */
	public void addActor(Actor... actors) {
		for (Actor actor : actors)
			addActor(actor);
	}

	public void setMyKeyAction(KeyAction action) {
		keyAction = action;
	}

	public void setScrolled(ScrollAction action) {
		scrollAction = action;
	}

	@Override
	public boolean keyDown(int keyCode) {
		if (keyAction != null)
			keyAction.onKey(keyCode);
		// The callback runs first and the key still goes on to the stage, so actor listeners also
		// see it; the return value comes from the stage alone.
		return super.keyDown(keyCode);
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		if (scrollAction != null)
			scrollAction.onScroll(amountX, amountY);
		return super.scrolled(amountX, amountY);
	}
}
