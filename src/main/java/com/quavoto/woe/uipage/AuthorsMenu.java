/*
 * Builds a static "About" panel: a credits list inside a vertically scrolling pane, framed by a
 * title label and a back button. init must run once before show, because show adds the widgets
 * that init creates to the given stage, together with the shared menu background. show then calls
 * update to swap the placeholder texts for localized ones. The back button returns the game to the
 * main menu state.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.UI.UITextButton;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.LocaleStrings;

public class AuthorsMenu {
    /**
     * Outer panel that holds the title, the scroll pane and the back button, in that row order.
     */
    public static Table Table;
    public static Label TitleLable;
    public static ScrollPane ScrollPane;
    public static Table AuthorsTable;
    public static UITextButton backBtn;

    /**
     * Adds a heading row centered across 500 units; an empty message gives a blank spacer row, as
     * used before the second group.
     */
    private static void addCategoryRow(String msg) {
        Label lbl = new Label(msg, UIStyles.LabelPrimary);
        AuthorsTable.add(lbl).width(500).center().row();
    }

    /**
     * Each entry is its own nested table, so the name column stays 250 wide and the description
     * wraps inside 450 wide without changing the column widths of the outer credits table.
     */
    private static void addAuthorRow(String name, String work) {
        Table tmpTable = new Table();
        Label lbl = new Label(name, UIStyles.LabelPrimary);
        tmpTable.add(lbl).width(250).left();
        lbl = new Label(work, UIStyles.Label);
        lbl.setWidth(450);
        lbl.setWrap(true);
        tmpTable.add(lbl).right().width(450).row();
        AuthorsTable.add(tmpTable).row();
    }

    /**
     * Resizes the panel to the preferred size of its content, so the fixed size set during init is
     * replaced by whatever the rows need.
     */
    public static void revalidate() {
        Table.setSize(Table.getPrefWidth(), Table.getPrefHeight());
    }

    public static void init() {
        TitleLable = new Label("About", UIStyles.LabelPrimary);


        backBtn = new UITextButton("Back", UIStyles.TextButton);
        backBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GameClass.setGameState(GameClass.GameState.Menu);
            }
        });

        AuthorsTable = new Table();
        // These defaults apply to every row added by addCategoryRow and addAuthorRow, so they must
        // be set before the rows are added.
        AuthorsTable.defaults().left().pad(5).spaceLeft(50);

        addCategoryRow("Wrath of Energy "+GameClass.getGameVersion());
        addAuthorRow("Quillmoth","Project manager");
        addAuthorRow("Quillmoth","Programmer");
        addAuthorRow("Quillmoth","Story writer");
        addAuthorRow("Tunebrook","Music creator");
        addAuthorRow("Pixelfern","Texture maker");
        addAuthorRow("Panelwisp","UI textures");
        addAuthorRow("Bugwarden","Main tester");
        addCategoryRow("");
        addCategoryRow("Donate");
        addAuthorRow("WMR", "R000000000000");
        addAuthorRow("WMZ", "Z000000000000");

        ScrollPane = new ScrollPane(AuthorsTable, UIStyles.ScrollPane);
        // Only vertical scrolling stays enabled; wide rows are clipped rather than scrolled
        // sideways.
        ScrollPane.setScrollingDisabled(true, false);

        Table = new Table();
        Table.setFillParent(false);
        Table.setBackground(UIStyles.PanelBackground);
        Table.setPosition(700, 100);
        Table.defaults().spaceBottom(20);
        Table.setSize(700, 600);
        Table.left().top();
        Table.defaults().left().top();
        Table.add(TitleLable).center().row();
        Table.add(ScrollPane).left().row();
        Table.add(backBtn).center();
        // Runs last so that the preferred size includes all three rows.
        revalidate();
    }

    public static void update() {
        TitleLable.setText(LocaleStrings.getString("MainMenu.About.Title"));
        backBtn.setText(LocaleStrings.getString("MainMenu.About.Back"));
    }

    public static void show(Stage layout) {
        layout.addActor(MainMenu.Background);
        layout.addActor(Table);
        update();
    }
}
