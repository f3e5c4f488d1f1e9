/*
 * Blocks the target enemy's attacks and attaches an ion animation while the buff runs, then
 * restores attacking and removes that animation when it ends.
 */
package com.quavoto.woe.buff;

import com.quavoto.woe.objects.AnimationActor;
import com.quavoto.woe.objects.Effects;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.system.Buff;

public class IonBuff extends Buff{
	private float startTime;
	private AnimationActor buffAnimation = null;

	public IonBuff(Enemy target, float time) {
		super("Ion", target);
		this.time = time;
		startTime = time;
	}
	
	@Override
	public void inc() {
		// Each inc adds the starting duration again. Built with 3 and at 1 remaining, it goes to
		// 4.
		this.time += this.startTime;
	}

	@Override
	public void onStart() {
		Enemy enemy = (Enemy) target;
		enemy.uInfo.CanAttack = false;
		buffAnimation = Effects.IonBuff(1.5f);
		enemy.addAttach(buffAnimation, true);
	}

	@Override
	public void onEnd() {
		Enemy enemy = (Enemy) target;
		enemy.uInfo.CanAttack = true;
		buffAnimation.remove();
	}

}
