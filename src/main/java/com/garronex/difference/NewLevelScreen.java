/*
 * Reuses LevelScreen's chapter view with the new-level settings. The constructor works out the
 * chapter count and the chapter holding the current level. show builds a page indicator and two
 * arrows that slide the pages group one world width per page.
 */
package com.garronex.difference;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.TImage;

/**
 * The new levels' twin of LevelScreen: 30 chapters of 72 levels, whose tiles are shown 12 to a
 * page, turned by two arrows under a row of page dots.
 */
public class NewLevelScreen extends LevelScreen {
	Group pages = new Group();
	Indicator indicator;

	public NewLevelScreen() {
		isNewLevel = true;
		chapNum = Settings.show_new_max_level / LEVEL_PER_CHAP;
		current_level = Settings.getNewCurrentLevel();
		unlock_index = current_level / LEVEL_PER_CHAP;
		// Clamped to 0..chapNum−1, so a saved level past the last shown chapter still opens on the
		// last chapter.
		unlock_index = unlock_index > chapNum - 1 ? chapNum - 1 : unlock_index < 0 ? 0 : unlock_index;
		chapterGroup = pages;
		bigLevelGroup.addActor(pages);
	}

	public NewLevelScreen(boolean isBig) {
		this();
		showBigLevel = isBig;
	}

	@Override
	public void show() {
		super.show();
		// Page count rounds up: 30 chapters at 12 per page gives (30 + 11) / 12 = 3 pages.
		indicator = new Indicator((chapNum + CHAP_PER_PAGE - 1) / CHAP_PER_PAGE, Assets.getRegion("dot0"), Assets.getRegion("dot1"));
		indicator.setArrow(new TImage(Assets.getRegion("btn_left")).add(bigLevelGroup).pos(10, 372, Align.left)
						.isButton(image -> turnPage(indicator.getPrev()), 1),
				new TImage(Assets.getRegion("btn_right")).add(bigLevelGroup).pos(Settings.WIDTH - 10, 372, Align.right)
						.isButton(image -> turnPage(indicator.getNext()), 1));
		indicator.setPosition(Settings.WIDTH / 2, 40, Align.center);
		bigLevelGroup.addActor(indicator);
		turnPage(unlock_index / CHAP_PER_PAGE);
	}

	void turnPage(int page) {
		indicator.setPosition(page);
		// Page 2 moves pages to x = −2 × WIDTH, bringing its third world width into view.
		pages.setX(-page * Settings.WIDTH);
	}
}
