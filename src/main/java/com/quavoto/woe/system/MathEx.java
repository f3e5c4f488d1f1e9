package com.quavoto.woe.system;

import com.badlogic.gdx.math.MathUtils;

import java.util.Random;

//-----------------------------------------------------------------------
public class MathEx {
	//-----------------------------------------------------------------------
	private static Random rnd = new Random();
	//-----------------------------------------------------------------------
	// get angle beetween 2 points)
	public static float getAngleBeetweenPoints(float x1, float y1, float x2, float y2) {
		// Angle in radians of the vector from point 1 to point 2, using the libGDX approximate
		// atan2.
		return MathUtils.atan2(y2 - y1, x2 - x1);
	}
	//-----------------------------------------------------------------------
	// get random float value (0.0f - 1.0f)
	public static float getRandomFloat() {
		return rnd.nextFloat();
	}
	//-----------------------------------------------------------------------
	// get random float value (average_value - delta) - (average_value + delta)
	public static float getRandomFloat(float average_value, float delta) {
		// nextFloat is in [0, 1), so 1 - 2r lies in (-1, 1]. The result therefore lies in
		// [average_value - delta, average_value + delta): with 10 and 2 it spans 8 up to, but not
		// including, 12.
		return (average_value - delta * (1.0f - getRandomFloat() * 2.0f));
	}
	//-----------------------------------------------------------------------
	// clamp clamping
	public static float clamp (float value, float min, float max)
	{
		// A NaN value fails both tests and is returned unchanged.
		return (value < min) 
				? (min) 
				: (value > max)
					? (max)
					: (value);
    }
	//-----------------------------------------------------------------------
	// round down angle from -PI to PI
	public static float correctAngle(float angle_value)
	{
		// Steps by 2*PI until the value is in range, so 4.0 becomes about -2.28. The input must be
		// finite, because an infinity never comes into range. NaN is returned at once.
		while (angle_value < -MathUtils.PI || angle_value > MathUtils.PI)
		{
			if (angle_value > MathUtils.PI)
				angle_value -= MathUtils.PI2;
			
			if (angle_value < -MathUtils.PI)
				angle_value += MathUtils.PI2; 
		}
		
		return angle_value;
	}
	//-----------------------------------------------------------------------
	// get delta beetwen angles (with min plus jump through zero)
	public static float getAngleDelta(float angle1, float angle2)
	{
		float d = angle1 - angle2;
		
		if (Math.abs(d) > MathUtils.PI)
		{
			d -= Math.signum(d) * MathUtils.PI2;
		}
		
		return d;
	}
	//-----------------------------------------------------------------------
}
// end of class MathEx
