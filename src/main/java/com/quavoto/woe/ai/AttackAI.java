/*
 * Makes an enemy attack the tower's launch point when it is within attack radius and facing the
 * point closely enough. Units that ignore attack angle skip the facing test. The target point is
 * stored per enemy in shared data on the first step and reused afterwards, and unset removes it.
 * The body is never moved; the only action is attackEvent.
 */
package com.quavoto.woe.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.MathEx;
import com.quavoto.woe.system.ObjectAIModel;

public class AttackAI extends ObjectAIModel {

    public AttackAI(){
        super("AI.Attack");
    }

    @Override
    public void unset(Enemy obj, Body body){
        removeSharedData(obj);
    }

    @Override
    public void step(Enemy obj, Body body, float dt){
        if (body == null)
            return;

        if (!obj.uInfo.CanAttack)
            return;

        // The point is read from the tower only on an enemy's first step; every later step reuses
        // the stored vector.
        Vector2 target = (Vector2)getSharedData(obj).get("target");
        if (target == null) {
            target = new Vector2(GameClass.tower.getLaunchX(), GameClass.tower.getLaunchY());
            getSharedData(obj).put("target", target);
        }

        if (GameClass.tower.isAlive()) {
            float dx = target.x - obj.getX();
            float dy = target.y - obj.getY();
            float d = (float) Math.sqrt(dx * dx + dy * dy);

            // 如果在攻击目标的攻击范围内，则进行攻击。
            if (d <= obj.uInfo.AttackRadius) {
                // Units that ignore the attack angle attack from any heading once inside the
                // radius, and return before the angle math.
                if (obj.uInfo.IgnoreAttackAngle) {
                    obj.attackEvent();
                    return;
                }
                // 如果在目标的攻击性角度内，则进行攻击
                float angle = MathEx.correctAngle(MathUtils.atan2(dy, dx));
                float bodyAngle = MathEx.correctAngle(body.getAngle());

                float da = MathEx.getAngleDelta(angle, bodyAngle);
                // The facing cone spans AttackAngle, half on each side, as in WalkingAI; in degrees,
                // turned into radians (π/180) and compared with the facing error.
                if (Math.abs(da) <= obj.uInfo.AttackAngle / 2.0f * MathUtils.degreesToRadians)
                    obj.attackEvent();
            }
        }
    }

}
