/*
 * A rocket fired by EnemyRobot that moves with walk AI. When its attack runs, it only plays an
 * explosion sound, attaches an explosion effect and removes itself, and it returns 0 damage. Its
 * health bar is hidden, and it disappears if the tower dies.
 */
package com.quavoto.woe.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.objects.Effects;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;

/**
 * Снаряд обычного Робота машины
 * @see EnemyRobot
 */
public class EnemyRobotRocket extends Enemy {

	public EnemyRobotRocket(float x, float y, float yaw	) {
		super(x, y, yaw, EnemyInfoStruct.get("Robot.Rocket"));
		healthStatusBar.setVisible(false);
		addAIModel("AI.Walk");
		addAIModel("AI.Attack");
	}

	@Override
	protected boolean preFixtureCreate(FixtureDef fixtureDef) {
		return false;
	}

	@Override
	protected float attack(float dmg) {
		SoundManager.get("Rocket.Explode").get().play(GameSettings.getSoundVolume());
		addAttach(Effects.Explode(0.4f), false);
		remove();
		return 0;
	}

	@Override
	protected boolean preBodyCreate(BodyDef bodyDef) {
		// bullet=true turns on Box2D continuous collision, so the fast body does not pass through
		// thin fixtures.
		bodyDef.bullet=true;
		return true;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(!GameClass.tower.isAlive()){
			remove();
		}
	}

}
