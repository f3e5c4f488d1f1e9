/*
 * Steers an enemy toward the tower's launch point along a map-graph path, turning toward its
 * target before moving. A path search runs only when the enemy's graph node differs from the
 * LastNode stored in shared data; otherwise the stored Path is reused. unset clears both entries.
 * Without a path it heads straight for the launch point. While the tower is dead, both targets
 * stay zero and the body eases to rest.
 */
package com.quavoto.woe.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.quavoto.woe.WrathOfEnergyGameClass;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.MapGraph;
import com.quavoto.woe.system.MathEx;
import com.quavoto.woe.system.ObjectAIModel;

import java.util.List;

public class SearchPathWalkingAI extends ObjectAIModel {

    public SearchPathWalkingAI(){
        super("AI.SearchPathWalk");
    }

    @Override
    public void unset(Enemy obj, Body body){
        removeSharedData(obj);
    }

    @Override
    public void step(Enemy obj, Body body, float dt){
        if (body == null)
            return;

        Vector2 c_vo = body.getLinearVelocity();
        Vector2 t_vo = new Vector2(0.0f, 0.0f);

        float c_wo = body.getAngularVelocity();
        float t_wo = 0.0f;

        float targetX = GameClass.tower.getLaunchX();
        float targetY = GameClass.tower.getLaunchY();

        // Stays null unless a search succeeds in this step or a stored Path is found.
        List<MapGraph.Node> path = null;

        if (GameClass.tower.isAlive()) {
            float x = obj.getX();
            float y = obj.getY();

            MapGraph.Node node = GameClass.mapGraph.getNode(x, y);
            MapGraph.Node node_last = (MapGraph.Node)getSharedData(obj).get("LastNode");
            MapGraph.Node target = GameClass.mapGraph.getNode(GameClass.tower.getLaunchX(), GameClass.tower.getLaunchY());

            // On the first step no LastNode exists, so any non-null node triggers a search. A null
            // node with nothing stored takes the else branch and reads the stored Path.
            if (node != node_last) {
                // 先清空原来的LastNode
                getSharedData(obj).remove("LastNode");
                // 更新新的LastNode
                if (node != null)
                    getSharedData(obj).put("LastNode", node);
                // 搜索Path
                if (target != null) {
                    // Passes AttackRadius - 30, the same value used below as the stop distance
                    // when no path exists.
                    path = GameClass.mapGraph.findPath(node, target, obj.uInfo.AttackRadius - 30.0f, body);
                    if (path != null)
                        getSharedData(obj).put("Path", path);
                    else
                        getSharedData(obj).remove("Path");
                }
            } else{
                Object obj_ = getSharedData(obj).get("Path");
                if (obj_ != null && obj_ instanceof List)
                    path = (List<MapGraph.Node>)obj_;
                else
                    path = null;
            }

            if (path != null){
                if (WrathOfEnergyGameClass.debugPath)
                    MapGraph.debugPathRender(path);
                // Aims at the path's last element; with a path the enemy moves until it is within
                // 10 of that point.
                targetX = path.get(path.size()-1).getX();
                targetY = path.get(path.size()-1).getY();
            }

            // 找到目标点
            float dx = targetX - obj.getX();
            float dy = targetY - obj.getY();
            float d = (float) Math.sqrt(dx * dx + dy * dy);

            // 控制角度方向
            float angle = MathEx.correctAngle(MathUtils.atan2(dy, dx));
            float bodyAngle = MathEx.correctAngle(body.getAngle());

            float da = MathEx.getAngleDelta(angle, bodyAngle);
            float sign = da / Math.abs(da);

            // For units that ignore attack angle, an error under 10 degrees counts as aligned.
            // Zeroing sign ensures neither turn branch below asks for rotation.
            if (obj.uInfo.IgnoreAttackAngle && Math.abs(da) <= (10.0f * MathUtils.degreesToRadians)) {
                bodyAngle = angle;
                da = sign = 0.0f;
            }

            // Movement is allowed only within half the attack angle, so AttackAngle 60 tolerates a
            // 30 degree error. Outside that cone the enemy only turns in place at RotationSpeed.
            if (obj.uInfo.IgnoreAttackAngle || Math.abs(da) <= obj.uInfo.AttackAngle / 2.0f * MathUtils.degreesToRadians) {
                // 控制角度方向
                if (Math.abs(da) >= (10.0f * MathUtils.degreesToRadians))
                    t_wo = obj.uInfo.RotationSpeed * MathUtils.degreesToRadians * sign;

                // 控制位置移动
                if (path != null? d > 10.0f : d > obj.uInfo.AttackRadius - 30.0f) {
                    // dx/d and dy/d form a unit direction, so the speed is exactly Speed in stage
                    // units before being scaled to world units.
                    t_vo.set(
                            obj.uInfo.Speed * dx / d * GameClass.STAGE_TO_WORLD,
                            obj.uInfo.Speed * dy / d * GameClass.STAGE_TO_WORLD
                    );
                }
            } else {
                t_wo = obj.uInfo.RotationSpeed * MathUtils.degreesToRadians * sign;
            }
        }

        // Blends toward the targets as the other walking AIs do. Zero targets bring the body
        // smoothly to rest instead of stopping it at once.
        body.setLinearVelocity(c_vo.lerp(t_vo, 1.0f * dt));
        body.setAngularVelocity(c_wo * (1.0f - 5.0f * dt) + t_wo * 5.0f * dt);
    }

}
