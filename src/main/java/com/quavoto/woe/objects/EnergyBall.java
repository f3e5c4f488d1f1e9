/*
 * A ball the player drags out from a tower's launch point and releases to fire as a Box2D body.
 * Pressing and dragging keeps the ball's centre within info.MaxRadius of the launch point, and a
 * release more than 10 units from the press point creates the body, with a velocity that points
 * from the ball back toward the launch point. The static allEnergyBalls list holds every
 * constructed ball until remove(), which also destroys the body. After launch, onTick ages the
 * ball until info.MaxLifeTime, postContact builds combos on enemy hits, and draw fades the ball
 * and, while it is held, draws aim dots.
 */
package com.quavoto.woe.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.system.GameStatistics;
import com.quavoto.woe.system.IContactListener;
import com.quavoto.woe.system.LocaleStrings;

import java.util.ArrayList;

public class EnergyBall extends GameActor implements IContactListener{
	/**
	 * The constructor adds each ball here and remove() takes it out again; getEnergyBall scans
	 * this list.
	 */
	public static ArrayList<EnergyBall> allEnergyBalls= new ArrayList<EnergyBall>();
	/**
	 * Returns every launched ball whose body centre lies within r of (x,y); a ball still held has
	 * no body and is skipped. Squared distances are compared, so r is squared once up front; r=3
	 * matches d²≤9.
	 */
	public static ArrayList<EnergyBall> getEnergyBall(float x,float y,float r){
		ArrayList<EnergyBall> result=new ArrayList<EnergyBall> ();
		r*=r;
		for(int idx=0;idx<allEnergyBalls.size();idx++)
		{
			EnergyBall obj=allEnergyBalls.get(idx);
			if(obj.body==null)
				continue;
			float dx=obj.body.getPosition().x-x,dy=obj.body.getPosition().y-y;
			float d=dx*dx+dy*dy;
			if(d<=r)
				result.add(obj);
		}
		return result;
	}
	private Sprite sprite;
	private BodyDef bodyDef; 
	private FixtureDef fixtureDef;
	/**
	 * Null while the ball is held and set when touchUp launches it; getDamage reads its velocity,
	 * so it needs a launched ball.
	 */
	private Body body=null;
	/**
	 * rotation is in degrees and wraps to [0,360); scaling is a phase in radians that wraps to
	 * [0,2π) and drives the size pulse in draw.
	 */
	private float rotation,scaling;
	private boolean isPress=false;
	private float pressDownX,pressDownY;
	/**
	 * -1 means no pointer owns the ball; it is reset only at launch.
	 */
	private int pointerId=-1;
	/**
	 * Non-null while the ball waits at the tower; clearing it at launch turns hit() off and starts
	 * the lifetime count in onTick.
	 */
	public UserTower parentTower=null;
	/**
	 * Spin multiplier that draw lowers together with alpha during the final fade, so the ball
	 * slows as it vanishes.
	 */
	public float Stable=1.0f;
	/**
	 * Seconds since launch; each combo hit from the second one on adds 2, moving removal 2 seconds
	 * closer.
	 */
	public float LifeTime;
	public EnergyBallInfoStruct info=null;
	protected EnergyBall(float x,float y,UserTower parentTower,EnergyBallInfoStruct info)
	{
		this.info=info;
		this.parentTower=parentTower;
		this.rotation=0;
		this.scaling=1;
		this.LifeTime=0;
		this.sprite=new Sprite(TextureManager.get("EnergyBall"));
		// A Sprite's origin is its centre, so getX()+getOriginX() is the ball's centre throughout
		// this class.
		this.setOrigin(sprite.getOriginX(), sprite.getOriginY());
		this.setPosition(x, y);
		this.bodyDef=new BodyDef();
		this.bodyDef.type=BodyDef.BodyType.DynamicBody;
		this.bodyDef.position.set(x, y);
		this.fixtureDef=new FixtureDef();
		this.fixtureDef.shape=new CircleShape();
		// The radius is half the sprite width converted to world units.
		this.fixtureDef.shape.setRadius(sprite.getWidth()/2*GameClass.STAGE_TO_WORLD);
		this.fixtureDef.density=0.01f;
		this.fixtureDef.friction = 0.0f;
		this.fixtureDef.restitution=0.6f;
		// Ghost balls are sensors: contacts are reported but they don't bounce, and postContact
		// builds no combo for them.
		this.fixtureDef.isSensor=info.IsGhost;

		allEnergyBalls.add(this);
    	this.setTouchable(Touchable.enabled);
    	final EnergyBall This=this;
		this.addListener(new InputListener() {
    		public boolean touchDown(InputEvent event,float x,float y,int pointer,int button) //implement a method on touch down
			{
				// Only the first pointer owns the drag; another finger gets false, so this
				// listener doesn't handle its events.
				if(pointer!=pointerId&&pointerId>=0)
					return false;
        		if(This.getStage()==null)
        			return false;
				pointerId=pointer;
				isPress=true;
				float sX=event.getStageX();
				float sY=event.getStageY();
				pressDownX=sX;
				pressDownY=sY;
				float dx=This.parentTower.getLaunchX()-sX,dy=This.parentTower.getLaunchY()-sY;
				// Inside the circle the centre follows the finger; outside it, the centre is
				// clamped to the circle's edge on the line toward the finger. Example: MaxRadius
				// 150 and finger 300 right of the launch point give dx=-300 and d=300, so the
				// centre lands at launchX+150.
				if(dx*dx+dy*dy<=info.MaxRadius*info.MaxRadius)
					This.setPosition(sX-This.getOriginX(), sY-This.getOriginY());
				else
				{
					float d=(float)Math.sqrt(dx*dx+dy*dy);
					This.setX(This.parentTower.getLaunchX()-This.getOriginX()-info.MaxRadius*dx/d);
					This.setY(This.parentTower.getLaunchY()-This.getOriginY()-info.MaxRadius*dy/d);
				}
				return true;
			}
    		public void touchDragged(InputEvent event,float x,float y,int pointer)
			{
				if(pointerId!=pointer)
					return;
        		if(This.getStage()==null)
        			return;
        		// After launch parentTower is null, so later drags and releases do nothing.
        		if(This.parentTower==null)
        			return;
				float sX=event.getStageX();
				float sY=event.getStageY();
				float dx=This.parentTower.getLaunchX()-sX,dy=This.parentTower.getLaunchY()-sY;
				if(dx*dx+dy*dy<=info.MaxRadius*info.MaxRadius)
					This.setPosition(sX-This.getOriginX(), sY-This.getOriginY());
				else
				{
					float d=(float)Math.sqrt(dx*dx+dy*dy);
					This.setX(This.parentTower.getLaunchX()-This.getOriginX()-info.MaxRadius*dx/d);
					This.setY(This.parentTower.getLaunchY()-This.getOriginY()-info.MaxRadius*dy/d);
				}
			}
    		public void touchUp(InputEvent event,float x,float y,int pointer,int button)
    		{
				if(pointerId!=pointer)
					return;
        		if(This.getStage()==null)
        			return;
        		if(This.parentTower==null)
        			return;
        		isPress=false;
				float sX=event.getStageX();
				float sY=event.getStageY();
				float ox=getX()+getOriginX(),oy=getY()+getOriginY();
				float dx=sX-pressDownX,dy=sY-pressDownY;
				// A release within 10 units of the press point is a tap: the ball is put back and
				// not fired.
				if(dx*dx+dy*dy<=10*10)
				{
					This.setPosition(This.parentTower.getLaunchX(),This.parentTower.getLaunchY());
				}
				else
				{
					bodyDef.position.set(ox*GameClass.STAGE_TO_WORLD, oy*GameClass.STAGE_TO_WORLD);
					// bullet enables continuous collision checks for the fast-moving body.
					bodyDef.bullet=true;
					body=GameClass.world.createBody(bodyDef);
					
					body.setUserData(This);
					
					body.createFixture(fixtureDef);
					// The shape is disposed once the fixture exists; this branch runs once per
					// ball because parentTower is cleared below.
					fixtureDef.shape.dispose();
					
					MassData md=body.getMassData();
					// Mass is forced to 10, whatever the density and radius work out to.
					md.mass=10;
					body.setMassData(md);
					
					// Velocity is the pull offset times Power, aimed back through the launch
					// point. Example: a pull of 100 to the left with Power 10 gives 1000 stage
					// units per second to the right, scaled by STAGE_TO_WORLD.
					dx=This.parentTower.getLaunchX()-This.getX()-This.getOriginX();
					dy=This.parentTower.getLaunchY()-This.getY()-This.getOriginY();
					body.setLinearVelocity(dx*info.Power*GameClass.STAGE_TO_WORLD,dy*info.Power*GameClass.STAGE_TO_WORLD);
					SoundManager.getSound("EnergyBall.Launch").play(GameSettings.getSoundVolume());
					
					This.pointerId=-1;
					This.parentTower=null;
					// Counts launches per type; any other ID fires but updates no counter.
					if(This.info.ID=="default")
	        			GameStatistics.EnergyBallDefaultTotalCount++;
	        		else if(This.info.ID=="frost")
	        			GameStatistics.EnergyBallFrostTotalCount++;
	        		else if(This.info.ID=="explode")
	        			GameStatistics.EnergyBallExplodeTotalCount++;
	        		else if(This.info.ID=="ion")
	        			GameStatistics.EnergyBallIonTotalCount++;
					GameStatistics.Save();
				}
			}
    	});
	}
	public Body getBody(){return body;}
	public float getDamage()
	{
		// Example: combo_count 2, Damage 5 and speed 10 give 3*5*10/5 = 30, times the damage
		// boost.
		return (combo_count+1)*info.Damage*body.getLinearVelocity().len()/5*GameClass.getDamageBoost();
	}
	/**
	 * Grabs only while the ball is held and the game runs; the test is a circle of radius
	 * MaxRadius around local (0,0).
	 */
	public Actor hit(float x,float y,boolean hittable)
	{
    	if(GameClass.isPause()||parentTower==null)
    		return null;
    	if(hittable&&getTouchable()!=Touchable.enabled)
    		return null;
    	return (x*x+y*y<=info.MaxRadius*info.MaxRadius)?this:null;
	}
	public boolean remove()
	{
		// Cleanup runs only while attached: preRemove, unregistering, then destroying the body and
		// nulling it.
		if(getParent()!=null)
		{
			preRemove();
			allEnergyBalls.remove(this);
			if(body!=null){
				body.setActive(false);
				GameClass.world.destroyBody(body);
				body=null;
			}
		}
		return super.remove();
	}
	protected void preRemove(){}
	public boolean preContact(Body b)
	{
		return true;
	}
	/**
	 * Subclass hook, called for each ground enemy hit before combo handling, for ghost balls too.
	 */
	protected void onBounce(Enemy enemy){}
	/**
	 * combo_count grows with each hit on an enemy other than the last one hit; nothing here resets
	 * it.
	 */
	private int combo_count=0;
	private Enemy combo_last_enemy=null;
	public void postContact(Body b)
	{
		SoundManager.get("EnergyBall.Bounce").get().play(GameSettings.getSoundVolume());
		// A body with no user data, or with a non-enemy such as the ground, clears the last enemy,
		// so the same enemy counts again after such a bounce.
		if(b.getUserData()==null)
		{
			combo_last_enemy=null;
			return;
		}
		if(Enemy.class.isInstance(b.getUserData()))
		{
			Enemy enemy=(Enemy)b.getUserData();
			// Flying enemies are skipped: no hook, no combo, and the last enemy is kept.
			if(enemy.isFlying)
				return;
			onBounce(enemy);
			if(!info.IsGhost&&combo_last_enemy!=enemy)
			{
				combo_last_enemy=enemy;
				combo_count++;
				if(combo_count>GameStatistics.MaxComboCount)
				{
					GameStatistics.MaxComboCount=combo_count;
					GameStatistics.MaxComboPlayer=GameSettings.getLastUserName();
					GameStatistics.MaxComboSetInCurrentGame=true;
					GameStatistics.Save();
				}
				// Rewards begin with the second hit. Example: combo 5 gives score 5/5+1=2 and exp
				// 10, and since 5%5==0 it also restores 40% of MaxEnergy and adds "!!!". Combo 3
				// gives score 1 and exp 6.
				if(combo_count>1)
				{
					LifeTime+=2;
					GameClass.addScore(combo_count/5+1);
					GameClass.tower.addExp(combo_count*2);
					String hint="";
					// If the localized format fails, the error is logged and plain text is used
					// instead.
					try{
						hint=String.format(LocaleStrings.getString("Game.Combo"),combo_count);
					}catch(Exception e){
						Gdx.app.error("EnergyBall.Combo",e.getLocalizedMessage());
						hint="Combo X"+combo_count;
					}
					if(combo_count%5==0)
					{
						GameClass.tower.addEnergy(GameClass.tower.MaxEnergy*0.4f);
						hint+="!!!";
						SoundManager.getSound("EnergyRestored").play(GameSettings.getSoundVolume());
					}
					GameClass.showHintMessage(hint, Color.RED, getX(), getY());
				}
			}
		}
		else
			combo_last_enemy=null;
	}
	public void onTick(float dt)
	{
		// Held balls never age, so they neither fade nor expire.
		if(parentTower==null)
		{
			LifeTime+=dt;
			if(LifeTime>=info.MaxLifeTime)
			{
				remove();
				return;
			}
		}
		// Spin is 720 degrees per second times Stable, and the pulse phase advances 2π per second,
		// one size cycle each second.
		rotation+=720*Stable*dt;
		if(rotation>=360f)
			rotation-=360f;
		scaling+=MathUtils.PI2*dt;
		if(scaling>=MathUtils.PI2)
			scaling-=MathUtils.PI2;
	}
	public void draw(SpriteBatch batch,float parentAlpha)
	{
		sprite.setRotation(rotation);
		// Scale swings between 7/8 and 9/8 of info.Size.
		sprite.setScale(info.Size+MathUtils.sin(scaling)*info.Size/8);
		sprite.setPosition(getX(), getY());
		float alpha=1;
		float	lt_delta=info.MaxLifeTime-LifeTime,
				display_time=info.MaxLifeTime*0.1f;
		// fade out during the last tenth of the lifetime
		if(lt_delta<display_time)
		{
			// Example: MaxLifeTime 20 gives display_time 2; at LifeTime 19, lt_delta is 1, so
			// alpha and Stable are both 0.5.
			alpha=lt_delta/display_time;
			Stable=alpha;
		}
		sprite.setColor(info.color);
		sprite.draw(batch,alpha);
		if(isPress&&parentTower!=null)
		{
			//AimPoints
			float dx=parentTower.getLaunchX()-getX()-getOriginX(),dy=parentTower.getLaunchY()-getY()-getOriginY();
			float d=(float)Math.sqrt(dx*dx+dy*dy);
			dx/=d;
			dy/=d;
			float x,y;
			// Dots are drawn every 20 units from the launch point out to AimRadius, in the
			// direction the ball will fly.
			for(d=0;d<=parentTower.AimRadius;d+=20)
			{
				x=parentTower.getLaunchX()+dx*d;
				y=parentTower.getLaunchY()+dy*d;
				parentTower.aimPointSprite.setPosition(x, y);
				parentTower.aimPointSprite.draw(batch);
			}
		}
	}
}
