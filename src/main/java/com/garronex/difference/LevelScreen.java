/*
 * Shows a grid of chapter tiles and, for one chapter, its 72 level buttons, switching between the
 * two views inside one stage. The constructor reads the current level from Settings and works out
 * the highest unlocked chapter. show builds the background, the back button and the chapter tiles
 * with their locks, then opens either the chapter grid or the levels of the unlocked chapter. The
 * back button and the back key both go from levels to chapters and from chapters to the menu, and
 * tapping a level button starts GameScreen.
 */
package com.garronex.difference;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.ImageFont;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

public class LevelScreen implements Screen {

	MyStage stage;
	/**
	 * Orange marks the numbers of reached levels and grey marks levels not yet reached.
	 */
	Color orange = new Color(0xf1 / 255f, 0x81 / 255f, 0x4f / 255f, 1f), grey = new Color(0x46 / 255f, 0x44 / 255f,
			0x45 / 255f, 1f);

	Group bigLevelGroup = new Group(), smallLevelGroup = new Group();
	boolean showBigLevel = false;
	/**
	 * When true, this selects the level_bg2 background and is passed on to GameScreen.
	 */
	boolean isNewLevel = false;
	final int LEVEL_PER_CHAP = 72, CHAP_PER_PAGE = 12;
	int chapNum = 12;
	// The group that holds the chapter tiles and their locks.
	Group chapterGroup = bigLevelGroup;
	int current_level, unlock_index;

	public LevelScreen() {
		current_level = Settings.getCurrentLevel();
		// For example, a current level of 150 gives 150 / 72 = 2, so chapters 0 to 2 are open. The
		// result is clamped to 0..11.
		unlock_index = current_level / LEVEL_PER_CHAP;
		unlock_index = unlock_index > 11 ? 11 : unlock_index < 0 ? 0 : unlock_index;
	}

	public LevelScreen(boolean isBig) {
		this();
		showBigLevel = isBig;
	}

	@Override
	public void show() {
		MyGame.mHandler.hideNative();
		MyGame.mHandler.hideBanner();
		stage = new MyStage();
		Gdx.input.setInputProcessor(stage);
		new TImage(Assets.getTexture(isNewLevel ? "level_bg2" : "level_bg")).add(stage);

		new TImage(Assets.getRegion("btn_back")).add(stage).pos(16, 665).isButton(image -> {
			if (showBigLevel) {
				MyGame.mGame.setScreen(new MenuScreen());
			} else
				changeToBigLevel();
		}, 1);
		stage.addActor(bigLevelGroup, smallLevelGroup);
		// For example, chapter 7 is on page 7 / 12 = 0 at x = 60 + 1 * 210 = 270 and y = 385 - 7 /
		// 6 * 300 = 85.
		for (int i = 0; i < chapNum; i++) {
			// The lambda needs an effectively final copy of the loop index.
			int chap = i;
			// The chapter tiles sit in two rows of six, 210 px apart, with the second row 300 px
			// lower. Every further 12 chapters make a page one stage width to the right.
			new TImage(Assets.getLevelRegion("chap" + i)).add(chapterGroup)
					.pos(i / CHAP_PER_PAGE * Settings.WIDTH + 60 + i % 6 * 210, 385 - i % CHAP_PER_PAGE / 6 * 300)
					.isButton(image -> {
						// Tapping a tile beyond unlock_index shows the lock popup instead of
						// opening the chapter.
						if (chap > unlock_index) {
							PopWindows.showLock(stage);
						} else changeToSmallLevel(chap);
					}, 1);
			// The lock sits 83 px right of its tile and 9 px higher.
			if (i > unlock_index) {
				new TImage(Assets.getRegion("lock0")).add(chapterGroup)
						.pos(i / CHAP_PER_PAGE * Settings.WIDTH + 143 + i % 6 * 210, 394 - i % CHAP_PER_PAGE / 6 * 300)
						.disableTouch();
			}
		}
		// With isBig false, the screen opens straight on the levels of the highest unlocked
		// chapter.
		if (showBigLevel)
			changeToBigLevel();
		else changeToSmallLevel(unlock_index);

		stage.setMyKeyAction(keycode -> {
			// The Android back key steps back from the levels to the chapters, then to the menu.
			if (keycode == Input.Keys.BACK) {
				MyUtils.playSound(Assets.sound_btnDown);
				if (showBigLevel) {
					MyGame.mGame.setScreen(new MenuScreen());
				} else
					changeToBigLevel();
			}
		});

	}

	/**
	 * Builds 6 rows of 12 buttons, where level = chap * 72 + row * 12 + column. For example,
	 * chapter 1, row 2, column 3 gives 72 + 24 + 3 = 99, shown as 100. Buttons are placed at x =
	 * 10 + column * 110 and y = 560 - row * 110.
	 */
	void changeToSmallLevel(int chap) {
		showBigLevel = false;
		smallLevelGroup.setVisible(true);
		bigLevelGroup.setVisible(false);
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 12; j++) {
				LevelButton button = new LevelButton(chap * LEVEL_PER_CHAP + i * 12 + j);
				button.setPosition(10 + j * 110, 560 - i * 110);
				smallLevelGroup.addActor(button);
			}
		}
	}

	void changeToBigLevel() {
		showBigLevel = true;
		// Clearing removes the old level buttons, so the next changeToSmallLevel starts with an
		// empty group.
		smallLevelGroup.clear();
		smallLevelGroup.setVisible(false);
		bigLevelGroup.setVisible(true);
	}

	/**
	 * Uploads a 5x1 solid pixmap and disposes the pixmap. The texture stays alive with the
	 * returned drawable.
	 */
	public TextureRegionDrawable getDrawable(Color color) {
		Pixmap pixmap = new Pixmap(5, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		pixmap.dispose();
		return new TextureRegionDrawable(texture);
	}

	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * The stage is disposed here, and show builds a new one each time.
	 */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	/**
	 * A level above current_level gets btn_level2 and no tap handler. The current level spins 360
	 * degrees every 3 seconds, and earlier levels use btn_level0. Both of these open GameScreen,
	 * and the label shows level + 1, so index 0 reads 1.
	 */
	class LevelButton extends Group {
		public LevelButton(int level) {

			if (level > current_level) {
				new TImage(Assets.getRegion("btn_level2")).add(this);
			} else if (level == current_level) {
				new TImage(Assets.getRegion("btn_level1")).add(this).isButton(image -> {
					MyGame.mGame.setScreen(new GameScreen(level, isNewLevel));
				}, 1).origonCenter().addAction(Actions.forever(Actions.rotateBy(360, 3)));
			} else {
				new TImage(Assets.getRegion("btn_level0")).add(this).isButton(image -> {
					MyGame.mGame.setScreen(new GameScreen(level, isNewLevel));
				}, 1);
			}

			ImageFont font = new ImageFont(Assets.getRegion("num_level"), 0.9f);
			font.color(level > current_level ? grey : orange).setText("" + (level + 1)).addTo(this).pos(50, 50, Align.center);
			// The number ignores touches, so taps land on the button image beneath it.
			font.setTouchable(Touchable.disabled);
		}
	}
}
