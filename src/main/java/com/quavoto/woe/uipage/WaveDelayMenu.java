/*
 * A static bar of three buttons (Upgrades, Shop, Next wave) that slides in from the top of the
 * screen and back out. init builds the buttons and table once and must run before update, show or
 * hide, since they use those fields. show attaches the table to the given layout, refreshes the
 * labels, slides the bar down to y 650 over one second and opens the shop panel. hide slides it
 * back to y 900, removes it and closes both panels. The first two buttons swap between the tower
 * menu and the shop on the layout from the latest show.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.UI.UITextButton;
import com.quavoto.woe.WrathOfEnergyGameClass;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.LocaleStrings;

public class WaveDelayMenu {

    private static UITextButton  TowerMenuButton;
    private static UITextButton  ShopMenuButton;
    private static UITextButton  NextWaveButton;

    /**
     * One shared table, so the bar can be attached to only one layout at a time.
     */
    private static Table         Table;

    private static boolean       isShow     = false;
    /**
     * Set by show; it stays null until the first show.
     */
    private static Group         lastLayout = null;

    public static void init() {

        // These labels are placeholders; update replaces them with locale strings on every show.
        TowerMenuButton = new UITextButton("Upgrades", UIStyles.TextButton);
        TowerMenuButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GameShopMenu.hide();
                TowerMenu.show(lastLayout);
            }
        });

        ShopMenuButton = new UITextButton("Shop", UIStyles.TextButton);
        ShopMenuButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                TowerMenu.hide();
                GameShopMenu.show(lastLayout);
            }
        });

        NextWaveButton = new UITextButton("Next wave", UIStyles.TextButton);
        NextWaveButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                WrathOfEnergyGameClass.instance.dropDelay();
            }
        });

        Table = new Table();
        // The resting spot on screen; show starts the bar at y 900 and slides it down to this
        // point.
        Table.setPosition(700, 650);
        Table.defaults().pad(5);
        Table.add(TowerMenuButton);
        Table.add(ShopMenuButton);
        Table.add(NextWaveButton);

    } // init

    public static void update() {

        // With no tower, the Upgrades label keeps its previous text; with 3 points it reads as the
        // locale text followed by " [3]".
        if (GameClass.tower != null)
            TowerMenuButton.setText(LocaleStrings.getString("Game.Upgrades") + " ["
                    + GameClass.tower.getUpgradePoints() + "]");
        ShopMenuButton.setText(LocaleStrings.getString("Game.Shop"));
        NextWaveButton.setText(LocaleStrings.getString("Game.NextWave"));

    } // update

    public static boolean isShow() {

        return isShow;
    }

    public static void hide() {

        // Only a shown bar is animated, so a second hide does not queue another slide and removal;
        // both panels are closed either way.
        if (isShow == true) {
            // Snapping to the resting spot first makes the upward slide always start at y 650,
            // even if the slide from show has not finished.
            Table.setPosition(700, 650);
            Table.addAction(Actions.sequence(Actions.moveTo(700, 900, 1), Actions.removeActor()));
            isShow = false;
        }

        GameShopMenu.hide();
        TowerMenu.hide();
    }

    public static void show(Group Layout) {

        isShow = true;
        update();

        lastLayout = Layout;

        Layout.addActor(Table);
        // Starting above the screen at y 900 lets the following moveTo slide the bar down into
        // place.
        Table.setPosition(700, 900);
        // Cancels a hide slide left over from a game that ended with the bar shown, so its
        // removeActor step does not take the bar away again.
        Table.clearActions();
        Table.addAction(Actions.moveTo(700, 650, 1));

        GameShopMenu.show(Layout);

    }

}
