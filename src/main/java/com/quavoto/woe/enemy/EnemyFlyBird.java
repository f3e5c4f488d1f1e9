/*
 * A helicopter-like enemy that flies over obstacles with sensor fixtures and takes energy-ball
 * damage only once grounded. Each tick its flying state follows the Frost buff: with Frost it
 * lands, without Frost it flies. setFlying switches the fixtures, scale, rotor loop sound and a
 * HotShild buff together. A frost ball hitting an already frozen bird removes the Frost and lifts
 * it back up with a 15-second HotShild. Two rotor sprites are drawn under the body at fixed local
 * offsets.
 */
package com.quavoto.woe.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.quavoto.woe.buff.HotShildBuff;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.objects.Effects;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.objects.EnergyBall;
import com.quavoto.woe.system.Buff;
import com.quavoto.woe.system.GameSettings;

public class EnemyFlyBird extends Enemy {
	private Sprite rotor;
	private Sound rotorSound;
	private long rotorSoundID = -1;

	public EnemyFlyBird(float x, float y, float yaw) {
		super(x, y, yaw, EnemyInfoStruct.get("FlyBird"));

		// The bird starts airborne, which matches the sensor fixtures set in preFixtureCreate.
		isFlying = true;
		healthStatusBar.ShowHint = true;

		rotorSound = SoundManager.getSound("FlyBird.MoveLoop");
		// A sound that isNullSound reports is dropped to null. That skips looping it, and
		// rotorSoundID stays -1, so no stop call is made later.
		if (SoundManager.isNullSound(rotorSound)){
			rotorSound = null;
		}
		if (rotorSound != null){
			rotorSoundID = rotorSound.loop(GameSettings.getSoundVolume()*0.5f);
		}
		
		
		rotor = new Sprite(TextureManager.get("Enemy.FlyBird.Rotor"));

		// Mass is forced to 3000 whatever the fixture density gives.
		MassData m = body.getMassData();
		m.mass = 3000;
		body.setMassData(m);

		addAIModel("AI.Walk");
		addAIModel("AI.Attack");
	}

	@Override
	protected boolean preFixtureCreate(FixtureDef fixtureDef) {
		// Sensor fixtures overlap other bodies without a collision response while the bird is
		// flying.
		fixtureDef.isSensor = true;
		return true;
	}

	@Override
	public void postContact(Body B) {
		if (B.getUserData() != null) {
			if (B.getUserData() instanceof EnergyBall) {
				final EnergyBall ball = (EnergyBall) B.getUserData();

				Buff buff = getBuffList().get("HotShild");
				// Frost balls act only when no HotShild is active. With no Frost present the bird
				// is grounded at once; with Frost present it is removed and the bird lifts off
				// under a 15-second HotShild.
				if (buff == null && ball.info.ID.equals("frost")) {
					buff = getBuffList().get("Frost");
					if (buff == null) {
						setFlying(false);
					} else {
						buff.remove(); // снимаем FROST
						buff = new HotShildBuff(this, 15); // поднимаем в
						// воздух
						getBuffList().add(buff);
						setFlying(true);
					}
				}

				// setFlying updates isFlying immediately, so the frost hit that grounds the bird
				// also deals its damage.
				if (!isFlying) {
					damage(ball.getDamage());
				}
				return;
			}
		}
	}
	
	@Override
	public void preRemove() {
		// The ID is reset so that onDeath or setFlying will not stop the loop a second time.
		if (rotorSoundID >= 0){
			rotorSound.stop(rotorSoundID);
			rotorSoundID = -1;
		}
	}

	@Override
	protected void onDeath() {
		super.onDeath();
		if (rotorSoundID >= 0){
			rotorSound.stop(rotorSoundID);
			rotorSoundID = -1;
		}
		addAttach(Effects.Explode(3.0f), false);
		SoundManager.getSound("Explode").play(GameSettings.getSoundVolume());
	}

