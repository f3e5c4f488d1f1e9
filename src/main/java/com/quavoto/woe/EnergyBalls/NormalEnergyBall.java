/*
 * Basic energy ball whose only bounce effect is knocking ground enemies away from the ball's
 * centre, with a strength proportional to the ball's speed.
 */
package com.quavoto.woe.EnergyBalls;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnergyBall;
import com.quavoto.woe.objects.EnergyBallInfoStruct;
import com.quavoto.woe.objects.UserTower;

public class NormalEnergyBall extends EnergyBall {

	public NormalEnergyBall(float x, float y, UserTower shooter, EnergyBallInfoStruct info) {
		super(x, y, shooter, info);
	}
	
	@Override
	protected void onBounce(Enemy enemy) 
	{
		if (!enemy.isFlying)
		{
			// Example: a ball moving at speed 4 gives p = 100, and an enemy directly to its right
			// gets angle 0 and an impulse of (100, 0).
			float p = getBody().getLinearVelocity().len() * 25;
			Vector2 pos = enemy.getBody().getPosition();
			Vector2 pos1 = getBody().getPosition();
			float angle = MathUtils.atan2(pos.y - pos1.y, pos.x - pos1.x);
			// The impulse is applied at the enemy's own centre, so it pushes the enemy without
			// spinning it.
			enemy.getBody().applyLinearImpulse(new Vector2(p*MathUtils.cos(angle), p*MathUtils.sin(angle)), pos, true);	
		}
	}
}
