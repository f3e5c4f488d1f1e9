/*
 * Desktop launcher that starts the game through LWJGL with a fixed 800x480 window and the GL20
 * option turned off.
 */
package com.quavoto.woe;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class Main
{
	public static void main(String[] args)
	{
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Wrath Of Energy";
		cfg.useGL20 = false;
		cfg.fullscreen = false;
		// fullscreen is set to false just above, so this branch only runs if that assignment
		// changes.
		if (cfg.fullscreen) {
			cfg.width = LwjglApplicationConfiguration.getDesktopDisplayMode().width;
			cfg.height = LwjglApplicationConfiguration.getDesktopDisplayMode().height;			
		}
		else {
			cfg.width = 800;
			cfg.height = 480;	
		}
		
		new LwjglApplication(new WrathOfEnergyGameClass(), cfg);	
	}
}
