package com.quavoto.woe.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavoto.woe.managers.AnimationManager;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.objects.Effects;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.system.AnimationSpriteGroup;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;

public class EnemyEnergyRober extends Enemy {
	private AnimationSpriteGroup group;
	private Animation animation;
	private float time = 0;
	
	public EnemyEnergyRober(float x, float y, float yaw) {
		super(x, y, yaw, EnemyInfoStruct.get("EnergyRober"));
		addAIModel("AI.SearchPathWalk");
		addAIModel("AI.Attack");
		
	     group = AnimationManager.get("EnergyRobber");
	     animation = group.get("Stand");
	}
	
	@Override
	protected void onDeath() {
		super.onDeath();
		addAttach(Effects.Explode(0.6f), false);
		SoundManager.get("Explode").get().play(GameSettings.getSoundVolume());
	}
	
	@Override
	public void onTick(float dt) {
		// The animation clock advances with actual speed relative to uInfo.Speed*0.01, so a
		// stopped robber holds its frame. Moving at exactly that speed plays in real time; twice
		// it plays double. The step comes from Gdx.graphics, not dt. A robber slowed to speed 0
		// holds its frame too.
		if (uInfo.Speed > 0) time += Gdx.graphics.getDeltaTime()*body.getLinearVelocity().len()/(uInfo.Speed * GameClass.STAGE_TO_WORLD);
		super.onTick(dt);
	}
	
	@Override
	protected float attack(float dmg) {
		// Drains at most 50 energy per hit and deals twice the drained amount as damage, then
		// removes itself. With no energy nothing happens and it stays. The return value is always
		// 0.
		float energy = Math.min(GameClass.tower.getEnergy(), 50f);
		if (energy > 0) {
			GameClass.tower.setEnergy(GameClass.tower.getEnergy() - energy);
			GameClass.tower.damage(energy*2);
			remove();
		}
		return 0;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		sprite.setRegion(animation.getKeyFrame(time));
		super.draw(batch, parentAlpha);
	}
}
