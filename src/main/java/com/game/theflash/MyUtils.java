/*
 * Static helpers shared by the screens. Sound and music play only while their switch in Settings
 * is on. The music button keeps both switches and its own picture in step, and a region can be cut
 * into equal slices for ImageFont.
 */
package com.game.theflash;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.garronex.difference.Assets;
import com.garronex.difference.Settings;

public class MyUtils {

	public static void playSound(String name) {
		playSound(Assets.getSound(name));
	}

	public static void playSound(Sound sound) {
		if (Settings.getSound())
			sound.play();
	}

	public static void playBgMusic(Music music) {
		if (Settings.getMusic()) {
			music.setLooping(true);
			music.play();
		}
	}

	/**
	 * The button shows the music setting; a click turns music and sound off or on together.
	 */
	public static void initMusicBtn(final CheckButton button, final Music music) {
		button.setChecked(Settings.getMusic());
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The new state inverts the music setting alone, so sound is forced to match it.
				// If sound was off while music was on, one click turns both off.
				boolean on = !Settings.getMusic();
				Settings.setMusic(on);
				Settings.setSound(on);
				if (on)
					playBgMusic(music);
				else
					music.pause();
				button.setChecked(on);
			}
		});
	}

	public static float getDistance(float x1, float y1, float x2, float y2) {
		return Vector2.dst(x1, y1, x2, y2);
	}

	public static void setCenterOrigin(Actor actor) {
		actor.setOrigin(Align.center);
	}

	/**
	 * The region cut into n equal parts side by side.
	 */
	public static TextureRegion[] getSplitTextureRegions(TextureRegion region, int n) {
		// Width is integer-divided, so leftover pixels on the right are dropped: a 105-wide region
		// cut into 10 gives ten 10-pixel slices. split returns rows, and only the single first row
		// is kept.
		return region.split(region.getRegionWidth() / n, region.getRegionHeight())[0];
	}
}
