/*
 * Steers an enemy straight toward the tower's launch point with no path search. It turns until it
 * faces the point within half its attack angle, then moves until just inside attack range. The
 * target point is stored per enemy in shared data on the first step and reused on every later
 * step.
 */
package com.quavoto.woe.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.MathEx;
import com.quavoto.woe.system.ObjectAIModel;

public class WalkingAI extends ObjectAIModel {

    public WalkingAI(){
        super("AI.Walk");
    }

    @Override
    public void step(Enemy obj, Body body, float dt){
        if (body == null)
            return;

        Vector2 c_vo = body.getLinearVelocity();
        Vector2 t_vo = new Vector2(0.0f, 0.0f);

        float c_wo = body.getAngularVelocity();
        float t_wo = 0.0f;

        Vector2 target = (Vector2)getSharedData(obj).get("target");
        if (target == null) {
            target = new Vector2(GameClass.tower.getLaunchX(), GameClass.tower.getLaunchY());
            getSharedData(obj).put("target", target);
        }

        float dx = target.x - obj.getX();
        float dy = target.y - obj.getY();
        float d = (float) Math.sqrt(dx * dx + dy * dy);

        // 控制角度方向
        float angle = MathEx.correctAngle(MathUtils.atan2(dy, dx));
        float bodyAngle = MathEx.correctAngle(body.getAngle());

        float da = MathEx.getAngleDelta(angle, bodyAngle);
        float sign = da / Math.abs(da);

        // With AttackAngle 90, movement is allowed while off by up to 45 degrees. Errors under 10
        // degrees request no turn, so small misalignment is left as it is.
        if (obj.uInfo.IgnoreAttackAngle || Math.abs(da) <= obj.uInfo.AttackAngle / 2.0f * MathUtils.degreesToRadians){
            // 控制角度方向
            if (Math.abs(da) >= (10.0f * MathUtils.degreesToRadians))
                t_wo = obj.uInfo.RotationSpeed * MathUtils.degreesToRadians * sign;
            // 控制位置移动
            if (d > obj.uInfo.AttackRadius - 10.0f) {
                // Moves only while farther than AttackRadius - 10, so radius 100 stops it at 90.
                // The unit direction dx/d, dy/d keeps the speed equal to Speed before scaling to
                // world units.
                t_vo.set(
                        obj.uInfo.Speed * dx / d * GameClass.STAGE_TO_WORLD,
                        obj.uInfo.Speed * dy / d * GameClass.STAGE_TO_WORLD
                );
            }
        } else {
            // Outside the facing cone the enemy turns in place toward the target and its velocity
            // target stays zero.
            t_wo = obj.uInfo.RotationSpeed * MathUtils.degreesToRadians * sign;
        }

        // Velocity eases dt of the way toward t_vo and spin 5·dt of the way toward t_wo, so
        // changes in direction are smoothed over several steps.
        body.setLinearVelocity(c_vo.lerp(t_vo, 1.0f * dt));
        body.setAngularVelocity(c_wo * (1.0f - 5.0f * dt) + t_wo * 5.0f * dt);

    }

}
