/*
 * Image subclass whose setters return the image itself. isButton adds a ClickListener that
 * optionally shrinks the image while it is pressed, plays the button sound and forwards the click.
 * makeColorImage makes the first 1×1 white texture and reuses it for every later call, giving each
 * image its own tint.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.garronex.difference.Assets;
import com.garronex.difference.Settings;

/**
 * An Image with fluent setters, so an actor is made, placed and added in one chain.
 */
public class TImage extends Image {

	public interface TClickListener {
		void onClicked(TImage image);
	}

	public TImage(Texture texture) {
		super(texture);
	}

	public TImage(TextureRegion region) {
		super(region);
	}

	public TImage(NinePatch patch) {
		super(patch);
	}

	public TImage add(Stage stage) {
		stage.addActor(this);
		return this;
	}

	public TImage add(Group group) {
		group.addActor(this);
		return this;
	}

	public TImage pos(float x, float y) {
		setPosition(x, y);
		return this;
	}

	public TImage pos(float x, float y, int align) {
		setPosition(x, y, align);
		return this;
	}

	public TImage size(float width, float height) {
		setSize(width, height);
		return this;
	}

	public TImage scale(float scale) {
		setScale(scale);
		return this;
	}

	public TImage color(Color color) {
		setColor(color);
		return this;
	}

	public TImage alpha(float alpha) {
		// Changes only the alpha of the actor's colour object in place, leaving r, g and b as they
		// were.
		getColor().a = alpha;
		return this;
	}

	public TImage name(String name) {
		setName(name);
		return this;
	}

	public TImage visiable(boolean visible) {
		setVisible(visible);
		return this;
	}

	public TImage origonCenter() {
		setOrigin(Align.center);
		return this;
	}

	public TImage disableTouch() {
		setTouchable(Touchable.disabled);
		return this;
	}

	public float width() {
		return getWidth();
	}

	public float height() {
		return getHeight();
	}

	/**
	 * A click plays the button sound and calls the listener. With effect 1 the image shrinks a
	 * little about its centre while it is pressed; 0 has no press effect.
	 */
	public TImage isButton(final TClickListener listener, final int effect) {
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The image shrinks only if super accepted the touch. A rejected touch gets no
				// touchUp, so shrinking then would leave the image small.
				boolean down = super.touchDown(event, x, y, pointer, button);
				if (down && effect == 1) {
					setOrigin(Align.center);
					// scaleBy is relative: scale 1 becomes 0.9 and scale 2 becomes 1.9, so the
					// effect also works on images already scaled.
					scaleBy(-0.1f);
				}
				return down;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// isPressed is read before super.touchUp clears it, so the 0.1 is added back
				// exactly once for each shrink.
				if (effect == 1 && isPressed())
					scaleBy(0.1f);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Goes through MyUtils, so the click sound follows the sound setting.
				MyUtils.playSound(Assets.sound_btnDown);
				listener.onClicked(TImage.this);
			}
		});
		return this;
	}

	/**
	 * Made on the first makeColorImage call and shared by every colour image afterwards.
	 */
	static Texture white;

	/**
	 * A full-stage image of one colour. It takes touches, so as a dialog's overlay it stops taps on
	 * what lies under the dialog.
	 */
	public static TImage makeColorImage(Color color) {
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new Texture(pixmap);
			pixmap.dispose();
		}
		// White multiplied by the tint gives exactly that colour: Color(0, 0, 0, 0.6f) gives a 60%
		// black overlay over the whole world.
		return new TImage(white).size(Settings.WIDTH, Settings.HEIGHT).color(color);
	}
}
