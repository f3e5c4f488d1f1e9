/*
 * Builds the main menu screen as static scene2d widgets kept in this class's fields. init creates
 * every button, table and texture once. update sets the localized captions and rebuilds the start
 * row. show calls update, then adds the background, the menu panel and the revision label to a
 * stage. init must run before update, show or revalidate, because they use the fields it fills.
 * Each button's ChangeListener either switches the game state or exits the application.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.UI.UIHelpButton;
import com.quavoto.woe.UI.UITextButton;
import com.quavoto.woe.UI.UITexture;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameClass.GameState;
import com.quavoto.woe.system.GameStatistics;
import com.quavoto.woe.system.LocaleStrings;

public class MainMenu {
    public static UITexture Background;
    public static Table Table;
    /**
     * Holds New Game and, only when a saved game can be loaded, Resume side by side in one row;
     * update rebuilds its contents.
     */
    public static Table StartBtnTable;
    public static Table testTable;

    public static UITextButton StartBtn;
    public static UITextButton ResumeBtn;
    public static UITextButton SettingBtn;
    public static UITextButton ResultBtn;
    public static UITextButton HelpBtn;
    public static UITextButton AuthorBtn;
    public static UITextButton ExitBtn;

    public static Label GameRevisionLabel;

    public static void init() {
        StartBtnTable = new Table();
        testTable = new Table();
        testTable.setPosition(200, 100);
        testTable.setSize(500, 500);
        testTable.setBackground(UIStyles.PanelBackground);
        testTable.add(new Label("Label Default", UIStyles.Label)).row();
        testTable.add(new Label("Label Primary", UIStyles.LabelPrimary)).row();
        testTable.add(new Label("Label Success", UIStyles.LabelSuccess)).row();
        testTable.add(new Label("Label Warning", UIStyles.LabelWarning)).row();
        testTable.add(new Label("Label Danger", UIStyles.LabelDanger)).row();
        testTable.add(new Label("Label Active", UIStyles.LabelActive)).row();
        testTable.add(new Label("Label Disabled", UIStyles.LabelDisabled)).row();

        UIHelpButton helpBtn = new UIHelpButton(UIStyles.ImageButton, TextureManager.get("UI.Icon.Money"));
        helpBtn.setTitle("Experiment");
        testTable.add(helpBtn);


        GameRevisionLabel = new Label("Revision: " + GameClass.getGameRevision(), UIStyles.Text);
        GameRevisionLabel.setPosition(10, 10);

        StartBtn = new UITextButton("New Game", UIStyles.TextButton);
        StartBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // New Game counts the start in TotalGameEnds and saves the statistics before the
                // saved game data is cleared. The state switch and syncLoad only run after that
                // clear.
                GameStatistics.TotalGameEnds += 1;
                GameStatistics.Save();
                GameClass.savedGameData.clear();
                GameClass.setGameState(GameState.Game);
                GameClass.savedGameData.syncLoad();
            }
        });

        ResumeBtn = new UITextButton("Resume", UIStyles.TextButton);
        ResumeBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Resume keeps the saved data and loads it after switching to Game. GameUI.update
                // and tower.updateUI run after syncLoad, so they refresh once the load has
                // finished.
                GameClass.setGameState(GameState.Game);
                GameClass.savedGameData.syncLoad();
                GameUI.update();
                GameClass.tower.updateUI();
            }
        });

        SettingBtn = new UITextButton("Settings", UIStyles.TextButton);
        SettingBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GameClass.setGameState(GameState.Settings);
            }
        });

        ResultBtn = new UITextButton("Results", UIStyles.TextButton);
        ResultBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GameClass.setGameState(GameState.Results);
            }
        });

        HelpBtn = new UITextButton("Help", UIStyles.TextButton);
        HelpBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GameClass.setGameState(GameState.Help);
            }
        });
        AuthorBtn = new UITextButton("Authors", UIStyles.TextButton);
        AuthorBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GameClass.setGameState(GameState.Authors);
            }
        });

        ExitBtn = new UITextButton("Exit", UIStyles.TextButton);
        ExitBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.exit();
            }
        });

        Table = new Table();
        Table.setFillParent(false);
        Table.setPosition(700, 100);
        Table.setBackground(UIStyles.PanelBackground);
        Table.setSize(712, 600);
        // left().top() puts the panel's content at its top-left. Every cell added below gets the
        // defaults: a 20 px gap under it, at least 300 px width, and centered content.
        Table.left().top();
        Table.defaults().spaceBottom(20).minWidth(300).center();
        // StartBtnTable is still empty here; update fills it later. So the first row is a single
        // cell whose width depends on whether Resume was added.
        Table.add(StartBtnTable).row();
        Table.add(SettingBtn).row();
        Table.add(ResultBtn).row();
        Table.add(HelpBtn).row();
        Table.add(AuthorBtn).row();
        Table.add(ExitBtn);

        Background = new UITexture(TextureManager.get("UI.MainMenu"));
    }

    public static void revalidate() {
        // Replaces the fixed 712x600 from init with the panel's preferred size. A call after
        // update therefore picks up new caption widths or the added Resume button.
        Table.setSize(Table.getPrefWidth(), Table.getPrefHeight());
    }

    public static void update() {
        ExitBtn.setText(LocaleStrings.getString("MainMenu.Exit"));
        SettingBtn.setText(LocaleStrings.getString("MainMenu.Settings"));
        StartBtn.setText(LocaleStrings.getString("MainMenu.NewGame"));
        ResumeBtn.setText(LocaleStrings.getString("MainMenu.ResumeGame"));
        ResultBtn.setText(LocaleStrings.getString("MainMenu.Results"));
        HelpBtn.setText(LocaleStrings.getString("MainMenu.Help"));
        AuthorBtn.setText(LocaleStrings.getString("MainMenu.About"));

        // Table.clear resets the table's defaults as well as its children, so the defaults are set
        // again on the next line. Clearing also keeps repeated show calls from adding Start and
        // Resume twice.
        StartBtnTable.clear();
        // Each start-row button gets a fixed 300 width, the same as the 300 minimum the outer
        // panel gives each row.
        StartBtnTable.defaults().width(300).space(10);
        StartBtnTable.add(StartBtn);
        // Resume is only offered when a saved game exists
        if(GameClass.savedGameData.isCanLoad()) {
            StartBtnTable.add(ResumeBtn);
        }
    }

    public static void show(Stage stage) {
        // update runs first, so the captions follow the current locale and Resume reflects whether
        // a save is loadable when the menu opens.
        update();
        // Background is added first because scene2d draws children in the order they were added,
        // so it stays beneath the panel and the label.
        stage.addActor(Background);
        stage.addActor(Table);
        stage.addActor(GameRevisionLabel);
    }
}
