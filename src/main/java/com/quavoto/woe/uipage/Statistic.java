/*
 * Shows a localized list of GameStatistics counters in a static panel with a button that clears
 * them. init() builds the title, the clear button and the root Table. update() clears and refills
 * the inner rows from the current values and captions, so it can be rerun after Clear or after a
 * language change.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.UI.UITextButton;
import com.quavoto.woe.system.GameStatistics;
import com.quavoto.woe.system.LocaleStrings;

public class Statistic {
    public static Table Table;
    public static Label TitleLabel;
    public static Table StatisticTable;
    public static UITextButton ClearBtn;

    public static void init() {
        TitleLabel = new Label("Statistic", UIStyles.LabelPrimary);
        ClearBtn = new UITextButton("Clear", UIStyles.TextButton);
        ClearBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GameStatistics.Clear();
                update();
            }
        });

        // Fixed 512 by 600 panel at (700, 0) that does not stretch to its parent.
        Table = new Table();
        Table.setFillParent(false);
        Table.setPosition(700f, 0f);
        Table.defaults().spaceBottom(20f);
        Table.setSize(512f, 600f);
        Table.left().top();

        Table.defaults().left().top();
        // Must run before StatisticTable is added, because update() creates that table on its
        // first call; it also sets the title and button text.
        update();
        Table.add(TitleLabel).center().row();
        Table.add(StatisticTable).row();
        Table.add(ClearBtn).row();
    }

    /**
     * Adds a caption cell and a value cell, then ends the row. value must be non-null, since
     * toString is called on it.
     */
    private static void addRow(String hint, Object value) {
        Label label = new Label( hint + ": ", UIStyles.LabelPrimary);
        label.setScale(0.4f);
        StatisticTable.add(label);

        label = new Label(value.toString(), UIStyles.Label);
        label.setScale(0.4f);
        StatisticTable.add(label).row();
    }

    /**
     * Rounds to the nearest whole second and builds the text from the smallest unit up, stopping
     * once no larger unit remains. For 3725 s: 5 seconds, then 62 minutes gives 2 minutes, then 1
     * hour; 1/24 is 0, so the result is hours 1, minutes 2 and seconds 5, each with its localized
     * short suffix.
     */
    private static String timeToString(float s) {
        String result = "";
        long time = MathUtils.round(s);

        result = (time % 60) + LocaleStrings.getString("Time.short.second");
        if ((time/60) <= 0) return result;

        time /= 60;
        result = (time % 60) + LocaleStrings.getString("Time.short.minute") + " " + result;
        if ((time/60) <= 0) return result;

        time /= 60;
        result = (time % 24) + LocaleStrings.getString("Time.short.hour") + " " + result;
        if ((time/24) <= 0) return result;

        time /= 24;
        result = time + LocaleStrings.getString("Time.short.day") + " " + result;

        return result;
    }

    /**
     * Clears and refills the rows on each call rather than editing labels, so both the values and
     * the language are current. Column 0 is 400 wide for captions; column 1 right-aligns the
     * values.
     */
    public static void update() {
        if (StatisticTable == null) StatisticTable = new Table();
        StatisticTable.clear();

        StatisticTable.defaults().left();
        StatisticTable.columnDefaults(0).left().width(400f);
        StatisticTable.columnDefaults(1).right();

        addRow(LocaleStrings.getString("MainMenu.Statistic.TotalItemsUpped"), GameStatistics.TotalItemsUpped);
        addRow(LocaleStrings.getString("MainMenu.Statistic.MaxCombo"), GameStatistics.MaxComboCount);
        addRow(LocaleStrings.getString("MainMenu.Statistic.TotalEnemyKilled"), GameStatistics.KilledEnemyTotalCount);
        addRow(LocaleStrings.getString("MainMenu.Statistic.EnergyBallDefaultTotalCount"), GameStatistics.EnergyBallDefaultTotalCount);
        addRow(LocaleStrings.getString("MainMenu.Statistic.EnergyBallFrostTotalCount"), GameStatistics.EnergyBallFrostTotalCount);
        addRow(LocaleStrings.getString("MainMenu.Statistic.EnergyBallExplodeTotalCount"), GameStatistics.EnergyBallExplodeTotalCount);
        addRow(LocaleStrings.getString("MainMenu.Statistic.EnergyBallIonTotalCount"), GameStatistics.EnergyBallIonTotalCount);
        addRow(LocaleStrings.getString("MainMenu.Statistic.TotalGameEnd"), GameStatistics.TotalGameEnds);
        addRow(LocaleStrings.getString("MainMenu.Statistic.TotalTimeInGame"), timeToString(GameStatistics.TotalTimeInGame));
        TitleLabel.setText(LocaleStrings.getString("MainMenu.Statistic.Title"));
        // The root table is named with the same localized title.
        Table.setName(LocaleStrings.getString("MainMenu.Statistic.Title"));
        ClearBtn.setText(LocaleStrings.getString("MainMenu.Statistic.Clear"));

    }
}
