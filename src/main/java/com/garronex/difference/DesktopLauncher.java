/*
 * Desktop entry point: opens a window the size of the game world, so the stretch viewport draws at
 * 1:1, and starts the game with a DesktopHandler.
 */
package com.garronex.difference;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(Settings.WIDTH, Settings.HEIGHT);
		new Lwjgl3Application(new MyGame(new DesktopHandler()), config);
	}
}
