/*
 * A walking robot enemy that uses path-search movement and attack AI. It draws an animated pair of
 * feet under its body sprite. onTick advances the walk animation clock, and draw reads that clock
 * to pick the foot frame. Each attack fires two EnemyRobotRocket actors from points on either side
 * of the robot, aimed along its heading.
 */
package com.quavoto.woe.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.quavoto.woe.managers.AnimationManager;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.objects.Effects;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.system.AnimationSpriteGroup;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;

/**
 * Класс обычного Робота машины
 * @see Enemy
 */
public class EnemyRobot extends Enemy {
	private AnimationSpriteGroup group;
	private Animation animation;
	/**
	 * This is the walk animation clock. onTick advances it, and draw reads it.
	 */
	private float time=0;
	private Sprite footSprite;
	public EnemyRobot(float x,float y,float yaw ) {
		super(x,y,yaw,EnemyInfoStruct.get("Robot"));
		addAIModel("AI.SearchPathWalk");
		addAIModel("AI.Attack");
		group=AnimationManager.get("Robot");
		animation=group.get("Walk");
		footSprite = new Sprite(animation.getKeyFrame(time));
		footSprite.setScale(0.4f);
	}
	
	protected boolean preFixtureCreate(FixtureDef fixtureDef) {
		((PolygonShape) fixtureDef.shape).setAsBox(0.32f, 0.32f);
		return true;
	}
		
	private void  sendRocket(float x,float y,float angle){
		// Rockets are added to the ground layer as separate actors, so they keep flying after the
		// robot moves or dies.
		GameClass.GroundLayout.addActor(new EnemyRobotRocket(x,y,angle));
	}
	@Override
	protected void onDeath() {
		super.onDeath();
		addAttach(Effects.Explode(), false);
		SoundManager.get("Explode").get().play(GameSettings.getSoundVolume());
	}
	@Override
	public void onTick(float dt) {
	   // The walk cycle advances with actual speed relative to uInfo.Speed*0.01. At that speed it
	   // runs in real time, and it freezes when standing still or slowed to speed 0.
	   if(uInfo.Speed>0) time+=Gdx.graphics.getDeltaTime()*(body.getLinearVelocity().len())/(uInfo.Speed*GameClass.STAGE_TO_WORLD);
	   super.onTick(dt);
	}
	@Override
	protected float attack(float dmg) {
		Matrix3 mParent=new Matrix3();
		// Matrix3.rotate takes degrees, as getRotation gives them. The translate, rotate and scale
		// transform makes local offsets follow position, heading and scale.
		mParent=mParent.idt().translate(getX(),getY()).mul(new Matrix3().idt().rotate(getRotation()));
		mParent=mParent.mul(new Matrix3().idt().scale(getScaleX(),getScaleY()));
		// The launch points are offset 25 units behind the centre and 32 to each side in local
		// space. At rotation 0, scale 1 and position (100,100), they map to (75,132) and (75,68).
		Vector2 vPosition=new Vector2(-25.f,32.f);
		vPosition=vPosition.mul(mParent);
		// Both rockets take the robot's current heading as their own.
		sendRocket(vPosition.x,vPosition.y,getRotation());
		vPosition=new Vector2(-25.f,-32.f);
		vPosition=vPosition.mul(mParent);
		sendRocket(vPosition.x,vPosition.y,getRotation());
		SoundManager.get("Rocket.Launch").get().play(GameSettings.getSoundVolume());
		return 0;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		footSprite.setColor(getColor());
		footSprite.setRegion(animation.getKeyFrame(time));
		// The feet turn only 5% of the remaining angle per frame, so they lag behind body turns.
		// With the body at 90 and the feet at 0, the feet reach 4.5 after one frame.
		footSprite.setRotation(footSprite.getRotation()+(getRotation()-footSprite.getRotation())*0.05f);
		// Subtracting the origin puts the sprite's origin on the actor's position.
		footSprite.setPosition(getX()-footSprite.getOriginX(),getY()-footSprite.getOriginY());
		footSprite.draw(batch, parentAlpha);
		// The feet are drawn first so the body covers them.
		super.draw(batch, parentAlpha);
	}

}
