/*
 * Keeps a static registry of animation groups keyed by name, filled through add and read either by
 * group or by group plus animation name.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.graphics.g2d.Animation;

import java.util.Hashtable;

public class AnimationManager {

	private static Hashtable<String, AnimationSpriteGroup> animationsTable;

	static {
		animationsTable = new Hashtable<String, AnimationSpriteGroup>();
	}

	public static void add(String name, AnimationSpriteGroup animations) {
		animationsTable.put(name, animations);
	}

	public static AnimationSpriteGroup get(String name) {
		return animationsTable.get(name);
	}

	/**
	 * Throws NullPointerException when no group was added under this name, because the lookup
	 * result is used directly.
	 */
	public static Animation get(String group, String animation) {
		return animationsTable.get(group).get(animation);
	}
}
