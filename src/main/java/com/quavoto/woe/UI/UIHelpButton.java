/*
 * Image button that shows a floating help panel beside itself when a mouse hovers over it, or when
 * a touch is released on Android. The panel holds the button's title and its own help table. All
 * instances share one static panel, built on the first show. Showing the panel for another button
 * clears and refills it, then adds it to that button's stage.
 */
package com.quavoto.woe.UI;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.esotericsoftware.tablelayout.Cell;
import com.quavoto.woe.uipage.UIStyles;

public class UIHelpButton extends UIImageButton {

	/**
	 * One listener instance serves every help button and is created on the first request; it casts
	 * the event target to UIHelpButton.
	 */
	private static InputListener _defaultInputListener = null;
	private static InputListener getDefaultInputListener() {
		if (_defaultInputListener == null) {
			_defaultInputListener = new InputListener() {

				@Override
				public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
					// A negative pointer means mouse movement with no touch, so hovering on
					// desktop opens the box and leaving it closes the box.
					if (pointer < 0) ShowHelpBox((UIHelpButton)event.getTarget());
				}

				@Override
				public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
					if (pointer < 0) HideHelpBox();
				}			

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Returning true claims the touch so that touchUp is delivered to this
					// listener.
					return true;
				}
				
				@Override
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
					// On Android a tap opens the help box; the change event comes from
					// UIImageButton's own listener on every platform.
					if (Gdx.app.getType() == Application.ApplicationType.Android)
						ShowHelpBox((UIHelpButton)event.getTarget());
				}
			};				
		}
		return _defaultInputListener;
	}
	
	//HelpBox
	private static Table HelpBox = null;
	private static Label HelpBoxTitleLabel;	
	private static Cell HelpBoxContainer;
	private static Cell HelpBoxActionContainer;
	private static UITextButton HelpBoxActionButton;

	/**
	 * Call this only after ShowHelpBox has built the panel, because HelpBox starts as null.
	 */
	public static void HideHelpBox() {
		HelpBox.remove();
	}
	
	/**
	 * Builds the panel and its title and action widgets once; the action listener looks up its
	 * target when it is pressed.
	 */
	private static void initHelpBox() {
		HelpBox = new Table();
		HelpBox.setBackground(UIStyles.PanelBackground);

		HelpBoxTitleLabel = new Label("Title", UIStyles.LabelPrimary);
		HelpBoxActionButton = new UITextButton("Action", UIStyles.TextButton);
		HelpBoxActionButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The target button is read from the action button's UserData at press time, and
				// nothing is fired while that value is null.
				UIHelpButton btn = (UIHelpButton)HelpBoxActionButton.UserData;
				if (btn != null)
					btn.fire(new ChangeListener.ChangeEvent());
			}
		});
	}

	public static void ShowHelpBox(UIHelpButton button) {
		if (button == null) return;

		if (HelpBox == null)
			initHelpBox();
		
		Actor act = button;
		
		
		// Starts 5 units past the button's right edge, then adds each ancestor's offset to reach
		// stage coordinates; for example, a 64-wide button at x 10 inside a table at x 100 puts
		// the box at x 179.
		float x = button.getWidth() + 5;
		float y = 0;
		
		while (act != null) {
			x += act.getX();
			y += act.getY();
			act = act.getParent();
		}
		
		HelpBoxTitleLabel.setText(button.getTitle());

		HelpBox.setPosition(x, y);
		
		// Clearing first removes the previous button's content, so the shared panel holds only the
		// current title and help table.
		HelpBox.clear();
		HelpBox.add(HelpBoxTitleLabel).row();
		HelpBox.add(button.getHelpContainer());
		
		// Sizes the panel to its preferred size, since it sits directly on the stage and no layout
		// sizes it.
		HelpBox.setSize(HelpBox.getPrefWidth(), HelpBox.getPrefHeight());
		
		// A button that is not on a stage shows nothing, although the panel has already been
		// refilled.
		Stage stage = button.getStage();
		if (stage != null)
			stage.addActor(HelpBox);
		
	}
	
	private String title;
	private String actionTitle;

	/**
	 * Each button has its own table, which is placed into the shared panel whenever this button's
	 * box is shown.
	 */
	private Table helpContainer;


	public UIHelpButton(ImageButton.ImageButtonStyle style, TextureRegion icon, float x, float y, float w, float h, Object UserData) {
		super(style, icon, x, y, w, h, UserData);
		init();
	}
	public UIHelpButton(ImageButton.ImageButtonStyle style, TextureRegion icon) {
		super(style, icon);
		init();
	}

	private void init() {
		helpContainer = new Table();
		 

		// Each help button carries both the press listener added by the superclass constructor and
		// this shared help listener.
		addListener(getDefaultInputListener());
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
	
	public void setActionTitle(String title) {
		actionTitle = title;
	}
	
	public String getActionTitle() {
		return actionTitle;
	}

	public Table getHelpContainer() {
		return helpContainer;
	}
}
