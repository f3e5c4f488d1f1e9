/*
 * Holds fonts in a static Hashtable keyed by string; add replaces any font under the same key, and
 * get returns null for unknown keys.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.Hashtable;

public class FontManager {

	private static Hashtable<String, BitmapFont> fontTable;

	static {
		fontTable = new Hashtable<String, BitmapFont>();
	}

	public static void add(String key, BitmapFont font) {
		fontTable.put(key, font);
	}

	public static BitmapFont get(String key) {
		return fontTable.get(key);
	}
}
