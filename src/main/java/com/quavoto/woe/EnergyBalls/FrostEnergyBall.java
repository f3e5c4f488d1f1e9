/*
 * Frost ball that, on each enemy it bounces off, adds 10 to its own LifeTime and either creates a
 * "Frost" FrostBuff on the enemy or increments the one already there.
 */
package com.quavoto.woe.EnergyBalls;

import com.quavoto.woe.buff.FrostBuff;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnergyBall;
import com.quavoto.woe.objects.EnergyBallInfoStruct;
import com.quavoto.woe.objects.UserTower;
import com.quavoto.woe.system.Buff;

public class FrostEnergyBall extends EnergyBall 
{
	public FrostEnergyBall(float x, float y, UserTower shooter, EnergyBallInfoStruct info) {
		super(x, y, shooter, info);
	}
	
	@Override
	protected void onBounce(Enemy enemy) 
	{
		Buff buff = enemy.getBuffList().get("Frost");
		LifeTime += 10;

		if (buff == null){
			// Only the first frost hit on an enemy constructs the buff; later hits go through
			// inc().
			buff = new FrostBuff(enemy, 10);
		} else {
			buff.inc();
		}
	}
}
