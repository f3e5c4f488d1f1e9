/*
 * Builds and drives a sliding tower panel: a left column showing the tower's life, energy and
 * level plus a stats grid for each energy ball, and a right scrollable column of upgrade items
 * that spend the tower's upgrade points. All widgets and the item list are static, so init must
 * run once, after UIStyles.init, before show, update or any item construction; init assigns the
 * shared click handler before it creates the built-in items. A click on an item button calls that
 * item's clicked and then the static update, which rereads GameClass.tower and rebuilds the item
 * and energy-ball tables. show and hide toggle isShow and animate the panel in and out of the
 * given group, and update_tower_labels writes only while the panel is shown.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.UI.UIExtLabel;
import com.quavoto.woe.UI.UIHelpButton;
import com.quavoto.woe.UI.UIPageSlider;
import com.quavoto.woe.UI.UITexture;
import com.quavoto.woe.UpgradeItems.AimUpgrade;
import com.quavoto.woe.UpgradeItems.EnergyUpgrade;
import com.quavoto.woe.UpgradeItems.ExplodeEnergyBallUpgrade;
import com.quavoto.woe.UpgradeItems.LifeUpgrade;
import com.quavoto.woe.UpgradeItems.NormalEnergyBallUpgrade;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.objects.EnergyBallInfoStruct;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.LocaleStrings;
import com.quavoto.woe.system.SavedGameData;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class TowerMenu {

    /**
     * Tracks whether the panel is on screen; show and hide flip it, and update_tower_labels skips
     * its work while it is false.
     */
    private static boolean isShow = false;

    /**
     * Base for one purchasable upgrade: it owns an icon button with a help popup and a wrapped
     * hint label, costs needPoints upgrade points per level, and persists its level through the
     * saved-game sync. Subclasses supply doUpgrade and may add extra conditions and hint texts;
     * the shared clickHandler must already be set by TowerMenu.init when one is constructed.
     */
    abstract public static class UpgradeItem implements SavedGameData.ISaveableObject
    {
        private Table table;
        private UIHelpButton button;
        private Label lvlLabel;
        private UIExtLabel hintLabel;

        private UIHelpButton helpBtn;
        private Label helpUpgradeLabel;
        private Label helpUpgradeConditionLabel;
        private Table helpUpgradeConditionTable;
        private String textID;
        /**
         * Number of successful purchases; raised only by clicked, reset by sync_out and
         * dropLevels.
         */
        private int level;
        /**
         * Cost of each purchase: with 5 points and needPoints 2, and the extra conditions holding,
         * two clicks succeed and leave 1 point, so a third is refused.
         */
        private int needPoints = 0;

        abstract protected void doUpgrade();
        protected String getUpgradeHint() {return null;}
        protected String getUpgradeConditionHint() {return null;}
        /**
         * A null list means no extra requirements: extCondition then passes and the requirements
         * caption is hidden.
         */
        protected List<ICondition> getExtConditions() {return null;}

        /**
         * ANDs every extra condition, stopping at the first false one so later conditions are not
         * queried; an empty or null list yields true.
         */
        final protected boolean extCondition()
        {
            List<ICondition> list;
            if ( (list = getExtConditions()) != null) {
                boolean result = true;

                int index = 0;
                while (index < list.size() && result) {
                    result = result && (list.get(index).isCondition());
                    index++;
                }

                return result;
            }
            return true;
        }

        public int getLevel() {
            return level;
        }

        /**
         * Purchasable when the tower holds at least needPoints points and every extra condition
         * holds; GameClass.tower must be non-null here.
         */
        public boolean checkCondition()  {
            return GameClass.tower.getUpgradePoints() >= needPoints && extCondition();
        }

        /**
         * Builds the widgets once; their texts are placeholders until update fills them from
         * LocaleStrings. UserData links the button back to this item so the shared clickHandler
         * can find it.
         */
        public UpgradeItem(String iconID, String textID, int needUP)
        {
            this.textID = textID;
            this.needPoints = needUP;

            button = new UIHelpButton(UIStyles.ImageButton, TextureManager.get(iconID));
            button.setTitle(textID);
            button.setSize(64,64);
            button.UserData = this;
            button.addListener(clickHandler);

            lvlLabel = new Label("[0]", UIStyles.Text);
            lvlLabel.setWidth(50);

            helpUpgradeLabel = new Label("Upgrade", UIStyles.Text);
            helpUpgradeConditionLabel = new Label("Upgrade condition: ", UIStyles.Text);
            helpUpgradeConditionTable = new Table();

            // The help popup stacks the level line, the upgrade hint, the requirements caption and
            // the list of conditions, in that order.
            Table helpTbl = button.getHelpContainer();
            helpTbl.left();
            helpTbl.add(lvlLabel).row();
            helpTbl.add(helpUpgradeLabel).left().row();
            helpTbl.add(helpUpgradeConditionLabel).left().row();
            helpTbl.add(helpUpgradeConditionTable).left().row();

            hintLabel = new UIExtLabel("Hint", UIStyles.Text);
            hintLabel.setWidth(320);
            hintLabel.setWrap(true);

            table = new Table();
            table.add(button).left().space(5);
            table.add(hintLabel).left().width(320).top();
        }

        /**
         * Recreates one label per extra condition, styled as success if it currently holds and as
         * danger if not, so the popup reflects the live state.
         */
        private void rebuildConditionTable()
        {
            helpUpgradeConditionTable.clear();

            List<ICondition> list;
            if ( (list = getExtConditions()) != null) {

                int index = 0;
                while (index < list.size()) {
                    ICondition condition = list.get(index);
                    Label conditionLabel = new Label(condition.getConditionText(),
                            condition.isCondition() ? UIStyles.TextSuccess : UIStyles.TextDanger);
                    helpUpgradeConditionTable.add(conditionLabel).padLeft(10).left().row();
                    index++;
                }
            }
        }

        /**
         * Refreshes texts and the enabled state before handing out the table, so each rebuild of
         * the items list shows current values.
         */
        public Table getTable() {
            update();
            return table;
        }

        public void update()
        {
            // The button is disabled when the upgrade is unaffordable or blocked, and the hint
            // label switches between the success and disabled colors to match.
            boolean state = checkCondition() && extCondition();
            button.setTitle(LocaleStrings.getString("Game.Upgrades.Items." + textID));

            helpUpgradeLabel.setText(getUpgradeHint());
            helpUpgradeConditionLabel.setText(LocaleStrings.getString("Game.Upgrades.Requirements") + ": ");
            helpUpgradeConditionLabel.setVisible(getExtConditions() != null);
            rebuildConditionTable();

            button.setDisabled(!state);
            // Renders e.g. the localized level word followed by [3] for an item bought three
            // times.
            lvlLabel.setText(String.format("%s [%d]", LocaleStrings.getString("Game.Level"), getLevel()));
            hintLabel.setText(LocaleStrings.getString("Game.Upgrades.Items." + textID));
            if (state) hintLabel.setColor(UIStyles.stdSuccessColor); else hintLabel.setColor(UIStyles.stdDisabledColor);
        }

        /**
         * Spends the points before raising the level and calling doUpgrade, so doUpgrade sees the
         * new level and the reduced point total; a refused click changes nothing.
         */
        void clicked()
        {
            if (checkCondition())
            {
                GameClass.tower.addUpgradePoints(-needPoints);
                level++;
                doUpgrade();
            }
        }

        /**
         * Stores the level under the runtime class name plus _level, so each subclass gets its own
         * key and two instances of one class would share it.
         */
        @Override
        public void sync_in(Hashtable<String, Object> sharedData) {
            sharedData.put(this.getClass().getName()+"_level", getLevel());
        }

        /**
         * Resets to 0 first; a missing key or a non-Integer value throws inside the try and is
         * ignored, leaving level at 0.
         */
        @Override
        public void sync_out(Hashtable<String, Object> sharedData) {
            level = 0;
            try {
                level = (Integer) sharedData.get(this.getClass().getName() + "_level");
            } catch (Exception e){}
        }
    }

    /**
     * Extra requirement for an upgrade: isCondition is polled on every check and redraw, and
     * getConditionText labels it in the help popup.
     */
    public interface ICondition
    {
        boolean isCondition();
        String getConditionText();
    }

    /**
     * Root panel that show adds to a group and hide slides away; its size and background are fixed
     * in init.
     */
    public static Table Table;

    public static Label TowerTitle;
    public static Label LevelLabel;
    public static Label LifeLabel;
    public static Label EnergyLabel;

    public static Label UpgradesTitle;
    public static ScrollPane UpgradesScrollPane;
    public static Table UpgradesTable;

    public static Table page_tower;
    public static Table page_energy_ball_info;
    public static UIPageSlider infoPageSlider;

    public static ScrollPane infoScrollPane;

    private static ChangeListener clickHandler;

    public static void init()
    {
        // The button this listener is attached to carries its item in UserData; after the item's
        // purchase attempt the whole menu is refreshed, so the point total and every item's
        // enabled state change together.
        clickHandler = new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                UpgradeItem item = null;
                try {
                    item = (UpgradeItem) ((UIHelpButton) event.getListenerActor()).UserData;
                } catch (Exception e){};
                item.clicked();
                update();
            }
        };

        TowerTitle = new Label("Tower", UIStyles.LabelPrimary);
        LifeLabel = new Label("Life: 1 / 1 (+5.0)", UIStyles.Text);
        EnergyLabel = new Label("Energy: 1 / 1 (+25.0)", UIStyles.Text);
        LevelLabel = new Label("Level: 1", UIStyles.Text);

        page_tower = new Table();
        page_tower.defaults().left().pad(5);
        // Pins column 0 of the tower page to 450 pixels wide.
        page_tower.columnDefaults(0).maxWidth(450).width(450).top();

        page_tower.add(TowerTitle).center().row();
        page_tower.add(LifeLabel).row();
        page_tower.add(EnergyLabel).row();
        page_tower.add(LevelLabel).row();

        page_energy_ball_info = new Table();
        page_energy_ball_info.setName("Energy balls");
        // Fills the energy-ball page now; update rebuilds it again with fresh localized texts.
        rebuildEnergyBallTables();

        UpgradesTitle = new Label("Upgrades [0]", UIStyles.LabelPrimary);

        UpgradesTable = new Table();
        UpgradesTable.left().defaults().left().pad(5);

        UpgradesScrollPane = new ScrollPane(UpgradesTable, UIStyles.ScrollPane);
        // Only vertical scrolling is enabled, so the upgrade rows keep their width.
        UpgradesScrollPane.setScrollingDisabled(true, false);
        UpgradesScrollPane.setFadeScrollBars(false);

        Table = new Table();
        Table.setBackground(UIStyles.PanelBackground);
        // Fixed 1200 by 500 panel; show and hide move it between x 1400 and x 100.
        Table.setSize(1200, 500);
        Table.top().defaults().pad(5);

        Table tmpTable;
        // Tables
        {
            // Left column, 500 wide: tower stats above the energy-ball grid.
            tmpTable = new Table();
            tmpTable.top().defaults().width(500).left().top();

            tmpTable.add(page_tower).row();
            tmpTable.add(page_energy_ball_info).row();

            Table rootTable = new Table();
            rootTable.defaults().width(600).pad(5).left();

            rootTable.add(tmpTable).top().left();

            // Right column: the upgrade title with the point count above the scrolling item list.
            tmpTable = new Table();
            tmpTable.top().defaults().width(600).left().top();

            tmpTable.add(UpgradesTitle).row();
            tmpTable.add(UpgradesScrollPane).row();

            rootTable.add(tmpTable).top().left();

            Table.add(rootTable).left().row();
        }

        // Items appear in this order in the upgrades table; clickHandler is assigned above, before
        // these constructors attach it.
        addItem(new LifeUpgrade());
        addItem(new EnergyUpgrade());
        addItem(new AimUpgrade());
        addItem(new NormalEnergyBallUpgrade());
        addItem(new ExplodeEnergyBallUpgrade());
    }

    /**
     * Registry of all items in display order; getItems returns this live list itself.
     */
    private static List<UpgradeItem> upgradeItems = new ArrayList<UpgradeItem>();

    public static List<UpgradeItem> getItems(){
        return upgradeItems;
    }

    /**
     * Zeroes every item's level without returning the points already spent.
     */
    public static void dropLevels() {
        for (UpgradeItem item : upgradeItems) {
            item.level = 0;
        }
    }

    public static void addItem(UpgradeItem item)
    {
        upgradeItems.add(item);
    }

    /**
     * Returns the first registered item that is an instance of the class, so a superclass matches
     * its subclasses too; null if none matches.
     */
    public static UpgradeItem findItem(Class<?> item_class)
    {
        for(UpgradeItem item : upgradeItems)
        {
            if (item_class.isInstance(item))
                return item;
        }
        return null;
    }

    /**
     * Lays out a grid whose first column holds row captions and whose further columns each hold
     * one energy ball in getAll order: icons, then damage, energy required, power and radius.
     */
    public static void rebuildEnergyBallTables()
    {
        List<EnergyBallInfoStruct> list = EnergyBallInfoStruct.getAll();
        Table tbl = new Table();
        tbl.defaults().left().pad(2).padLeft(10);
        Label lbl = new Label(LocaleStrings.getString("Game.EnergyBalls"), UIStyles.LabelPrimary);

        // Clearing first lets update call this repeatedly without stacking copies.
        page_energy_ball_info.clear();
        page_energy_ball_info.left();
        page_energy_ball_info.defaults().left();
        page_energy_ball_info.add(lbl).row();
        page_energy_ball_info.add(tbl).left().row();

        // Empty corner cell so each icon sits above its ball's value column.
        tbl.add();
        for (int i = 0; i < list.size(); i++) {
            EnergyBallInfoStruct info = list.get(i);
            UITexture texture = new UITexture(TextureManager.get("EnergyBall." + info.ID));
            texture.setSize(32, 32);
            tbl.add(texture).center();
        }
        tbl.row();

        lbl = new Label(LocaleStrings.getString("Game.Damage"), UIStyles.Text);
        tbl.add(lbl);
        for (int i = 0; i < list.size(); i++) {
            EnergyBallInfoStruct info = list.get(i);
            // Values are cast to int, so a damage of 12.9 shows as 12.
            lbl = new Label(Integer.toString((int)info.Damage), UIStyles.Text);
            tbl.add(lbl).left();
        }
        tbl.row();

        lbl = new Label(LocaleStrings.getString("Game.EnergyRequired"), UIStyles.Text);
        tbl.add(lbl);
        for (int i = 0; i < list.size(); i++) {
            EnergyBallInfoStruct info = list.get(i);
            lbl = new Label(Integer.toString((int)info.EnergyRequired), UIStyles.Text);
            tbl.add(lbl).left();
        }
        tbl.row();

        lbl = new Label(LocaleStrings.getString("Game.Power"), UIStyles.Text);
        tbl.add(lbl);
        for (int i = 0; i < list.size(); i++) {
            EnergyBallInfoStruct info = list.get(i);
            lbl = new Label(Integer.toString((int)info.Power), UIStyles.Text);
            tbl.add(lbl).left();
        }
        tbl.row();

        lbl = new Label(LocaleStrings.getString("Game.Radius"), UIStyles.Text);
        tbl.add(lbl);
        for (int i = 0; i < list.size(); i++) {
            EnergyBallInfoStruct info = list.get(i);
            // A radius of zero or less shows as a dash; 2.7 shows as 2.
            lbl = new Label(info.Radius > 0.f ? String.format("%d", (int)info.Radius) : "-", UIStyles.Text);
            tbl.add(lbl).left();
        }
        tbl.row();
    }

    /**
     * Current and maximum life and energy are truncated to int while regeneration is printed
     * unrounded, e.g. 37.6 life of 100 with regeneration 5.0 shows as 37 / 100 (+5.0).
     */
    public static void update_tower_labels()
    {
        if (isShow) {
            LifeLabel.setText(LocaleStrings.getString("Game.Life") + ": " + (int) GameClass.tower.getLife() + " / " + ((int) GameClass.tower.MaxLife) + " (+" + GameClass.tower.LifeRegeneration + ")");
            EnergyLabel.setText(LocaleStrings.getString("Game.Energy") + ": " + (int) GameClass.tower.getEnergy() + " / " + ((int) GameClass.tower.MaxEnergy) + " (+" + GameClass.tower.EnergyRegeneration + ")");

            LevelLabel.setText(LocaleStrings.getString("Game.Level") + ": " + GameClass.tower.getLevel());
        }
    }

    /**
     * Rebuilds the rows from scratch on each call; getTable refreshes each item before it is
     * added.
     */
    public static void build_items_table()
    {
        UpgradesTable.clear();
        UpgradesTable.top().defaults().top().left().pad(5);

        for(UpgradeItem item : upgradeItems)
        {
            UpgradesTable.add(item.getTable()).left().row();
        }
    }

    /**
     * Without a tower nothing is refreshed. Otherwise it rebuilds both dynamic tables and
     * relocalizes the titles; the upgrade title shows the remaining points, e.g. Upgrades [4].
     */
    public static void update()
    {
        if (GameClass.tower == null) return;

        update_tower_labels();

        build_items_table();
        rebuildEnergyBallTables();

        page_tower.setName(LocaleStrings.getString("Game.Tower"));
        page_energy_ball_info.setName(LocaleStrings.getString("Game.EnergyBalls"));

        TowerTitle.setText(LocaleStrings.getString("Game.Tower"));
        UpgradesTitle.setText(LocaleStrings.getString("Game.Upgrades") + " [" + GameClass.tower.getUpgradePoints() + "]");
    }

    public static boolean isShow() {
        return isShow;
    }

    /**
     * isShow is set before update so update_tower_labels actually writes. The panel starts off to
     * the right at x 1400 and slides to (100, 100) over one second; clearActions drops a pending
     * hide sequence so its removeActor cannot detach the panel just shown.
     */
    public static void show(Group layout) {
        if (!isShow) {
            isShow = true;
            update();

            Table.setPosition(1400f, 100f);
            Table.clearActions();
            Table.addAction(Actions.moveTo(100f, 100f, 1.f));
            layout.addActor(Table);
        }
    }

    /**
     * Slides back to x 1400 over one second, then removes the panel from its parent; calling show
     * during that slide cancels the removal.
     */
    public static void hide() {
        if (isShow) {
            isShow = false;
            Table.addAction(Actions.sequence(Actions.moveTo(1400f, 100f, 1.f), Actions.removeActor()));
        }
    }

}
