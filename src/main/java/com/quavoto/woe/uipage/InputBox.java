/*
 * Shows a modal text prompt with a title, a text field and OK and Cancel buttons over a faded
 * background, and reports the result to an Input.TextInputListener. show stores the listener,
 * fills the title and starting text and adds the widgets to a stage; Enter, Escape, OK or Cancel
 * pass the text or a cancel to that listener and then ask GameClass to hide the box. The
 * isInputHandled flag is shared between these handlers and hide, so that hide sends its own cancel
 * only when no handler has already answered. init must run after PauseMenu has its background,
 * because it reuses that texture.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.UI.UITextButton;
import com.quavoto.woe.UI.UITexture;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.LocaleStrings;

public class InputBox {
	
	public static Table Table;
	public static Label TitleLabel;
	public static UITexture Background;
	public static TextField TextField;
	public static UITextButton OKBtn;
	public static UITextButton CancelBtn;
	public static Input.TextInputListener textInputListener=null;
	/**
	 * Reset to false by each show and set true once the listener has received input or a cancel.
	 */
	public static boolean isInputHandled = false;
	
	/**
	 * Guards show and hide so that each of them acts once per open and close cycle.
	 */
	private static boolean isShow = false;

		
	public static void init(){
		
		
		Background = new UITexture(new TextureRegion(PauseMenu.Background.getTexture()));
		Background.setSize(1366, 768);
		TitleLabel = new Label("Label",  UIStyles.LabelHeader);
		TitleLabel.setScale(0.8f);
		
		TextField = new TextField("", UIStyles.TextField);
		TextField.setSize(700,20);
		TextField.addListener(new InputListener(){
			// Returns true for every key release, so the event is treated as handled even when it
			// is neither Enter nor Escape.
			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				// Enter confirms the input, Escape cancels it
				if( keycode==Input.Keys.ENTER || keycode==Input.Keys.ESCAPE ){
					if(textInputListener!=null){
						if(keycode==Input.Keys.ENTER){
							textInputListener.input(TextField.getText());
						}else if( keycode==Input.Keys.ESCAPE){
							textInputListener.canceled();
						}
						isInputHandled=true;
					}
					// The box is hidden on Enter or Escape even when no listener is set.
					GameClass.hideInputBox();
				}
				return true;
			}
		});
		
		OKBtn = new UITextButton("OK", UIStyles.TextButton);
		OKBtn.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				if(textInputListener!=null){
					textInputListener.input(TextField.getText());
					isInputHandled=true;
				}
				GameClass.hideInputBox();
			}
		});
		
		
		
		CancelBtn = new UITextButton("Cancel", UIStyles.TextButton);
		CancelBtn.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				if(textInputListener!=null){
					textInputListener.canceled();
					isInputHandled=true;
				}
				GameClass.hideInputBox();
			}
		});
		
		
		Table = new Table();
		Table.setPosition(600, 500);
		Table.setFillParent(false);
		Table.center();		
		Table.defaults().spaceBottom(20);
		
		
		Table.add(TitleLabel).row();		
		Table.add(TextField).width(700).row();
		Table.add(OKBtn).row();		
		Table.add(CancelBtn).row();
		
	}
	public static void update(){
		CancelBtn.setText(LocaleStrings.getString("Inputbox.Cancel"));
		OKBtn.setText(LocaleStrings.getString("Inputbox.OK"));
	}
	
	/**
	 * A call made while the box is already open is ignored, including its hint, starting text and
	 * listener.
	 */
	public static void show(Stage stage, String hint, String start, Input.TextInputListener listener) {
		if(!isShow){
			isShow=true;
			textInputListener = listener;
			isInputHandled=false;
			TitleLabel.setText(hint+":");
			TextField.setText(start);
			
			// Starts fully transparent and fades in over 0.25 seconds.
			Background.setColor(1, 1, 1, 0);
			Background.addAction(Actions.fadeIn(0.25f));
			
			stage.addActor(Background);
			stage.addActor(Table);						
		}		
	}

	public static void hide(){
		if(isShow){
			isShow = false;
			// Closing without a prior answer, for example from outside the box, still ends in
			// exactly one cancel reaching the listener.
			if(!isInputHandled)
			if(textInputListener!=null){				
				textInputListener.canceled();							
			}
			Background.remove();
			Table.remove();
		}
	}
	
}
