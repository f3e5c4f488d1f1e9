/*
 * Ion ball that kills an EnemyEnergyRober outright on a bounce. Any other enemy gets a new IonBuff
 * with value 12, or has its existing "Ion" buff incremented.
 */
package com.quavoto.woe.EnergyBalls;

import com.quavoto.woe.buff.IonBuff;
import com.quavoto.woe.enemy.EnemyEnergyRober;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnergyBall;
import com.quavoto.woe.objects.EnergyBallInfoStruct;
import com.quavoto.woe.objects.UserTower;
import com.quavoto.woe.system.Buff;

public class IonEnergyBall extends EnergyBall 
{
	
	public IonEnergyBall(float x, float y, UserTower shooter, EnergyBallInfoStruct info) {
		super(x, y, shooter, info);
	}
	
	@Override
	protected void onBounce(Enemy enemy) 
	{
		Buff buff = enemy.getBuffList().get("Ion");
		
		// The kill check comes first, so this enemy type never receives or increments the buff.
		if (enemy instanceof EnemyEnergyRober) {
			enemy.kill();
		}
		else if (buff == null){
			buff = new IonBuff(enemy, 12);
		}
		else {
			buff.inc();
		}
	}
}
