/*
 * Builds the results screen: a panel with a horizontally paged slider holding the leaderboard and
 * statistics pages, and a Back button that returns to the Menu state. init runs Statistic.init and
 * Leaderboard.init first because their Tables are added as pages. show uses MainMenu.Background,
 * so MainMenu.init must have run before it.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.UI.UIPageSlider;
import com.quavoto.woe.UI.UITextButton;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameClass.GameState;
import com.quavoto.woe.system.LocaleStrings;

public class ResultsMenu {
	public static Table Table;

	public static UIPageSlider PageSlider;
	public static UITextButton BackBtn;

	public static void init() {
		Statistic.init();
		Leaderboard.init();

		BackBtn = new UITextButton("Back", UIStyles.TextButton);
		BackBtn.addListener(new ChangeListener() {
			@Override public void changed(ChangeEvent event, Actor actor) {
				GameClass.setGameState(GameState.Menu);
			}
		});

		PageSlider = new UIPageSlider(UIStyles.ScrollPane);
		PageSlider.setSize(650, 700);
		PageSlider.addPage(Leaderboard.Table, "Leaderboard");
		PageSlider.addPage(Statistic.Table, "Statistic");
		PageSlider.setFadeScrollBars(true);
		PageSlider.setupFadeScrollBars(1, 1);
		// Horizontal scrolling stays enabled to move between pages; vertical scrolling is turned
		// off.
		PageSlider.setScrollingDisabled(false, true);

		Table = new Table();
		Table.setFillParent(false);
		Table.setPosition(700, 100);
		Table.defaults().spaceBottom(20);
		Table.setBackground(UIStyles.PanelBackground);
		Table.setSize(700, 600);
		Table.left().top();
		// defaults() returns the same default cell each time, so this adds left and top alignment
		// while keeping the 20 px bottom spacing set above.
		Table.defaults().left().top();
		Table.add(PageSlider).row();
		Table.add(BackBtn).row();
	}

	public static void update() {
		BackBtn.setText(LocaleStrings.getString("MainMenu.Results.Back"));

		Statistic.update();
		Leaderboard.update();
	}

	public static void show(Stage stage) {
		stage.addActor(MainMenu.Background);
		stage.addActor(Table);
		// update runs after the actors are added, and it refreshes the Back caption and both pages
		// every time the screen opens.
		update();
	}
}
