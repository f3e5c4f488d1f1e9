/*
 * Rectangular Sensor whose getShape halves the stored width and height, because setAsBox takes
 * half extents, and then scales them to world units.
 */
package com.quavoto.woe.sensors;

import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.quavoto.woe.system.GameClass;

public class BoxSensor  extends Sensor {
	
	private float w;
	private float h;
	
	@Override
	public float getWidth() { return w; }

	@Override
	public float getHeight() { return h; }
	
	public BoxSensor(float x, float y, float w, float h, SensorListener Handler) {
		super(x, y, Handler);
		this.w = w; this.h = h;
		// Init runs only after w and h are set, because it calls getShape, which reads them.
		Init();
	}
	
	@Override
	public Shape getShape() {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox((w/2)*GameClass.STAGE_TO_WORLD,  (h/2)*GameClass.STAGE_TO_WORLD);
		return shape;
	}
		
}
