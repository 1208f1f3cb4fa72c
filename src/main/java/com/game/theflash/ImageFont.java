/*
 * Actor that draws a digit string by indexing ten equal slices cut from one region. setText sizes
 * the actor to one slice width times scale per character, so setText must run before aligning or
 * placing it with pos.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Draws a number from a region that holds the glyphs 0 to 9 side by side in equal widths. Its
 * size follows the text, so an alignment places the whole number.
 */
public class ImageFont extends Actor {
	TextureRegion[] digits;
	float scale;
	String text = "";

	public ImageFont(TextureRegion region, float scale) {
		digits = MyUtils.getSplitTextureRegions(region, 10);
		this.scale = scale;
	}

	public ImageFont setText(String text) {
		this.text = text;
		// Only slice 0's size is read, since all slices are equal: slices 20 wide at scale 1.5
		// give "123" a width of 3 × 30 = 90.
		setSize(digits[0].getRegionWidth() * scale * text.length(), digits[0].getRegionHeight() * scale);
		return this;
	}

	public ImageFont color(Color color) {
		setColor(color);
		return this;
	}

	public ImageFont pos(float x, float y) {
		setPosition(x, y);
		return this;
	}

	public ImageFont pos(float x, float y, int align) {
		setPosition(x, y, align);
		return this;
	}

	public ImageFont addTo(Group group) {
		group.addActor(this);
		return this;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch colour is copied here and restored at the end, so the tint and parent alpha
		// don't carry into later draws.
		Color old = batch.getColor().cpy();
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		float width = digits[0].getRegionWidth() * scale;
		for (int i = 0; i < text.length(); i++)
			batch.draw(digits[text.charAt(i) - '0'], getX() + i * width, getY(), width, getHeight());
		batch.setColor(old);
	}
}
