/*
 * Callbacks with empty defaults that a Sensor calls on contact and after its body is destroyed.
 */
package com.quavoto.woe.sensors;

import com.badlogic.gdx.physics.box2d.Body;

public abstract class SensorListener {
	public void Trigger(Sensor sensor, Body body) { }
	public void onDestroy() { }
}
