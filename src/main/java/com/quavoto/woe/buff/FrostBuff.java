/*
 * Slows an enemy for a set time. On start it takes up to 500 from the enemy's speed, tints it blue
 * and stops its body. On end it adds the same amount back and resets the tint to white.
 */
package com.quavoto.woe.buff;

import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.system.Buff;

public class FrostBuff extends Buff {

    private float delta;
    private float startTime = 0.0f;

    public FrostBuff(Enemy target, float time) {
        super("Frost", target);
        this.time = time;
        startTime = time;
    }

    @Override
    public void inc() { this.time += startTime; }

    @Override
    public void onStart() {
        Enemy enemy = (Enemy)target;
        // The cut is capped at the current speed: speed 300 loses 300 and speed 800 loses 500. The
        // amount is kept so that onEnd restores exactly it.
        delta = Math.min(500.0f, enemy.uInfo.Speed);
        enemy.uInfo.Speed -= delta;
        enemy.setColor(0.0f, 0.0f, 1.0f, 1.0f);
        enemy.getBody().setLinearVelocity(0.0f, 0.0f);
    }

    @Override
    public void onEnd() {
        Enemy enemy = (Enemy)target;
        enemy.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        enemy.uInfo.Speed += delta;
    }

}
