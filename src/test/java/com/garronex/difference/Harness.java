/*
 * Base for the game tests. Before each test it makes sure a headless app exists with a mocked GL
 * and a graphics object reporting the world size. It then clears the saved preferences and starts
 * a fresh MyGame with a spied DesktopHandler, rendering until the menu is set. The helpers work on
 * the current screen's stage and find shown TImage actors by the region they draw.
 */
package com.garronex.difference;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.MyStage;
import com.game.theflash.TImage;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;

/**
 * Runs the game headless on a mocked GL, with a spy of the desktop handler, and taps the stage as
 * a player would.
 */
public abstract class Harness {
	static MyGame game;
	static Handler handler;

	@Before
	public void startGame() {
		// Gdx.app stays set between tests, so the app and GL mocks are built once per JVM and
		// reused.
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
			GL20 gl = mock(GL20.class);
			// Nonzero ids plus success on the compile and link status queries let ShaderProgram
			// build against the mock.
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			doAnswer(call -> {
				int name = call.getArgument(1);
				((IntBuffer) call.getArgument(2)).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
			doAnswer(call -> {
				int name = call.getArgument(1);
				((IntBuffer) call.getArgument(2)).put(0, name == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
			Gdx.gl = Gdx.gl20 = gl;
			Graphics graphics = spy(Gdx.graphics);
			// With the window reported at world size, screen and stage coordinates match apart
			// from the y flip.
			when(graphics.getWidth()).thenReturn(Settings.WIDTH);
			when(graphics.getHeight()).thenReturn(Settings.HEIGHT);
			Gdx.graphics = graphics;
		}
		Settings.prefs.clear();
		Settings.prefs.flush();
		Settings.DEBUG = false;
		handler = spy(new DesktopHandler());
		// esc is stubbed so the real desktop version doesn't run when a test leaves the menu.
		doNothing().when(handler).esc();
		game = new MyGame(handler);
		game.create();
		while (game.getScreen() == null)
			game.render();
	}

	static Screen screen() {
		return game.getScreen();
	}

	static MyStage stage() {
		Screen s = screen();
		return s instanceof MenuScreen ? ((MenuScreen) s).stage : s instanceof GameScreen ? ((GameScreen) s).stage : ((LevelScreen) s).stage;
	}

	static <T extends Screen> T show(T screen) {
		game.setScreen(screen);
		return screen;
	}

	/** Acts and draws the stage for the given seconds, a tenth at a time. */
	static void act(float seconds) {
		// Each loop acts and draws one 0.1-second frame, so act(1) runs about ten frames.
		for (float t = 0; t < seconds; t += 0.1f) {
			stage().act(0.1f);
			stage().draw();
		}
	}

	static void tap(float x, float y) {
		MyStage stage = stage();
		// Screen input counts y down from the top, so stage y is flipped against the world height.
		stage.touchDown((int) x, (int) (Settings.HEIGHT - y), 0, 0);
		stage.touchUp((int) x, (int) (Settings.HEIGHT - y), 0, 0);
	}

	static void click(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(p.x, p.y);
	}

	static void click(String region) {
		List<TImage> found = all(Assets.getRegion(region));
		// The last match is the most recently added, so a button in a dialog on top wins over an
		// earlier one with the same region.
		click(found.get(found.size() - 1));
	}

	/** The shown images of a region, in the order they were added. */
	static List<TImage> all(TextureRegion region) {
		List<TImage> found = new ArrayList<>();
		collect(stage().getRoot(), region, found);
		return found;
	}

	static int count(String region) {
		return all(Assets.getRegion(region)).size();
	}

	private static void collect(Group group, TextureRegion region, List<TImage> found) {
		for (Actor actor : group.getChildren()) {
			// Hidden actors are skipped along with their children, so counts include only shown
			// images.
			if (!actor.isVisible())
				continue;
			if (actor instanceof TImage && ((TImage) actor).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((TImage) actor).getDrawable()).getRegion() == region)
				found.add((TImage) actor);
			if (actor instanceof Group)
				collect((Group) actor, region, found);
		}
	}
}
