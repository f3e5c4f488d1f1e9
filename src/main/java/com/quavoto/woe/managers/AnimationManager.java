/*
 * A global static registry of AnimationSpriteGroup objects by name. The two-argument get looks up
 * the group first, so the group must already be registered or a NullPointerException is thrown.
 */
package com.quavoto.woe.managers;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.quavoto.woe.system.AnimationSpriteGroup;

import java.util.Hashtable;

public class AnimationManager {
	private static Hashtable<String, AnimationSpriteGroup> animationsTable=new Hashtable<String, AnimationSpriteGroup>();
	public static void add(String name,AnimationSpriteGroup animations){
		animationsTable.put(name, animations);
	}
	public static AnimationSpriteGroup get(String name){
		return animationsTable.get(name);
	}
	public static Animation get(String group,String animation){
		return animationsTable.get(group).get(animation);
	}
}
