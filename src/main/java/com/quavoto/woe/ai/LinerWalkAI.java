/*
 * Drives an enemy straight along its current heading at its Speed. Each step eases the linear
 * velocity toward that heading and damps spin toward zero, so the unit never turns toward
 * anything.
 */
package com.quavoto.woe.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.ObjectAIModel;

public class LinerWalkAI extends ObjectAIModel {

    public LinerWalkAI(){
        super("AI.LinerWalk");
    }

    @Override
    public void step(Enemy obj, Body body, float dt){
        if (body == null)
            return;

        Vector2 c_vo = body.getLinearVelocity();
        Vector2 t_vo = new Vector2(obj.uInfo.Speed * MathUtils.cos(body.getAngle()) * GameClass.STAGE_TO_WORLD,
                obj.uInfo.Speed * MathUtils.sin(body.getAngle()) * GameClass.STAGE_TO_WORLD);

        float c_wo = body.getAngularVelocity();
        float t_wo = 0.0f;

        // Velocity moves dt of the way to the target each step; with dt = 0.016 it covers 1.6% of
        // the gap. Spin is multiplied by 1 - 5·0.016 = 0.92.
        body.setLinearVelocity(c_vo.lerp(t_vo, 1.0f * dt));
        body.setAngularVelocity(c_wo * (1.0f - 5.0f * dt) + t_wo * 5.0f * dt);
    }

}
