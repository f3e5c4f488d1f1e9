/*
 * A rocket enemy with no visible health bar that is driven by walk and attack AI models. Attacking
 * plays an explosion sound, spawns an explosion animation where the rocket is, removes the rocket
 * and returns 0.
 */
package com.quavoto.woe.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.quavoto.woe.objects.AnimationActor;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.managers.SoundManager;

public class EnemyHardTankRocket extends Enemy {

    public EnemyHardTankRocket(float x, float y, float yaw) {
        super(x, y, yaw, EnemyInfoStruct.get("HardTank.Rocket"));

        healthStatusBar.setVisible(false);

        addAIModel("AI.Walk");
        addAIModel("AI.Attack");
    }

    @Override
    protected float attack(float dmg) {
        SoundManager.get("Rocket.Explode").get().play(GameSettings.getSoundVolume());
        // The animation goes on GroundLayout rather than under this actor, so it stays after the
        // rocket is removed.
        GameClass.GroundLayout.addActor(new AnimationActor("Explosion",
            "Stand",
            getX(),
            getY()));
        remove();
        return 0;
    }

    @Override
    protected boolean preBodyCreate(BodyDef bodyDef) {
        // Box2D bullet mode turns on continuous collision checks, so a fast body does not pass
        // through thin bodies between steps.
        bodyDef.bullet = true;
        return true;
    }

    @Override
    protected boolean preFixtureCreate(FixtureDef fixtureDef) {
        return false;
    }

    @Override
    public void draw (SpriteBatch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);
        // This check runs after every draw, so the rocket removes itself once the tower is no
        // longer alive.
        if (!GameClass.tower.isAlive()) {
            remove();
        }
    }
}
