/*
 * A ground tank whose turret sprite is drawn over the hull and turns toward the tower's launch
 * point, closing most of the gap each frame. The turret pivot is placed each frame from the hull
 * rotation and scale. That draw-time placement also gives the gun point used by the attack. An
 * attack shows a short fading ray from the gun to the launch point and plays a sound. Attack
 * returns 0 and deals no damage here.
 */
package com.quavoto.woe.enemy;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.quavoto.woe.UI.UITexture;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.objects.Effects;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.system.MathEx;

public class EnemyHardTank extends Enemy {
	private Sprite towerSprite;
	/**
	 * The turret pivot lies 21 units behind the hull position along its heading.
	 */
	private final float towerAxisX = 21;
	private final float towerAxisY = 0;
	private final float towerRotationSmooth = 0.25f;
	
	public EnemyHardTank(float x, float y, float yaw) {
		super(x, y, yaw, EnemyInfoStruct.get("HardTank"));
	
		towerSprite = new Sprite(TextureManager.get("Enemy.HardTank.Tower"));
		towerSprite.setOrigin(27, 26);
		towerSprite.setRotation(yaw);
		
		addAIModel("AI.SearchPathWalk");
		addAIModel("AI.Attack");
	}
	
	@Override
	protected void onDeath() {
		super.onDeath();
		addAttach(Effects.Explode(),false);
		SoundManager.get("Explode").get().play(GameSettings.getSoundVolume());
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		float a = getRotation()*MathUtils.degreesToRadians;
		// At rotation 0 the pivot is (x − 21·scaleX, y). At rotation 90 it is (x, y − 21·scaleY).
		float tx = getX() - (towerAxisX*MathUtils.cos(a) + towerAxisY*MathUtils.sin(a))*getScaleX();
		float ty = getY() - (towerAxisX*MathUtils.sin(a) + towerAxisY*MathUtils.cos(a))*getScaleY();
		
		//Пушка плавно поварачивается в нужную сторону башни
		float RotationAngle = getRotation();
		if (GameClass.tower != null) {
			// The aim is the angle from the pivot to the launch point, in degrees. With no tower,
			// the turret aims along the hull.
			RotationAngle = MathEx.getAngleBeetweenPoints(tx, ty, GameClass.tower.getLaunchX(), GameClass.tower.getLaunchY())*MathUtils.radiansToDegrees;
		}
		
		//Плавное вращение
		float delta = towerSprite.getRotation() - RotationAngle;
		// The new angle is target + 0.25·(current − target), which closes 75% of the gap per
		// frame. For example, from 0 toward 100 it goes to 75.
		RotationAngle = RotationAngle + delta*towerRotationSmooth;
		
		towerSprite.setColor(getColor());
		// The sprite position is its lower-left corner, so subtracting the origin puts the pivot
		// at (tx, ty).
		towerSprite.setPosition(tx - towerSprite.getOriginX(), ty - towerSprite.getOriginY());
		towerSprite.setRotation(RotationAngle);
		towerSprite.setScale(getScaleX(), getScaleY());
		towerSprite.draw(batch, parentAlpha);
	}
	
	/**
	 * The gun point is recovered from the sprite as last placed by draw, so it is the pivot from
	 * the previous frame.
	 */
	private float getGunX(){
		return towerSprite.getX() + towerSprite.getOriginX();
	}
	
	private float getGunY(){
		return towerSprite.getY() + towerSprite.getOriginY();
	}
	
	private void renderAttackRay(float targetX,float targetY){
		float sx = getGunX();
		float sy = getGunY();
		
		float dx = targetX - sx;
		float dy = targetY - sy;
		float rotation = MathUtils.atan2(dy,dx)*MathUtils.radiansToDegrees;
		float length = (float)Math.sqrt(dx*dx+dy*dy);
		// The ray is anchored at local (0,25), rotated toward the target and stretched to the full
		// distance. It fades in over 0.25 s, holds for 0.15 s, fades out over 0.25 s and then
		// removes itself.
		final UITexture ray = new UITexture(TextureManager.get("Enemy.HardTank.Ray"));
		ray.setOrigin(0, 25);
		ray.setPosition(sx, sy);
		ray.setRotation(rotation);
		ray.setWidth(length);
		ray.setColor(1, 1, 1, 0);
		GameClass.GroundLayout.addActor(ray);

		ray.addAction(Actions.sequence(
				Actions.alpha(1.0f, 0.25f),
				Actions.delay(0.15f),
				Actions.alpha(0.0f, 0.25f),
				Actions.removeActor()
		));
	}
	
	@Override
	protected float attack(float dmg) {
		renderAttackRay(GameClass.tower.getLaunchX(), GameClass.tower.getLaunchY());
		SoundManager.get("HardTank.Attack").get().play(GameSettings.getSoundVolume());
		
		return 0;
	}

}
