/*
 * A base actor that skips both the scene2d actions and the subclass onTick while the game is
 * paused.
 */
package com.quavoto.woe.objects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quavoto.woe.system.GameClass;

public abstract class GameActor extends Actor {

	@Override
	public final void act(float dt){
		if(GameClass.isPause())
			return;
		super.act(dt);
		onTick(dt);
	}
	
	public abstract void onTick(float dt);

}
