/*
 * Builds the energy ball subclass that matches info.ID, passing position, shooter and info
 * straight through. IDs are compared exactly, case included, and a null ID throws
 * NullPointerException.
 */
package com.quavoto.woe.EnergyBalls;

import com.quavoto.woe.objects.EnergyBall;
import com.quavoto.woe.objects.EnergyBallInfoStruct;
import com.quavoto.woe.objects.UserTower;

public class EnergyBallFactory 
{
	public static EnergyBall CreateEnergyBall(EnergyBallInfoStruct info, float x, float y, UserTower shooter)
	{
		if (info.ID.equals("default")) return new NormalEnergyBall(x, y, shooter, info);
		if (info.ID.equals("frost")) return new FrostEnergyBall(x, y, shooter, info);
		if (info.ID.equals("explode")) return new ExplodeEnergyBall(x, y, shooter, info);
		if (info.ID.equals("ion")) return new IonEnergyBall(x, y, shooter, info);
		
		// Any other ID, such as "Frost" with a capital letter, gives null, so callers must check
		// the result.
		return null;
	}
}
