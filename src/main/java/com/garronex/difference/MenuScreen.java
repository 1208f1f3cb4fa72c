/*
 * Builds the main menu on each show: background, title, sound toggle, two pulsing play buttons
 * that open LevelScreen or NewLevelScreen on their chapter grids, and, off iOS, a row of link
 * buttons handled by MyGame.mHandler. The static isFirstLogin flag makes LevelData.init run on
 * only the first show in the process. The back key calls mHandler.esc, and hide disposes the
 * stage.
 */
package com.garronex.difference;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.game.theflash.CheckButton;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

public class MenuScreen implements Screen {
	MyStage stage;
	/**
	 * Being static, the flag persists across new MenuScreen instances.
	 */
	static boolean isFirstLogin = true;
	TImage btn_parent;
	int offset = Settings.WIDTH;

	@Override
	public void show() {
		MyGame.mHandler.initAd();
		MyGame.mHandler.hideBanner();
		if (isFirstLogin) {
			isFirstLogin = false;
			LevelData.init();
		}
		stage = new MyStage();
		Gdx.input.setInputProcessor(stage);
		new TImage(Assets.getTexture("menu_bg")).add(stage);

		// The comment key chooses between a separately loaded title image, anchored at its bottom
		// centre, and the atlas title region.
		if (MyGame.mHandler.getCommentKey().equals("xiaomi")) {
			getTImage("title2.png").pos(675, 416, Align.bottom).add(stage);
		} else
			new TImage(Assets.getRegion("title")).pos(440, 406).add(stage);

		CheckButton button = new CheckButton(Assets.getRegion("sound0"), Assets.getRegion("sound1"));
		button.setPosition(12, 665);
		MyUtils.initMusicBtn(button, Assets.music_bgmain);

		stage.setMyKeyAction(keycode -> {
			if (keycode == Input.Keys.BACK) {
				MyGame.mHandler.esc();
			}
		});
		// Starts after initMusicBtn has linked the toggle to the same Music.
		MyUtils.playBgMusic(Assets.music_bgmain);
		stage.addActor(button);

		// With its origin centred, the button shrinks by 0.1 over 0.3 s and grows back, repeating
		// forever.
		new TImage(Assets.getRegion("btn_play0")).origonCenter().pos(575, 280).add(stage).isButton(image -> {
			MyGame.mGame.setScreen(new LevelScreen(true));
		}, 1).addAction(Actions.forever(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.3f), Actions.scaleBy(0.1f, 0.1f, 0.3f))));
		new TImage(Assets.getRegion("btn_play1")).origonCenter().pos(575, 170).add(stage).isButton(image -> {
			MyGame.mGame.setScreen(new NewLevelScreen(true));
		}, 1).addAction(Actions.forever(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.3f), Actions.scaleBy(0.1f, 0.1f, 0.3f))));
		if (Gdx.app.getType() != Application.ApplicationType.iOS) {

			// Each link button passes its own code to showPrivacy: 0, 1, -1 or 2.
			new TImage(Assets.getRegion("btn_user")).add(stage).pos(120, 690).isButton(image -> MyGame.mHandler.showPrivacy(0), 0)
					.color(new Color(152 / 255f, 13 / 255f, 0, 1f));
			new TImage(Assets.getRegion("btn_privacy")).add(stage).pos(230, 690).isButton(image -> MyGame.mHandler.showPrivacy(1), 0)
					.color(new Color(152 / 255f, 13 / 255f, 0, 1f));
			new TImage(Assets.getRegion("btn_feed")).add(stage).pos(340, 690).isButton(image -> MyGame.mHandler.showPrivacy(-1), 0)
					.color(new Color(152 / 255f, 13 / 255f, 0, 1f));

			// Shown only when the matching handler check returns true.
			new TImage(Assets.getRegion("btn_more")).add(stage).pos(1200, 690).visiable(MyGame.mHandler.isOppo())
					.isButton(image -> MyGame.mHandler.rate(), 0);
			getTImage("btn_report.png").add(stage).pos(450, 690).visiable(MyGame.mHandler.isHuawei())
					.isButton(image -> MyGame.mHandler.showPrivacy(2), 0)
					.color(new Color(152 / 255f, 13 / 255f, 0, 1f));
		}
	}

	/**
	 * The texture is loaded through the AssetManager, so each show reuses it and Assets.dispose
	 * releases it.
	 */
	TImage getTImage(String path) {
		Assets.assetManager.load(path, Texture.class);
		// Blocks until this one texture is loaded, so the get on the next line succeeds.
		Assets.assetManager.finishLoadingAsset(path);
		Texture texture = Assets.assetManager.get(path, Texture.class);
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return new TImage(texture);
	}

	static public class Data {
		LvlData[] level;
	}

	static public class LvlData {
		int lvl;
		String[] filenames;
	}

	/**
	 * Reads data.json and, for each filename in a level, keeps the characters at indexes 7 and 8
	 * plus the tail from the last "_". These pieces are joined with commas, and one levelData.put
	 * line per level is written to local temp.txt, overwriting it. Level index 0 gets key 201. A
	 * filename shorter than 9 characters makes substring throw.
	 */
	void getLevelData1() {
		Data data = new Json().fromJson(Data.class, Gdx.files.internal("data.json"));
		int offset = 1;
		String str = "";
		for (int i = 0; i < data.level.length; ++i) {
			LvlData ld = data.level[i];
			String s = "";
			for (int j = 0; j < ld.filenames.length; ++j) {
				String s0 = ld.filenames[j];
				s += s0.substring(7, 9) + s0.substring(s0.lastIndexOf("_"), s0.length());
				if (j < ld.filenames.length - 1)
					s += ",";
			}
			str += "levelData.put(" + (i + 200 + offset) + ",\"" + s + "\");\n";
		}
		Gdx.files.local("temp.txt").writeString(str, false);
	}

	/**
	 * Created outside the AssetManager, so Assets.dispose does not free this texture.
	 */
	Texture getTex(String path) {
		Texture texture = new Texture(path);
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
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

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void dispose() {
		stage.dispose();
	}


}
