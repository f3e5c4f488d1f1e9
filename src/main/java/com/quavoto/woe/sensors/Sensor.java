/*
 * Static Box2D sensor bodies placed at stage coordinates scaled into world units; subclasses
 * supply the fixture shape and must call Init once their size fields are set. Init builds the body
 * and fixture definitions, then creates the body at once, or queues it while the static lock is
 * held. The game loop must call BeforeWorldStep before each world step and AfterWorldStep after
 * it: the first sets the lock and flushes queued creations, the second runs queued destructions
 * and releases the lock. The body's user data points back at the sensor, and contacts reach the
 * listener through postContact.
 */
package com.quavoto.woe.sensors;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.utils.Disposable;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.IContactListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Sensor implements IContactListener, Disposable {
	
	private static boolean isLocked = false;
	private static List<Sensor> createList = new ArrayList<Sensor>();
	private static List<Sensor> deleteList = new ArrayList<Sensor>();
	
	public static final void BeforeWorldStep() {
		isLocked = true;
		for (int idx=0; idx<createList.size(); idx++) {
			Sensor sensor = createList.get(idx);
			if (sensor!=null)
				sensor.CreateBody();
		}
		
		createList.clear();
	}
	
	public static final void AfterWorldStep() {
		// The queue is swapped for a fresh list before the loop, so a sensor that DestroyBody
		// queues again lands in the next step's list rather than this one.
		List<Sensor> list = deleteList;
		deleteList = new ArrayList<Sensor>();
		for (int idx=0; idx<list.size(); idx++) {
			Sensor sensor = list.get(idx);
			if (sensor!=null)
				sensor.DestroyBody();
		}
		
		list.clear();
		
		isLocked = false;
	}

	private float x;
	private float y;
	public float getX() { return x; }
	public float getY() { return y; }
	
	public float getWidth() { return 0; }
	public float getHeight() { return 0; }
	public float getRadius() { return 0; }
	
	private boolean enabled = true;

	private Body body;
	private BodyDef bodyDef;
	private FixtureDef fixtureDef;
	private Shape shape;	
	protected SensorListener handler;
	
	protected abstract Shape getShape();
	
	public Sensor(float x, float y, SensorListener handler) {
		this.x = x;
		this.y = y;
		this.handler = handler;
	}
	
	protected void Init() {
		bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(this.x * GameClass.STAGE_TO_WORLD, this.y * GameClass.STAGE_TO_WORLD);
		bodyDef.angle = 0;
		bodyDef.active = enabled;
		shape = getShape();
		fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.isSensor = true;
		if (isLocked)
			createList.add(this);
		else
			CreateBody();
	}
	
	private void CreateBody() {
		body = GameClass.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(this);
		
		// The fixture keeps its own copy of the shape, so the shape is freed once the body is
		// built.
		if (shape!=null)
			shape.dispose();
	}
	
	private void DestroyBody() {
		if (body!=null) {
			GameClass.world.destroyBody(body);

			if (handler!=null)
				handler.onDestroy();
		}
		else
			deleteList.add(this);
	}

	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) {
		if (enabled!=this.enabled) {
			this.enabled = enabled;
			if (body!=null)
				body.setActive(this.enabled);
			else
				bodyDef.active = this.enabled;
		}
	}
	
	@Override
	public boolean preContact(Body body) { return true; }
	@Override
	public void postContact(Body body) {
		if (handler!=null)
			handler.Trigger(this, body);
	}

	@Override
	public void dispose() {
		if (isLocked)
			deleteList.add(this);
		else
			DestroyBody();
	}
}
