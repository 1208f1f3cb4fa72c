/*
 * Builds modal pop-up dialogs on a scene2d stage: finish, prop, revive, exit-confirm, lock, target
 * and comment windows, plus a waiting spinner. Each dialog puts a translucent overlay from
 * getZhezhao and a panel group into one outer group. It animates the panel in with
 * setWindowScaleUpAction and closes it with setWindowScaleDownAction, whose last step removes the
 * outer group. Button listeners switch screens through MyGame.mGame, hand off to MyGame.mHandler,
 * or dismiss the dialog. The finish window also reads and advances level progress stored through
 * Settings.
 */
package com.garronex.difference;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

public class PopWindows {
    /**
     * Same as the five-argument form with noInter false, so a success is reported through
     * MyGame.mHandler.gamePause.
     */
    public static void showFinishWindow(final MyStage stage, final int level, boolean isSuccess, boolean isNewLevel) {
        showFinishWindow(stage, level, isSuccess, isNewLevel, false);
    }

    /**
     * On success, noInter skips the gamePause report; a failure reports GAME_FAIL whatever noInter
     * is. This window has no dismiss path of its own: every button leaves through setScreen, and
     * the menu button picks NewLevelScreen or LevelScreen by isNewLevel.
     */
    public static void showFinishWindow(final MyStage stage, final int level, boolean isSuccess, final boolean isNewLevel, boolean noInter) {
        Group group = new Group();
        group.addActor(PopWindows.getZhezhao());

        Group gp = new Group();
        // The panel takes its size from the background image, so every pos below is an offset
        // inside that image.
        TImage bg = new TImage(getRegion("dialog_bg")).add(gp);
        gp.setSize(bg.getWidth(), bg.getHeight());
        // scene2d applies scale around an actor's origin, and the pop-in and pop-out actions scale
        // gp, so the origin is set here before those actions run.
        MyUtils.setCenterOrigin(gp);
        gp.setPosition(Settings.WIDTH / 2, Settings.HEIGHT / 2, Align.center);
        PopWindows.setWindowScaleUpAction(gp);
        group.addActor(gp);

        stage.addActor(group);

        new TImage(getRegion("btn_menu")).add(gp).pos(140, 140).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                if (isNewLevel) {
                    MyGame.mGame.setScreen(new NewLevelScreen());
                } else {
                    MyGame.mGame.setScreen(new LevelScreen());
                }
            }
        }, Align.center);

        if (isSuccess) {
            if (!noInter) {
                MyGame.mHandler.gamePause(Settings.GAME_PASS, level, isNewLevel);
            }
            // Progress moves only when the finished level is the stored frontier of its mode. With
            // a stored current level of 7, clearing level 7 stores 8, while replaying level 3
            // leaves 8 unchanged. Normal and new levels keep separate counters.
            if (level == (isNewLevel ? Settings.getNewCurrentLevel() : Settings.getCurrentLevel())) {
                if (isNewLevel) {
                    Settings.setNewCurrentLevel(level + 1);
                } else {
                    Settings.setCurrentLevel(level + 1);
                }
            }
            new TImage(getRegion("word_success")).pos(11, 238).add(gp);
            new TImage(getRegion("btn_next")).add(gp).pos(140, 30).isButton(new TImage.TClickListener() {
                @Override
                public void onClicked(TImage image) {
                    // After the last shown level, wrap around to the first one
                    int nextLevel = isNewLevel ?
                            (level == (Settings.show_new_max_level - 1) ? 0 : level + 1) :
                            (level == (Settings.show_max_level - 1) ? 0 : level + 1);
                    // For example, in normal mode level 863 is show_max_level - 1 and goes to 0,
                    // while level 5 goes to 6; the bound used is show_max_level, not max_level.
                    MyGame.mGame.setScreen(new GameScreen(nextLevel, isNewLevel));
                }
            }, Align.center);
        } else {
            // Retry rebuilds a GameScreen for the same level and mode.
            MyGame.mHandler.gamePause(Settings.GAME_FAIL, level, isNewLevel);
            new TImage(getRegion("word_fail")).pos(10, 227).add(gp);
            new TImage(getRegion("btn_retry")).add(gp).pos(140, 30).isButton(new TImage.TClickListener() {
                @Override
                public void onClicked(TImage image) {
                    MyGame.mGame.setScreen(new GameScreen(level, isNewLevel));
                }
            }, Align.center);
        }
    }

    /**
     * type selects the caption: TYPE_HINT shows the watch caption, and any other value shows the
     * skip caption. The watch button passes screen and type to playVideoAd and closes the window
     * whatever that call returns.
     */
    public static void showGetPropWindow(final MyStage stage, final GameScreen screen, final int type) {
        Group group = new Group();
        group.addActor(PopWindows.getZhezhao());

        final Group gp = new Group();
        TImage bg = new TImage(getRegion("dialog_bg")).add(gp);
        gp.setSize(bg.getWidth(), bg.getHeight());
        MyUtils.setCenterOrigin(gp);
        gp.setPosition(Settings.WIDTH / 2, Settings.HEIGHT / 2, Align.center);
        PopWindows.setWindowScaleUpAction(gp);
        group.addActor(gp);

        stage.addActor(group);
        new TImage(getRegion("btn_cancel")).add(gp).pos(140, 140).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                // Closing animates gp, and the final removeActor step removes group, which takes
                // the overlay with it.
                PopWindows.setWindowScaleDownAction(gp, group);
            }
        }, Align.center);

        if (type == Settings.TYPE_HINT) {
            new TImage(getRegion("word_watch")).pos(91, 233).add(gp);
        } else {
            new TImage(getRegion("word_skip")).pos(88, 265).add(gp);
        }
        new TImage(getRegion("btn_watch")).add(gp).pos(140, 30).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                MyGame.mHandler.playVideoAd(screen, type);
                PopWindows.setWindowScaleDownAction(gp, group);
            }
        }, Align.center);
    }

    /**
     * Cancel drops the window at once, without animation, plays the fail sound and opens a failed
     * finish window for the screen's level and mode. The watch button closes the window only when
     * playVideoAd returns true, so a false result leaves it open.
     */
    public static void showReviveWindow(final MyStage stage, final GameScreen screen) {
        Group group = new Group();
        group.addActor(PopWindows.getZhezhao());

        final Group gp = new Group();
        TImage bg = new TImage(getRegion("dialog_bg")).add(gp);
        gp.setSize(bg.getWidth(), bg.getHeight());
        MyUtils.setCenterOrigin(gp);
        gp.setPosition(Settings.WIDTH / 2, Settings.HEIGHT / 2, Align.center);
        PopWindows.setWindowScaleUpAction(gp);
        group.addActor(gp);

        stage.addActor(group);
        new TImage(getRegion("btn_cancel")).add(gp).pos(140, 140).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                MyUtils.playSound("fail");
                // The revive window and its overlay are removed before the finish window adds its
                // own, so the two overlays do not stack.
                group.remove();
                showFinishWindow(stage, screen.level, false, screen.isNewLevel);
            }
        }, Align.center);

        new TImage(getRegion("word_revive")).pos(91, 233).add(gp);
        new TImage(getRegion("btn_watch")).add(gp).pos(140, 30).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                if (MyGame.mHandler.playVideoAd(screen, Settings.TYPE_HEART)) {
                    PopWindows.setWindowScaleDownAction(gp, group);
                }
            }
        }, Align.center);
    }

    public static void showConfirmWindow(final MyStage stage, final boolean isNewLevel) {
        Group group = new Group();
        group.addActor(PopWindows.getZhezhao());

        final Group gp = new Group();
        TImage bg = new TImage(getRegion("dialog_bg")).add(gp);
        gp.setSize(bg.getWidth(), bg.getHeight());
        MyUtils.setCenterOrigin(gp);
        gp.setPosition(Settings.WIDTH / 2, Settings.HEIGHT / 2, Align.center);
        PopWindows.setWindowScaleUpAction(gp);
        group.addActor(gp);

        stage.addActor(group);
        // The pause is reported with level -1 as soon as the window opens, before any button is
        // pressed.
        MyGame.mHandler.gamePause(Settings.GAME_PAUSE, -1, isNewLevel);
        new TImage(getRegion("btn_exit")).add(gp).pos(140, 140).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                if (isNewLevel) {
                    MyGame.mGame.setScreen(new NewLevelScreen());
                } else {
                    MyGame.mGame.setScreen(new LevelScreen());
                }
            }
        }, Align.center);

        new TImage(getRegion("word_exit")).pos(140, 270).add(gp);
        new TImage(getRegion("btn_resume")).add(gp).pos(140, 30).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                MyGame.mHandler.hideNative();
                PopWindows.setWindowScaleDownAction(gp, group);
            }
        }, Align.center);
    }

    /**
     * Both images are centred horizontally by placing their bottom-centre point at half the panel
     * width.
     */
    public static void showLock(final MyStage stage) {
        Group group = new Group();
        group.addActor(PopWindows.getZhezhao());

        final Group gp = new Group();
        TImage bg = new TImage(getRegion("dialog_bg")).add(gp);
        gp.setSize(bg.getWidth(), bg.getHeight());
        MyUtils.setCenterOrigin(gp);
        gp.setPosition(Settings.WIDTH / 2, Settings.HEIGHT / 2, Align.center);
        PopWindows.setWindowScaleUpAction(gp);
        group.addActor(gp);

        stage.addActor(group);

        new TImage(getRegion("word_lock")).pos(gp.getWidth() / 2, 200, Align.bottom).add(gp);
        new TImage(getRegion("btn_ok")).add(gp).pos(gp.getWidth() / 2, 44, Align.bottom).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                PopWindows.setWindowScaleDownAction(gp, group);
            }
        }, Align.center);
    }

    /**
     * Unlike the dialogs above, this window is added to the given group gp1 rather than to a
     * stage, and it has no buttons. After 2.4 seconds it shrinks to zero over 0.3 seconds, and its
     * last action removes parent.
     */
    public static void showTargetWindow(Group gp1, final GameScreen screen) {
        final Group parent = new Group();
        parent.addActor(PopWindows.getZhezhao());

        final Group gp = new Group();
        TImage bg1 = new TImage(getRegion("setting_bg")).add(gp);
        gp.setSize(bg1.getWidth(), bg1.getHeight());
        MyUtils.setCenterOrigin(gp);
        // The window is centred only horizontally and sits at y 150. The left edge is half the
        // screen width minus half the panel width, so a 500-wide panel starts at 675 - 250 = 425.
        gp.setPosition(Settings.WIDTH / 2 - gp.getWidth() / 2, 150);

        new TImage(getRegion("caidai")).pos(gp.getWidth() / 2, 188, Align.bottom).add(gp);
        // The title shows show_level + 1, so show_level 0 is displayed as 1.
        Label title = new Label("关卡" + (screen.show_level + 1), Assets.fz24Style);
        gp.addActor(title);
        // Centring uses the label's preferred width, which depends on the text already set.
        title.setPosition(gp.getWidth() / 2 - title.getPrefWidth() / 2, 197);

        PopWindows.setWindowScaleUpAction(gp);
        parent.addActor(gp);
        gp1.addActor(parent);

        Label title2 = new Label("本关目标", Assets.fz24Style);
        title2.setAlignment(Align.center);
        title2.setPosition(gp.getWidth() / 2 - title2.getPrefWidth() / 2, 125);
        gp.addActor(title2);

        new TImage(getRegion("gold_icon")).add(gp).pos(114, 53);

        // Shrink the window away after a short delay, then remove it
        gp.addAction(Actions.sequence(Actions.delay(2.4f),
                Actions.scaleTo(0, 0, 0.3f, Interpolation.circleIn),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        // Removing parent detaches both the overlay and the shrunken gp from gp1.
                        parent.remove();
                        return false;
                    }
                }
        ));
    }

    /**
     * Uses the same framing and placement as showTargetWindow, but it stays open until a button is
     * pressed. Either button closes it with the shrink animation and then calls MyGame.mHandler:
     * the later button calls commentLater, and the comment button calls commentNow and then rate.
     */
    public static void showCommentWindow(Group gp1, final GameScreen screen) {
        final Group parent = new Group();
        parent.addActor(PopWindows.getZhezhao());

        final Group gp = new Group();
        TImage bg1 = new TImage(getRegion("setting_bg")).add(gp);
        gp.setSize(bg1.getWidth(), bg1.getHeight());
        MyUtils.setCenterOrigin(gp);
        gp.setPosition(Settings.WIDTH / 2 - gp.getWidth() / 2, 150);

        new TImage(getRegion("caidai")).pos(gp.getWidth() / 2, 188, Align.bottom).add(gp);
        Label title = new Label("评论", Assets.fz24Style);
        gp.addActor(title);
        title.setPosition(gp.getWidth() / 2 - title.getPrefWidth() / 2, 197);

        PopWindows.setWindowScaleUpAction(gp);
        parent.addActor(gp);
        gp1.addActor(parent);

        Label title2 = new Label("亲，玩得开心吗?抽时间\n给个评论好吗?", Assets.fz24Style);
        // The text is swapped before the x position is computed below, because that position comes
        // from the preferred width of the final text.
        if (MyGame.mHandler.isCommentOpen()) {
            title2.setText("亲,现在五星好评将会\n获得20个宝石哦!");
        }
        title2.setAlignment(Align.center);
        title2.setPosition(gp.getWidth() / 2 - title2.getPrefWidth() / 2, 100);
        gp.addActor(title2);

        new TImage(getRegion("btn_later")).add(gp).pos(41, 19).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                PopWindows.setWindowScaleDownAction(gp, parent);
                MyGame.mHandler.commentLater();
            }
        }, Align.center);
        new TImage(getRegion("btn_commet")).add(gp).pos(178, 19).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                PopWindows.setWindowScaleDownAction(gp, parent);
                MyGame.mHandler.commentNow();
                MyGame.mHandler.rate();
            }
        }, Align.center);
    }

    /**
     * Lookups by name go through Assets.getRegion. The indexed overload queries Assets.mainAtlas
     * directly with findRegion, which returns null when no region has that name and index.
     */
    public static TextureAtlas.AtlasRegion getRegion(String name) {
        return Assets.getRegion(name);
    }

    public static TextureAtlas.AtlasRegion getRegion(String name, int index) {
        return Assets.mainAtlas.findRegion(name, index);
    }


    /**
     * The actor starts hidden, jumps to scale 0.1, becomes visible and grows to 1.2 over 0.2
     * seconds; scaleBy -0.2 over 0.1 seconds then settles it at 1.0. Hiding it first keeps the
     * panel from being drawn at its old scale before the first action runs.
     */
    public static void setWindowScaleUpAction(Actor gp) {
        gp.setVisible(false);
        gp.addAction(Actions.sequence(
                Actions.scaleTo(0.1f, 0.1f),
                Actions.visible(true),
                Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
                Actions.scaleBy(-0.2f, -0.2f, 0.1f, Interpolation.sine)
        ));
    }

    /**
     * The first step sets scale to exactly 1.2 over 0.1 seconds, so the scaleBy -1.2 reaches 0
     * whatever the starting scale. removeActor then removes parent, not gp, which clears the
     * overlay as well.
     */
    public static void setWindowScaleDownAction(Actor gp, final Actor parent) {
        gp.addAction(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.sineOut),
                Actions.scaleBy(-1.2f, -1.2f, 0.25f, Interpolation.sineIn),
                Actions.removeActor(parent)
        ));
    }

    // Semi-transparent black overlay behind dialogs
    public static TImage getZhezhao() {
        return TImage.makeColorImage(new Color(0, 0, 0, 0.5f));
    }

    /**
     * Returns a group the size of the screen holding an overlay and a centred spinner that turns
     * 360 degrees every 2 seconds for as long as it stays on a stage. The group is not added to
     * any stage here.
     */
    public static Group getWaiting() {
        Group group = new Group();
        group.setSize(Settings.WIDTH, Settings.HEIGHT);
        group.addActor(getZhezhao());
        new TImage(getRegion("waiting")).origonCenter()
                .pos(group.getWidth() / 2, group.getHeight() / 2, Align.center)
                .add(group)
                .addAction(Actions.forever(Actions.rotateBy(360, 2f)));
        return group;
    }
}
