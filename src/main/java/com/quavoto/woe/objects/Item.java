/*
 * A pickup that removes itself after LifeTime seconds unless it is touched. A release marks it
 * upped: it then rises 50 units per second, fades over one second and is removed. doUpped counts
 * the pickup, plays a sound and, unless upped() returns true, grants either a cookie by chance or
 * money based on cost. hit() ignores input once the item is upped, while paused or when the tower
 * is dead.
 */
package com.quavoto.woe.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.system.GameStatistics;
import com.quavoto.woe.system.LocaleStrings;
import com.quavoto.woe.uipage.UIStyles;

public class Item extends GameActor {
	public static final float LifeTime=10;
	private Sprite sprite;
	private boolean upped=false;
	private float time=0;
	private String ID;
	private int cost=2;
	public Item(final String ID,TextureRegion texture,final float x,final float y,int cost)
	{
		this.ID=ID;
		this.sprite=new Sprite(texture);
		this.cost=cost;
		sprite.setSize(UIStyles.stdIconSize, UIStyles.stdIconSize);
		this.setPosition(x,y);
		this.setTouchable(Touchable.enabled);
		this.addListener(new InputListener(){
			public boolean touchDown(InputEvent evt,float sx,float sy,int pointer,int button)
			{
				
				// Returning true makes scene2d send the matching touchUp to this listener,
				// wherever the finger is released.
				return true;
			}
			public void touchUp(InputEvent evt,float sx,float sy,int pointer,int button)
			{
				upped=true;
				// time restarts here and now measures the one-second fade.
				time=0;
				doUpped();
			}
		});
	}
	public Actor hit(float sx,float sy,boolean hittable){
		if(upped||GameClass.isPause()||!GameClass.tower.isAlive())
			return null;
		if(hittable&&getTouchable()!=Touchable.enabled)
			return null;
		// Hits are tested against the sprite's rectangle in local coordinates.
		return (sx>=0&&sx<=sprite.getWidth()&&sy>=0&&sy<=sprite.getHeight()?this:null);
	}
	public void onTick(float dt)
	{
		if(upped)
		{
			time+=dt;
			setY(getY()+50*dt);
			if(time>1)
			{
				this.remove();
				return;
			}
		}
		else{
			time+=dt;
			if(time>LifeTime)
			{
				this.remove();
				return;
			}
		}
	}
	public void draw(SpriteBatch batch,float parentAlpha) {
		sprite.setPosition(getX(),getY());
		if(upped)
			sprite.draw(batch,(1-time)/1);
		else
			sprite.draw(batch);
	}
	/**
	 * Subclasses return true to skip the default cookie or money reward.
	 */
	protected boolean upped()
	{
		return false;
	}
	private final void doUpped()
	{
		GameStatistics.TotalItemsUpped++;
		GameStatistics.Save();
		Sound sound=SoundManager.getSound(ID);
		// Plays the sound for this item's ID, falling back to the generic pickup sound.
		if(SoundManager.isNullSound(sound))
			sound=SoundManager.getSound("Items.pickup");
		if(sound!=null)
		sound.play(GameSettings.getSoundVolume());
		if(!upped())
		{
			float rnd=MathUtils.random();
			// cost/30 is integer division: cost 60 gives 2, a 2% cookie chance, and any cost under
			// 30 gives 0.
			if(rnd*100<cost/30)
			{
				GameClass.addCookie(1);
				GameClass.showHintMessage(LocaleStrings.getString("Game.Lucky")+" "+String.format(LocaleStrings.getString("Game.AddCookie"),1), UIStyles.stdSuccessColor,getX(),getY());
			}else{
				// The message shows the amount addMoney returns, not cost itself.
				int	c=GameClass.addMoney(cost);
				GameClass.showHintMessage(String.format(LocaleStrings.getString("Game.AddMoney"),c), UIStyles.stdSuccessColor,getX(),getY());
			}
		}
	}
}
