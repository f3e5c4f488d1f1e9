/*
 * A global static registry of fonts. add replaces any font with the same key, and get returns null
 * for unknown keys.
 */
package com.quavoto.woe.managers;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.Hashtable;

public class FontManager {
	private static Hashtable<String,BitmapFont> fontTable=new Hashtable<String,BitmapFont>();
	public static void add(String key,BitmapFont font){
		fontTable.put(key, font);
	}
	public static BitmapFont get(String key){
		return fontTable.get(key);
	}
}
