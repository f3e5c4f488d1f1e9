/*
 * Tints the target enemy red while the buff is active and resets it to white when it ends; the
 * text form shows only the remaining time.
 */
package com.quavoto.woe.buff;

import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.system.Buff;

public class HotShildBuff extends Buff{

	public HotShildBuff(Enemy target, float time) {
		super("HotShild", target);
		this.time = time;
	}

	@Override
	public void onStart() {
		Enemy enemy = (Enemy) target;
		enemy.setColor(1, 0.2f, 0.2f, 1);
	}

	@Override
	public void onEnd() {
		Enemy enemy = (Enemy) target;
		enemy.setColor(1, 1, 1, 1);
	}

	@Override
	public String toString() {
		return " : " + getTime();
	}

}
