/*
 * Builds a static Box2D body with two closed chain loops that fence the play area. One rectangle
 * runs from the world's top down to y=7.2, and the other runs from 40 stage units, converted to
 * world units, down to the world's bottom. Both fixtures use friction 0 and restitution 0.6, the
 * same values as the balls. The actor only draws the ground sprite.
 */
package com.quavoto.woe.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.system.GameClass;

public class GroundClass extends Actor{
	private Sprite sprite;
	private BodyDef bodyDef;
	private FixtureDef fixtureDef;
	private Body body;
	public GroundClass(){
		this.sprite=new Sprite(TextureManager.get("Ground"));
		this.bodyDef=new BodyDef();
		this.bodyDef.type=BodyDef.BodyType.StaticBody;
		this.bodyDef.position.set(0,0);
		ChainShape chainShape=new ChainShape();
		Vector2[] vertices=new Vector2[4];
		vertices[0]=new Vector2(GameClass.WORLD_X_MIN,GameClass.WORLD_Y_MAX);
		vertices[1]=new Vector2(GameClass.WORLD_X_MAX,GameClass.WORLD_Y_MAX);
		vertices[2]=new Vector2(GameClass.WORLD_X_MAX,7.2f);
		vertices[3]=new Vector2(GameClass.WORLD_X_MIN,7.2f);
		Vector2[] vertices2=new Vector2[4];
		vertices2[0]=new Vector2(GameClass.WORLD_X_MIN,40*GameClass.STAGE_TO_WORLD);
		vertices2[1]=new Vector2(GameClass.WORLD_X_MAX,40*GameClass.STAGE_TO_WORLD);
		vertices2[2]=new Vector2(GameClass.WORLD_X_MAX,GameClass.WORLD_Y_MIN);
		vertices2[3]=new Vector2(GameClass.WORLD_X_MIN,GameClass.WORLD_Y_MIN);
		chainShape.createLoop(vertices);
		this.fixtureDef=new FixtureDef();
		this.fixtureDef.shape=chainShape;
		this.fixtureDef.density=100;
		this.fixtureDef.friction=0.0f;
		this.fixtureDef.restitution=0.6f;
		this.body=GameClass.world.createBody(bodyDef);
		// The actor itself is the user data, so EnergyBall.postContact sees a non-enemy here and
		// clears its last enemy.
		this.body.setUserData(this);
		this.body.createFixture(fixtureDef);
		// Box2D copies the shape into the fixture, so the shape is disposed and a new one is built
		// for the second loop.
		chainShape.dispose();
		chainShape=new ChainShape();
		chainShape.createLoop(vertices2);
		this.fixtureDef.shape=chainShape;
		this.body.createFixture(fixtureDef);
		chainShape.dispose();
	}
	public void draw(SpriteBatch batch,float parentAlpha)
	{
		// The sprite is never positioned, so it is drawn at the sprite's own coordinates.
		sprite.draw(batch);
	}
}
