/*
 * Draws one region with its own shader, swapping that shader onto the batch only for this draw.
 * setScale and scaleBy push 1 - scaleY into the shader's v_offset uniform and move the actor down
 * from the Y saved by setStartPos. The region is always drawn at full size with scale 1, so call
 * setStartPos before scaling.
 */
package com.garronex.difference;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MaskImage extends Actor {
	float startX, startY;
	TextureRegion mTexture;
	ShaderProgram program;

	public MaskImage(TextureRegion texture, ShaderProgram program) {
		mTexture = texture;
		this.program = program;
		setSize(mTexture.getRegionWidth(), mTexture.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		ShaderProgram oldShader = batch.getShader();
		batch.setShader(program);
		batch.draw(mTexture, getX(), getY(), getOriginX(), getOriginY(), mTexture.getRegionWidth(), mTexture.getRegionHeight(),
				1f, 1f, getRotation());
		batch.setShader(oldShader);
	}

	public void setStartPos(float x, float y) {
		startX = x;
		startY = y;
		setPosition(x, y);
	}

	@Override
	public void scaleBy(float scaleX, float scaleY) {
		super.scaleBy(scaleX, scaleY);
		update();
	}

	private void update() {
		program.begin();
		program.setUniformf("v_offset", new Vector2(0f, (1 - getScaleY())));
		program.end();
		// For example, with height 100, startY 50 and scaleY 0.4, y becomes 50 - 100 * 0.6 = -10.
		setPosition(getX(), startY - getHeight() * (1 - getScaleY()));
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		update();
	}
}
