package com.garronex.difference;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

/**
 * The new levels' twin of LevelScreen: 30 chapters of 72 levels, whose tiles are shown 12 to a
 * page, turned by two arrows under a row of page dots.
 */
public class NewLevelScreen extends LevelScreen {
	final int CHAP_NUM = Settings.show_new_max_level / LEVEL_PER_CHAP, CHAP_PER_PAGE = 12;
	Group pages = new Group();
	Indicator indicator;

	public NewLevelScreen() {
		isNewLevel = true;
		current_level = Settings.getNewCurrentLevel();
		unlock_index = current_level / LEVEL_PER_CHAP;
		unlock_index = unlock_index > CHAP_NUM - 1 ? CHAP_NUM - 1 : unlock_index < 0 ? 0 : unlock_index;
	}

	public NewLevelScreen(boolean isBig) {
		this();
		showBigLevel = isBig;
	}

	@Override
	public void show() {
		MyGame.mHandler.hideNative();
		MyGame.mHandler.hideBanner();
		stage = new MyStage();
		Gdx.input.setInputProcessor(stage);
		new TImage(Assets.getTexture("level_bg2")).add(stage);

		new TImage(Assets.getRegion("btn_back")).add(stage).pos(16, 665).isButton(image -> back(), 1);
		stage.addActor(bigLevelGroup, smallLevelGroup);
		bigLevelGroup.addActor(pages);
		for (int i = 0; i < CHAP_NUM; i++) {
			int chap = i;
			// Each page is one stage width to the right of the one before.
			float x = i / CHAP_PER_PAGE * Settings.WIDTH + 60 + i % 6 * 210, y = 385 - i % CHAP_PER_PAGE / 6 * 300;
			new TImage(Assets.getLevelRegion("chap" + i)).add(pages).pos(x, y).isButton(image -> {
				if (chap > unlock_index) {
					PopWindows.showLock(stage);
				} else changeToSmallLevel(chap);
			}, 1);
			if (i > unlock_index) {
				new TImage(Assets.getRegion("lock0")).add(pages).pos(x + 83, y + 9).disableTouch();
			}
		}
		indicator = new Indicator((CHAP_NUM + CHAP_PER_PAGE - 1) / CHAP_PER_PAGE, Assets.getRegion("dot0"), Assets.getRegion("dot1"));
		indicator.setArrow(new TImage(Assets.getRegion("btn_left")).add(bigLevelGroup).pos(10, 372, Align.left)
						.isButton(image -> turnPage(indicator.getPrev()), 1),
				new TImage(Assets.getRegion("btn_right")).add(bigLevelGroup).pos(Settings.WIDTH - 10, 372, Align.right)
						.isButton(image -> turnPage(indicator.getNext()), 1));
		indicator.setPosition(Settings.WIDTH / 2, 40, Align.center);
		bigLevelGroup.addActor(indicator);
		turnPage(unlock_index / CHAP_PER_PAGE);

		if (showBigLevel)
			changeToBigLevel();
		else changeToSmallLevel(unlock_index);

		stage.setMyKeyAction(keycode -> {
			if (keycode == 4) {
				MyUtils.playSound(Assets.sound_btnDown);
				back();
			}
		});
	}

	void turnPage(int page) {
		indicator.setPosition(page);
		pages.setX(-page * Settings.WIDTH);
	}

	void back() {
		if (showBigLevel) {
			MyGame.mGame.setScreen(new MenuScreen());
		} else
			changeToBigLevel();
	}
}
