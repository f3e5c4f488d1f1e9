/*
 * Energy ball that bursts when it bounces off an enemy. A circular sensor centred on the ball
 * pushes nearby bodies outward and damages ground enemies more the closer they are to the centre.
 * An explosion animation is added to the ground layer and a sound plays.
 */
package com.quavoto.woe.EnergyBalls;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.objects.AnimationActor;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnergyBall;
import com.quavoto.woe.objects.EnergyBallInfoStruct;
import com.quavoto.woe.objects.UserTower;
import com.quavoto.woe.sensors.CircleSensor;
import com.quavoto.woe.sensors.Sensor;
import com.quavoto.woe.sensors.SensorListener;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;

public class ExplodeEnergyBall extends EnergyBall 
{
	public ExplodeEnergyBall(float x, float y, UserTower shooter, EnergyBallInfoStruct info) {
		super(x, y, shooter, info);
	}
	
	@Override
	protected void onBounce(Enemy enemy) 
	{
		// Captured as final so the anonymous listener can reach the ball; the listener also
		// removes the ball in onDestroy.
		final EnergyBall ball = this;
		// Radius is in stage units; with Size 1.5 it is 300.
		final float radius = 200 * info.Size; 
		CircleSensor sensor = new CircleSensor(ball.getX(), ball.getY(), radius, 
				new SensorListener() {					
			
			@Override
			public void onDestroy() {
				ball.remove();
			}
			
			@Override
			public void Trigger(Sensor sensor, Body b2) {
				if (ball == null || ball.getBody() == null) return;
				
				Vector2 pos = b2.getPosition();
				Vector2 pos1 = ball.getBody().getPosition();
				
				if (b2.isBullet()) return;								//explosion energy ball
				
				float x = pos.x - pos1.x;
				float y = pos.y - pos1.y;
				
				float angle = MathUtils.atan2(y, x);
				// d is how far the body lies inside the blast radius, in world units: it equals
				// the full radius at the centre, 0 at the edge, and is negative outside.
				float d = radius * GameClass.STAGE_TO_WORLD - (float)Math.sqrt(x*x+y*y);
				
				// Bodies with no user data, or with data that is not an Enemy, have their velocity
				// replaced outright by d along the outward direction rather than receiving an
				// impulse.
				if (b2.getUserData() == null || b2.getUserData() != null && b2.getUserData() instanceof Enemy == false)
					b2.setLinearVelocity(d*MathUtils.cos(angle), d*MathUtils.sin(angle));
				
				if (b2.getUserData() != null && b2.getUserData() instanceof Enemy)
				{
					Enemy enemy = (Enemy)b2.getUserData();

					// Flying enemies return here, so they get neither the push nor the damage.
					if (enemy.isFlying) return; 
					
					// The impulse grows with both the ball's current speed and the body's depth
					// inside the blast.
					float p = ball.getBody().getLinearVelocity().len() * d * 50;
					b2.applyLinearImpulse(new Vector2(p*MathUtils.cos(angle), p*MathUtils.sin(angle)), pos, true);
					
					//damage
					if (d <= radius)
					{
						// Damage falls off linearly from twice the base damage at the centre: a
						// body halfway to the edge takes Damage times the boost.
						enemy.damage(d/(radius * GameClass.STAGE_TO_WORLD) * ball.info.Damage * 2.0f * GameClass.getDamageBoost());	
					}
				}
			}
		});
		sensor.dispose();
		//create explosion actor
		AnimationActor act = new AnimationActor("EnergyBallExplode", "Stand", ball.getX(), ball.getY());
		GameClass.GroundLayout.addActor(act);
		
		SoundManager.get("EnergyBall.Disintegrate").get().play(GameSettings.getSoundVolume());
	}
}
