/*
 * Image that swaps between two drawables. Both are built once in the constructor, and setChecked
 * only picks which one is drawn.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A two-state button: the first region shows while it is checked, the second while it is not.
 */
public class CheckButton extends Image {
	TextureRegionDrawable on, off;

	public CheckButton(TextureRegion on, TextureRegion off) {
		// Starts on the first region, so a new button looks checked until setChecked is called.
		super(on);
		this.on = new TextureRegionDrawable(on);
		this.off = new TextureRegionDrawable(off);
	}

	public void setChecked(boolean checked) {
		setDrawable(checked ? on : off);
	}
}
