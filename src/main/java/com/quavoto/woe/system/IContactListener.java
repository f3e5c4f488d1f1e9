/*
 * Declares two callbacks that take the other Box2D body; preContact returns a boolean.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.physics.box2d.Body;

public interface IContactListener {

	public boolean preContact(Body other);

	public void postContact(Body other);

}
