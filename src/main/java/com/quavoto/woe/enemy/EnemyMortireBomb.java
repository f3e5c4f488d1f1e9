/*
 * A mortar shell that travels from its spawn point to a spot scattered around the tower's launch
 * point, then explodes. The constructor picks the target and stores it in the AI shared data under
 * "target". It also records the starting distance. draw uses the remaining distance to choose a
 * spin frame and a scale that rises and falls, which makes an arc. attack damages every Enemy body
 * the blast sensor reports, plays a sound, attaches an explosion and removes the shell.
 */
package com.quavoto.woe.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.objects.Effects;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.sensors.CircleSensor;
import com.quavoto.woe.sensors.Sensor;
import com.quavoto.woe.sensors.SensorListener;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.system.ObjectAIModel;

public class EnemyMortireBomb extends Enemy {
	public float startX,startY;
	public float startDist;
	public Vector2 target;
	public EnemyMortireBomb(float x, float y, float yaw,float prct) {
		super(x, y, 180f, EnemyInfoStruct.get("Mortire.Bomb"));
		healthStatusBar.setVisible(false);
		float a=MathUtils.random() * MathUtils.PI2;
		// The scatter radius shrinks as prct grows. With prct=1, d is 0 and the shell lands
		// exactly on the launch point. With prct=0.5, it lands up to 25 units away.
		float d=MathUtils.random()*50*(1f-prct);
		target = new Vector2(
				GameClass.tower.getLaunchX()  + MathUtils.cos(a) * d ,
				GameClass.tower.getLaunchY()+ MathUtils.sin(a) * d);
		ObjectAIModel.getSharedData(this).put("target", target);
		addAIModel("AI.Walk");
		addAIModel("AI.Attack");
		startX=x;
		startY=y;
		float dx=target.x-x;
		float dy=target.y-y;
		// The spawn-to-target distance is the reference that draw divides by to get the fraction
		// of the flight still left.
		startDist=(float)Math.sqrt(dx*dx+dy*dy);
		sprite.setSize(36.f,36.f);
	}
	@Override
	protected boolean preFixtureCreate(FixtureDef fixtureDef) {
		return false;
	}

	@Override
	protected float attack(final float dmg) {
		// The sensor has a radius of 200 around the impact point. It only passes damage to bodies
		// whose user data is an Enemy.
		final CircleSensor sensor = new CircleSensor(getX(), getY(), 200f, new SensorListener() {
			@Override
			public void Trigger(Sensor sensor, Body body) {
				if (body.getUserData() != null) {
					if (body.getUserData() instanceof Enemy) {
						Enemy enemy = (Enemy) body.getUserData();
						enemy.damage(dmg);
					}
				}
			}
		});
		// The sensor is disposed in a runnable that libGDX runs before the next frame, so it lives
		// just long enough to report overlaps.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				sensor.dispose();
			}
		});
		SoundManager.get("Rocket.Explode").get().play(GameSettings.getSoundVolume());
		addAttach(Effects.Explode(0.5f), false);
		remove();
		return 0;
	}

	@Override
	protected boolean preBodyCreate(BodyDef bodyDef) {
		bodyDef.bullet=true;
		return true;
	}
	

	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float dx=target.x-getX();
		float dy=target.y-getY();
		float d=(float)Math.sqrt(dx*dx+dy*dy);
		// k is the fraction of the flight left: 1 at launch and 0 on arrival. For example, with
		// startDist 400 and d 150, k is 0.375, so frame 2 is chosen.
		float k=d/startDist;
		int frameID=0;
		if(k<=0.25){
			frameID=3;
		}else if(k<=0.5){
			frameID=2;
		}else if(k<=0.75){
			frameID=1;
		}else if(k>0.75){
			frameID=0;
		}
		sprite.setRegion(frameID*36, 85, 36, 36);
		// This simplifies to d*(startDist-d), which is 0 at both ends and peaks at the midpoint.
		// With startDist 400, the midpoint gives 40000, so the scale is 0.8+0.16=0.96, while the
		// ends give 0.8.
		float y=-(((d-startDist/2)*(d-startDist/2))-(0.25f*startDist*startDist));
		k=0.8f+y/250000;
		setScale(k);
		super.draw(batch, parentAlpha);
		// Shells still in flight vanish once the tower is dead.
		if(!GameClass.tower.isAlive()){
			remove();
		}
	}
	
}
