/*
 * Runs one enemy wave through repeated tick calls. While enemy_count is positive, the subclass's
 * Tick spawns enemies; they are added to enemyList and subtracted from the count. At zero,
 * SupportTick may refill the count with support spawns. Once every tracked enemy is dead, end pays
 * the rewards, shows a floating summary and calls the subclass's End.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.quavoto.woe.UI.UIExtLabel;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.uipage.UIStyles;

import java.util.ArrayList;
import java.util.List;

public abstract class EnemyWave {
	
	public int enemy_count = 0;
	public float reward_exp = 0;
	public int reward_score = 0;
	public int reward_money = 0;
	public int reward_cookie = 0;
	
	public abstract void Generate();
	
    protected abstract List<Enemy> Tick(boolean support); 
    protected abstract int SupportTick(); 
    protected abstract void End(); 

    protected List<Enemy> enemyList = new ArrayList<Enemy>();
    private boolean isSupport = false; // set while support enemies are spawned after the regular count is used up and some enemies are still alive
    
    public EnemyWave(int count, float reward_exp, int reward_score, int reward_money, int reward_cookie) {
    	this.enemy_count = count;
    	this.reward_exp = reward_exp;
    	this.reward_score = reward_score;
    	this.reward_money = reward_money;
    	this.reward_cookie = reward_cookie;
    }
    
	  /**
	   * An enemy counts as dead when it is null or not alive, and an empty list also counts as all
	   * dead. So a wave that spawned nothing ends as soon as its count is used up.
	   */
	  private final boolean isAllDead() {
		  boolean isAllDead = true;
    	  for (Enemy enemy : enemyList) {
			  isAllDead = isAllDead && (enemy == null || !enemy.isAlive());
    	  }
	      if ((enemyList == null) || (enemyList.isEmpty()) || (isAllDead)) {
	    	  return true;
	      }
	      return false;
	  }
	  
	  public final boolean isEmpty() {
		  // Only end sets the count below zero, because tick clamps it at 0, so this is true only
		  // after the wave has ended.
		  if (enemy_count < 0 && isAllDead()) {
			  return true;
	      }
		  return false;
	  }
	  
	  /**
	   * Returns true on the call that runs end, and false on every spawning or waiting call.
	   */
	  public final boolean tick() {
		  if (enemy_count <= 0) {
			  if (isAllDead()) {
				  isSupport = false;
				  end();
				  return true;
			  }
			  // The value from SupportTick becomes the new count. A positive value makes the next
			  // Tick calls support spawns. Zero or less keeps tick waiting for the remaining
			  // enemies to die.
			  enemy_count = SupportTick();
			  isSupport = enemy_count > 0;
		  }
		  else {
			  List<Enemy> enemys = Tick(isSupport);
			  if (enemys != null) {
				  enemy_count -= enemys.size();
				  enemyList.addAll(enemys);
				  // Example: with a count of 3, a Tick returning 5 enemies gives -2, which is
				  // clamped to 0 so that -1 still only ever means the wave has ended.
				  if (enemy_count < 0) enemy_count = 0;
			  }
		  }
		  return false;
	  }

	  private final void end() {
		  enemy_count = -1;
		  GameClass.tower.addExp(this.reward_exp);
		  GameClass.addMoney(this.reward_money);
		  GameClass.addCookie(this.reward_cookie);
		  GameClass.addScore(this.reward_score);
		  // show hint about wave end
		  UIExtLabel endHint = new UIExtLabel(this.toString(), UIStyles.LabelSuccess);
		  // The hint rises 200 units over 8 seconds, then rises 100 more while fading over 4
		  // seconds, and then removes itself from the stage.
		  endHint.addAction(Actions.sequence(
				  Actions.moveBy(0.0f, 200.0f, 8.0f),
				  Actions.parallel(
						  Actions.moveBy(0.0f, 100.0f, 4.0f),
						  Actions.alpha(0.0f, 4.0f)
				  ),
				  Actions.removeActor() // remove hint from the scene
		  ));
		  endHint.setPosition(GameClass.tower.getLaunchX(), GameClass.tower.getLaunchY() - 100.0f);
		  GameClass.UILayout.addActor(endHint);
		  if (GameClass.music != null) GameClass.music.play(MusicController.MusicType.Wait);
	      
		  this.End();
	  }
	  
	  @Override
	  public String toString() {
		    String result = String.format(LocaleStrings.getString("Game.WaveEnd"), GameClass.game_wave_count + 1);
		    if (reward_score > 0) {
		    	// Score and money are shown scaled by the current boosts and rounded, so 10 at a
		    	// 1.5 boost shows 15. Experience is shown rounded but unscaled, and cookies are
		    	// shown as stored.
		    	result += "\n"+String.format(LocaleStrings.getString("Game.AddScore"), Math.round(reward_score * GameClass.getScoreBoost()));
		    }
		    if (reward_exp > 0) {
		    	result += "\n"+String.format(LocaleStrings.getString("Game.AddExp"), Math.round(reward_exp));
		    }
		    if (reward_money > 0) {
		    	result += "\n"+String.format(LocaleStrings.getString("Game.AddMoney"), Math.round(reward_money * GameClass.getMoneyBoost()));
		    }
		    if (reward_cookie > 0) {
		    	result += "\n"+String.format(LocaleStrings.getString("Game.AddCookie"), reward_cookie);
		    }
			return result;
	  }

}