	public void setFlying(boolean isFlying) {
		// A dead bird keeps whatever flying state it had.
		if (!isAlive())	return;
		
		if (this.isFlying != isFlying){
			this.isFlying = isFlying;
			// The runnable reads isFlying when it runs, not when it is queued, so the fixtures
			// always match the latest state. It is posted because changing Box2D fixtures inside a
			// world step is not allowed.
			final Runnable updateFixture = new Runnable(){
				@Override
				public void run() {
					if (body != null){
						body.setActive(false);
						Array<Fixture> fixtureList = body.getFixtureList();
						for (Fixture fixture : fixtureList) {
							fixture.setSensor(EnemyFlyBird.this.isFlying);
						}
						body.setActive(true);
					}
				}
			};
				
			// On takeoff the bird grows by 0.2 over one second and restarts the rotor loop. Its
			// fixtures become sensors on a later frame. If no HotShild is active, a one-second
			// HotShild is added.
			if (this.isFlying) {
				addAction(Actions.scaleBy(0.2f, 0.2f, 1.0f));
				if (rotorSound != null){
					rotorSoundID = rotorSound.loop(GameSettings.getSoundVolume()*0.5f);
				}
				Gdx.app.postRunnable(updateFixture);
				
				if (getBuffList().get("HotShild") == null){
					getBuffList().add(new HotShildBuff(this, 1));
				}
				
			} else {
				// On landing the rotor stops and an alert plays. The fixtures turn solid only
				// after the one-second shrink ends, together with the crash sound.
				if (rotorSoundID >= 0){
					rotorSound.stop(rotorSoundID);
					rotorSoundID = -1;
				}
				SoundManager.getSound("FlyBird.CrashAlert").play(GameSettings.getSoundVolume());
				addAction(Actions.sequence(Actions.scaleBy(-0.2f, -0.2f, 1.0f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								SoundManager.getSound("FlyBird.Crash").play(GameSettings.getSoundVolume());
								Gdx.app.postRunnable(updateFixture);
							}
						})
						
				));
			}
		}
	}

	@Override
	public void onTick(float dt) {
		super.onTick(dt);

		// проверяем не начал ли эффект надоедать
		Buff buff = getBuffList().get("Frost");
		if (buff != null) {
			// A Frost buff whose time exceeds 30 is removed here, so the bird takes off again on
			// this same tick.
			if (buff.getTime() > 30) {
				buff.remove();
				buff = null;
			}
		}
		setFlying(buff == null);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isFlying){
			// The rotors spin at 720 degrees per second, timed by the frame delta, and only while
			// the bird is flying.
			rotor.setRotation(rotor.getRotation() + 4 * 180
				* Gdx.graphics.getDeltaTime());
		}
		
		rotor.setScale(getScaleX(), getScaleY());

		// The matrix applies the actor's translate, rotate and scale, so the local offsets (0,85)
		// and (-10,-153) follow the body. Both rotors are drawn before the body, which covers
		// them.
		Matrix3 mRotor = new Matrix3();
		mRotor = mRotor.idt().translate(getX(), getY())
				.mul(new Matrix3().idt().rotate(getRotation()));
		mRotor = mRotor.mul(new Matrix3().idt().scale(getScaleX(), getScaleY()));

		Vector2 vPosition = new Vector2(0, 85);
		vPosition = vPosition.mul(mRotor);
		rotor.setPosition(vPosition.x, vPosition.y);
		rotor.draw(batch);

		vPosition = new Vector2(-10, -153);
		vPosition = vPosition.mul(mRotor);
		rotor.setPosition(vPosition.x, vPosition.y);
		rotor.draw(batch);

		super.draw(batch, parentAlpha);
	}

	@Override
	protected float attack(float dmg) {
		// The reload sound plays now and the attack sound 1.6 seconds later. The return value 1.7
		// is just past that delay; the other enemies here return 0.
		addAction(Actions.sequence(
				Actions.run(new Runnable() {
					@Override
					public void run() {
						SoundManager.getSound("FlyBird.Reload").play(GameSettings.getSoundVolume());
					}
				}),
				Actions.delay(1.6f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						SoundManager.getSound("FlyBird.Attack").play(GameSettings.getSoundVolume());
					}
				})));
		return 1.7f;
	}
}
