/*
 * Builds the in-game pause overlay: a dark translucent full-screen layer and a centered table. The
 * table has the title and the Resume and End game buttons in one column, and the shared
 * SettingMenu panel in the other. init creates the widgets once. show adds them to a given group
 * and moves SettingMenu.Table into the overlay with some of its controls removed. hide saves the
 * settings and detaches the overlay. update also refreshes SettingMenu's captions.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.quavoto.woe.UI.UITextButton;
import com.quavoto.woe.UI.UITexture;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameClass.GameState;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.system.LocaleStrings;

public class PauseMenu {

	public static Table Table;
	public static Table SettingTable;

	public static Label TitleLabel;
	public static UITexture Background;

	public static UITextButton ResumeBtn;
	public static UITextButton EndGameBtn;

	public static void init() {
		TitleLabel = new Label("Paused", UIStyles.LabelHeader);

		ResumeBtn = new UITextButton("Resume game", UIStyles.TextButton);
		ResumeBtn.addListener(new ChangeListener() {
			@Override public void changed(ChangeEvent event, Actor actor) {
				// Resume only calls GameClass.setPause(false); nothing in this listener removes
				// the overlay itself.
				GameClass.setPause(false);
			}
		});

		EndGameBtn = new UITextButton("End game", UIStyles.TextButton);
		EndGameBtn.addListener(new ChangeListener() {
			@Override public void changed(ChangeEvent event, Actor actor) {
				// End game goes straight to the Menu state; this listener does not call hide.
				GameClass.setGameState(GameState.Menu);
			}
		});

		SettingTable = new Table();

		// Semi-transparent black overlay behind the pause menu
		Pixmap pixmap = new Pixmap(1, 1, Format.RGBA8888);
		// A black pixel at 0.8 alpha darkens the game underneath while leaving it visible.
		pixmap.setColor(0, 0, 0, 0.8f);
		pixmap.fill();
		Background = new UITexture(new TextureRegion(new Texture(pixmap)));
		// The Texture is built from the pixmap's pixels on the line above, so the pixmap can be
		// freed here. Background keeps the texture.
		pixmap.dispose();
		// The 1x1 region is stretched to 1366x768 so one color covers that whole area.
		Background.setSize(1366, 768);

		Table = new Table();
		Table.setPosition(600, 500);
		// fillParent sizes the table to its parent, and center() keeps the two columns in the
		// middle of it.
		Table.setFillParent(true);
		Table.center();
		Table.defaults().spaceBottom(20).spaceRight(20);

		// The nested table stacks the title and buttons vertically in a single left cell, next to
		// the settings cell.
		Table tmpTable = new Table();
		tmpTable.defaults().spaceBottom(20);
		tmpTable.add(TitleLabel).row();
		tmpTable.add(ResumeBtn).row();
		tmpTable.add(EndGameBtn).row();

		Table.add(tmpTable).left();
		Table.add(SettingTable).right();
	}

	public static void update() {
		// The embedded settings panel appears inside this overlay, so its captions are refreshed
		// together with this menu's.
		SettingMenu.update();

		TitleLabel.setText(LocaleStrings.getString("Pause.Title"));
		ResumeBtn.setText(LocaleStrings.getString("Pause.Resume"));
		EndGameBtn.setText(LocaleStrings.getString("Pause.EndGame"));
	}

	public static void show(Group layout) {
		// Alpha is reset to 0 before fadeIn, so every show replays the 0.25 s fade instead of
		// appearing fully visible after the first time.
		Background.setColor(1, 1, 1, 0);
		Background.addAction(Actions.fadeIn(0.25f));
		layout.addActor(Background);
		layout.addActor(Table);

		// Embed the settings menu without its back button, hand position options and background
		SettingTable.clear();
		// A scene2d actor has only one parent, so adding SettingMenu.Table here detaches it from
		// wherever it was before.
		SettingTable.add(SettingMenu.Table);
		SettingMenu.BackBtn.remove();
		SettingMenu.HandPositionGroup.remove();
		SettingMenu.Table.setBackground((Drawable) null);
	}

	/**
	 * Resume and End game both close the menu through GameClass.setPause(false), so the embedded
	 * settings, which have no Back button here, are saved on either way out.
	 */
	public static void hide() {
		// Settings are saved before the overlay is removed.
		GameSettings.Save();
		Background.remove();
		Table.remove();
	}
}
