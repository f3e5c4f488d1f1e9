/*
 * A mortar enemy that walks a searched path and, on each attack, launches a bomb actor into the
 * air layer from a point 20 units ahead of its body, along with a launch sound. The bomb is passed
 * the mortar's remaining health fraction.
 */
package com.quavoto.woe.enemy;

import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.objects.Effects;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;

public class EnemyMortire extends Enemy {
	public EnemyMortire(float x, float y, float yaw) {
		super(x, y, yaw, EnemyInfoStruct.get("Mortire"));
		addAIModel("AI.SearchPathWalk");
		addAIModel("AI.Attack");
	}

	private void sendBomb(float x, float y, float angle){
		// The last argument is the health fraction. For example, 30 life of 120 maximum gives
		// 0.25.
		GameClass.AirLayout.addActor(new EnemyMortireBomb(x, y, angle, getLife()/uInfo.MaxLife));
	}
	
	@Override
	protected void onDeath() {
		super.onDeath();
		addAttach(Effects.Explode(),false);
		SoundManager.get("Explode").get().play(GameSettings.getSoundVolume());
	}
	
	@Override
	protected float attack(float dmg) {
		// The matrix repeats the actor's translate, rotate and scale, so local (20,0) lands ahead
		// along the heading. At position (100,100), rotation 90 and scale 1, the bomb starts at
		// (100,120).
		Matrix3 mParent = new Matrix3();
		mParent = mParent.idt()
				.translate(getX(), getY())
				.mul(new Matrix3()
				.idt()
				.rotate(getRotation()));
		mParent = mParent.mul(new Matrix3().idt().scale(getScaleX(), getScaleY()));
		
		Vector2 vPosition = new Vector2(20,0);	
		vPosition = vPosition.mul(mParent);
			
		sendBomb(vPosition.x,vPosition.y,getRotation());
		SoundManager.get("Rocket.Launch").get().play(GameSettings.getSoundVolume());
		
		return 0;
	}
}
