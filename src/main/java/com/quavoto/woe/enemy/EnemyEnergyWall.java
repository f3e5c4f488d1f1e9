/*
 * A pair of kinematic wall enemies with a shared box sensor stretched between them that removes
 * every energy ball it touches. Both walls hold references to each other and to the same sensor,
 * and setSecond keeps those links mirrored. An ion ball switches the barrier off for 10 seconds on
 * both walls. The barrier is drawn as a flickering red box only while it is enabled.
 */
package com.quavoto.woe.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.objects.Effects;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.objects.EnergyBall;
import com.quavoto.woe.sensors.BoxSensor;
import com.quavoto.woe.sensors.Sensor;
import com.quavoto.woe.sensors.SensorListener;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;

public class EnemyEnergyWall extends Enemy{
	private EnemyEnergyWall second = null;
	private BoxSensor sensor;
	private float time = 0;
	
	public EnemyEnergyWall(float x, float y, float yaw) {
		super(x, y, yaw, EnemyInfoStruct.get("EnergyWall"));
	}
	
	public void setSecond(EnemyEnergyWall w){
		// Linking the same partner again, or null when already unlinked, returns early and keeps
		// the current sensor.
		if (w == second) return;
		
		// A new partner or none: the old shared sensor goes.
		if (sensor != null){
			sensor.dispose();
			sensor = null;
		}
		
		// The old partner holds the same sensor object, which was disposed above, so only its
		// references are cleared.
		if (second != null){
			second.second = null;
			second.sensor = null;
		}
		
		second = w;

		if (second != null){
			second.second = this;
		}
		
		if (w != null) {
			// The sensor sits midway between the walls, at the mean of their bottoms (y minus
			// origin), and is as tall as their vertical gap. With walls at y 100 and 300 and
			// origin 10, the centre y is 190 and h is 200.
			float x = (second.getX() + getX())/2;
			float y = (second.getY() - second.getOriginY() + getY() - getOriginY())/2;
			float h = Math.abs(second.getY() - getY());
			sensor = new BoxSensor(x, y, 20, h, new SensorListener() {
				@Override
				public void Trigger(Sensor sensor, Body body) {
					if (body.getUserData() != null) {
						if (body.getUserData() instanceof EnergyBall){
							final EnergyBall ball =  (EnergyBall)body.getUserData();
							// An ion ball adds 10 seconds of shutdown, and the total is copied to
							// the partner so both walls count down together.
							if (ball.info.ID.equals("ion")){
								time += 10;
								second.time = time;
							}
							// Removal is posted to a later frame because this trigger can fire
							// inside the physics step, when Box2D bodies must not be destroyed.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									ball.remove();
								}
							});
						}
					}
				}
			});
		}
		
		if (second != null){
			second.sensor = sensor;
		}
	}
	
	@Override
	protected boolean preBodyCreate(BodyDef bodyDef) {
		// A kinematic body is not moved by collision forces.
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		return true;
	}
	
	@Override
	protected boolean preFixtureCreate(FixtureDef fixtureDef) {
		return true;
	}
	
	@Override
	protected void onDeath() {
		super.onDeath();
		// Unlinking disposes the shared sensor, so a dead wall leaves no barrier behind.
		setSecond(null);
		addAttach(Effects.Explode(0.8f), false);
		SoundManager.get("Explode").get().play(GameSettings.getSoundVolume());
	}
	
	@Override
	protected float attack(float dmg) {
		return 0;
	}
	
	@Override
	public void onTick(float dt) {
		if (sensor != null){
			// While time is positive the barrier stays off and time drops by dt. At zero or below,
			// time is clamped to 0 and the sensor is re-enabled. Both walls run this on the one
			// sensor.
			if (time > 0){
				sensor.setEnabled(false);
				time -= dt;
			}else{
				time = 0;
				sensor.setEnabled(true);
			}
		}
		super.onTick(dt);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (sensor != null && sensor.isEnabled()){
			GameClass.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			// The red level and alpha are drawn at random every frame to make the box flicker. The
			// sensor's x and y are its centre, so half the width and height are subtracted.
			float c = MathUtils.random(0.3f, 0.7f);
			float a = MathUtils.random(0.2f, 0.3f);
			GameClass.shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
			GameClass.shapeRenderer.setColor(c, 0, 0, a);
			float w = sensor.getWidth();
			float h = sensor.getHeight();
			float x = sensor.getX() - w/2;
			float y = sensor.getY() - h/2;
			GameClass.shapeRenderer.rect(x, y, w, h);
			GameClass.shapeRenderer.flush();
			GameClass.shapeRenderer.end();
		}
		
		super.draw(batch, parentAlpha);
	}
}
