/*
 * Builds a help screen that shows three pages of localized text and pictures in a horizontally
 * paged slider, with a back button underneath, all held in static fields. init builds the widget
 * tree once and picks sizes and placement from UIStyles.isMobileView, so that check must return
 * its final answer before init runs. update writes the current locale strings into every title,
 * content label and page name, and show places the shared main-menu background and this panel on a
 * stage and then calls update. The back button returns the game to the menu state.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.UI.UIPageSlider;
import com.quavoto.woe.UI.UITextButton;
import com.quavoto.woe.UI.UITexture;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.LocaleStrings;

public class HelpMenu {
	public static Table Table;
	public static Label TitleLabel;
	public static UIPageSlider PageSlider;
	
	public static Table Page1;
	public static Label Page1_Title;
	public static Label Page1_Content;
	
	public static Table Page2;
	public static Label Page2_Title;
	public static Label Page2_Content;
	
	public static Table Page3;
	public static Label Page3_Title;
	public static Label Page3_Content;
	
	public static UITextButton Help_backBtn;
	
	public static void init(){
		TitleLabel = new Label("Help", UIStyles.LabelPrimary);
		
		Help_backBtn = new UITextButton("Back", UIStyles.TextButton);
		Help_backBtn.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				GameClass.setGameState(GameClass.GameState.Menu);
			}
		});		
		
		// Content labels wrap, so each needs a fixed cell width, set below, to break lines.
		Page1_Title = new Label("Page 1",UIStyles.LabelPrimary);
		Page1_Content = new Label("page 1 content",UIStyles.Text);
		Page1_Content.setWrap(true);
		
		Page2_Title = new Label("Page 2",UIStyles.LabelPrimary);
		Page2_Content = new Label("page 2 content",UIStyles.Text);
		Page2_Content.setWrap(true);
		
		Page3_Title = new Label("Page 3",UIStyles.LabelPrimary);
		Page3_Content = new Label("Page 3 content",UIStyles.Text);
		Page3_Content.setWrap(true);
		
		Page1 = new Table();
		Page1.defaults().left().top();
		
		Page1.add(Page1_Title).row();		
		
		// Content width is 1000 in mobile view and 600 otherwise; page 1 subtracts 250 from it
		// because its text sits in the same row as a picture, giving 350 on desktop.
		float pageSize = UIStyles.isMobileView() ? 1000f : 600;
		Table tmpTable = new Table();
		tmpTable.defaults().space(10f).left().top();
		tmpTable.add(new UITexture(TextureManager.get("Help.Page1"), 0, 10, 289,460));
		tmpTable.add(Page1_Content).width(pageSize-250);		
		Page1.add(tmpTable).row();
		
		Page2 = new Table();
		Page2.defaults().left().top();
		Page2.add(Page2_Title).row();		
		tmpTable = new Table();
		tmpTable.defaults().space(10f).left().top();
		// On page 2 the picture and text are stacked in separate rows, so the text gets the full
		// page width.
		tmpTable.add(new UITexture(TextureManager.get("Help.Page2"))).center().row();
		tmpTable.add(Page2_Content).width(pageSize).left().row();
		Page2.add(tmpTable).row();
		
		Page3 = new Table();
		Page3.defaults().left().top();
		Page3.add(Page3_Title).row();			
		Page3.add(Page3_Content).width(pageSize);
		
		PageSlider = new UIPageSlider(UIStyles.ScrollPane);
		// Mobile view widens the slider to 1150 and sets a 1200 page width; on desktop only the
		// slider size changes and page width is left as UIPageSlider sets it.
		if(UIStyles.isMobileView()){			
			PageSlider.setSize(1150,700);
			PageSlider.setPageWidth(1200);
		}else{
			PageSlider.setSize(650,700);
		}
		
		PageSlider.addPage(Page1, null);
		PageSlider.addPage(Page2, null);
		PageSlider.addPage(Page3, null);
		
		PageSlider.setFadeScrollBars(true);
		PageSlider.setupFadeScrollBars(1.0f, 1f);
		// Horizontal scrolling stays on for moving between pages while vertical scrolling is
		// turned off.
		PageSlider.setScrollingDisabled(false, true);
		
		Table = new Table();		
		Table.setBackground(UIStyles.PanelBackground);
		// On mobile the panel fills its parent, shifted down by 100; on desktop it is a fixed 700
		// by 600 box at (700, 100).
		if(UIStyles.isMobileView())
		{
			Table.setFillParent(true);
			Table.setPosition(0,-100);
			Table.center();		
		}
		else{
			Table.setFillParent(false);
			Table.setPosition(700, 100);
			Table.setSize(700, 600);
			Table.left();
		}
		Table.top();
		Table.defaults().spaceBottom(20);
		Table.defaults().left().top();
		
		Table.add(PageSlider).row();
		Table.add(Help_backBtn).row();
	}
	
	/**
	 * Each page's name is set to the same localized string as its title label.
	 */
	public static void update(){
		TitleLabel.setText(LocaleStrings.getString("MainMenu.Help.Title"));
		
		Help_backBtn.setText(LocaleStrings.getString("MainMenu.Help.Back"));
		
		Page1.setName(LocaleStrings.getString("MainMenu.Help.Page1.Title"));
		Page1_Title.setText(LocaleStrings.getString("MainMenu.Help.Page1.Title"));
		Page1_Content.setText(LocaleStrings.getString("MainMenu.Help.Page1.Content"));
		
		Page2.setName(LocaleStrings.getString("MainMenu.Help.Page2.Title"));
		Page2_Title.setText(LocaleStrings.getString("MainMenu.Help.Page2.Title"));
		Page2_Content.setText(LocaleStrings.getString("MainMenu.Help.Page2.Content"));
		
		Page3.setName(LocaleStrings.getString("MainMenu.Help.Page3.Title"));
		Page3_Title.setText(LocaleStrings.getString("MainMenu.Help.Page3.Title"));
		Page3_Content.setText(LocaleStrings.getString("MainMenu.Help.Page3.Content"));
	}
	
	/**
	 * Adding the background first keeps it drawn behind the help panel.
	 */
	public static void show(Stage stage) {
		stage.addActor(MainMenu.Background);
		stage.addActor(Table);
		update();
	}
		
}
