/*
 * Builds and refreshes the in-game heads-up display: three background panels, score, money and
 * cookie counters, a boost summary, a wave banner and a pause button, all held in static fields.
 * init must run once before any other method, because every other method reads the widgets it
 * creates. show adds the persistent widgets to a layout group after refreshing them through
 * update, which also re-reads game values, locale text and the hand setting. The wave banner is
 * not part of show and is added on its own by showWaveLabel each time a wave begins.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.UI.UIExtLabel;
import com.quavoto.woe.UI.UITextButton;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.system.LocaleStrings;

public class GameUI {
	public static UIExtLabel MoneyLabel;
	public static UIExtLabel CookieLabel;
	public static UIExtLabel ScoreLabel;
	public static UITextButton PauseBtn;
	public static Label WaveLabel;
	public static Label BoostLabel;
	
	public static Table BottomPanel;
	public static Table LeftPanel;
	public static Table RightPanel;			
	
	/**
	 * Creates every widget with placeholder text; real values arrive through update. The negative
	 * positions push the panels 50 units past the left and bottom edges, so only their upper parts
	 * are visible.
	 */
	public static void init(){
		BottomPanel = new Table();		
		BottomPanel.setPosition(450, -50);
		BottomPanel.setSize(450, 135);
		BottomPanel.setBackground(UIStyles.PanelBackground);
		
		LeftPanel = new Table();		
		LeftPanel.setPosition(-50, -50);
		LeftPanel.setSize(250, 135);
		LeftPanel.setBackground(UIStyles.PanelBackground);
		
		RightPanel = new Table();		
		// 1216 - 50 gives x = 1166, and with width 250 the panel reaches x = 1416.
		RightPanel.setPosition(1216-50, -50);
		RightPanel.setSize(250, 135);
		RightPanel.setBackground(UIStyles.PanelBackground);
		
		BoostLabel = new Label("Boost: 0",  UIStyles.Text);
		BoostLabel.setPosition(700, 660);
		
				
		ScoreLabel = new UIExtLabel("0", UIStyles.Label);
		ScoreLabel.setPosition(10, 30);
		ScoreLabel.scale(1);
				
		CookieLabel = new UIExtLabel("0", UIStyles.Label);
		CookieLabel.setIcon(TextureManager.get("UI.Icon.Cookie"));
		CookieLabel.setPosition(1250, 40);
		
		MoneyLabel = new UIExtLabel("0", UIStyles.Label);
		MoneyLabel.setIcon(TextureManager.get("UI.Icon.Money"));		
		MoneyLabel.setPosition(1250, 10);
		
		
		WaveLabel = new Label("Wave: 0", 
				UIStyles.Label);
		WaveLabel.setPosition(400, 30);
		
		PauseBtn = new UITextButton("Pause", UIStyles.TextButton);
		PauseBtn.setPosition(1200, 700);
		PauseBtn.setSize(120, 40);
		// Pressing pause only sets the game's pause flag; this class never unpauses.
		PauseBtn.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				GameClass.setPause(true);
			}
		});
	}
	/**
	 * The banner shows the next wave number, so game_wave_count 0 reads as wave 1.
	 */
	public static void showWaveLabel(Group layout){			
		WaveLabel.setText(LocaleStrings.getString("Game.Wave") +": " +(GameClass.game_wave_count+1));
		// Clearing old actions first lets a new call restart the animation instead of stacking a
		// second sequence on the label.
		WaveLabel.clearActions();
		WaveLabel.setPosition(600,470);
		// The timeline runs 6 seconds: hidden for 1, visible in place for 3.5, then a 1.5 second
		// slide to y 900, after which the label removes itself from the layout.
		WaveLabel.addAction(
				Actions.sequence( Actions.hide(), 
							      Actions.delay(1),
							      Actions.show(),
							      Actions.delay(3.5f),
							      Actions.moveTo(600,900, 1.5f),
							      Actions.removeActor()
							  ));
		layout.addActor(WaveLabel);
	}
	
	/**
	 * Lists only boosts above 1, one line each, formatted with two decimals, so a money boost of
	 * 1.5 reads "x1.50"; if no boost exceeds 1 the text is empty and the label is hidden.
	 */
	public static void updateBoostLabel(){
		String str = "";
		if(GameClass.getMoneyBoost()>1){
			str += String.format("%s: x%4.2f\n", LocaleStrings.getString("Items.MoneyBoost"), GameClass.getMoneyBoost());
		}
		if(GameClass.getScoreBoost()>1){
			str += String.format("%s: x%4.2f\n", LocaleStrings.getString("Items.ScoreBoost"), GameClass.getScoreBoost());
		}
		if(GameClass.getDamageBoost()>1){
			str += String.format("%s: x%4.2f\n", LocaleStrings.getString("Items.DamageBoost"), GameClass.getDamageBoost());
		}
		if(GameClass.getExpBoost()>1){
			str += String.format("%s: x%4.2f\n", LocaleStrings.getString("Items.ExpBoost"), GameClass.getExpBoost());
		}
		BoostLabel.setVisible(str.length()>0);
		BoostLabel.setText(str);
	}
	
	public static void update(){
		
		updateBoostLabel();
		
		// The left-hand setting puts the pause button on the right at x 1200; otherwise it sits at
		// x 26.
		if(GameSettings.isLeftHand()){			
			PauseBtn.setPosition(1200,700);
		}else{
			PauseBtn.setPosition(26,700);
		}
		
		PauseBtn.setText(LocaleStrings.getString("Game.Pause"));
		
		ScoreLabel.setText(String.valueOf(GameClass.getScore()));
		
		MoneyLabel.setText(String.valueOf(GameClass.getMoney())); 
		
		CookieLabel.setText(String.valueOf(GameClass.getCookie()));
	}
		
	/**
	 * Refreshing before adding means the widgets never appear with their placeholder text.
	 */
	public static void show(Group layout) {	
		update();
		layout.addActor(BottomPanel);
		layout.addActor(LeftPanel);
		layout.addActor(RightPanel);
		
		layout.addActor(ScoreLabel);
		layout.addActor(PauseBtn);
		layout.addActor(CookieLabel);
		layout.addActor(MoneyLabel);
		layout.addActor(BoostLabel);
	}

}
