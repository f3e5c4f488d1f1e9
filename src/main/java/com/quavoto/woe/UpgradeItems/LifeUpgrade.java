/*
 * Gives an upgrade that adds 50 to the tower's maximum life each time it is applied. At each level
 * that is a multiple of 5 it also adds 1 life regeneration, and its hint lists both gains.
 */
package com.quavoto.woe.UpgradeItems;

import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.LocaleStrings;
import com.quavoto.woe.uipage.TowerMenu;

public class LifeUpgrade extends TowerMenu.UpgradeItem {

    public LifeUpgrade(){
        super("Items.HC+", "Life", 1);
    }

    @Override
    protected void doUpgrade(){
        GameClass.tower.MaxLife += 50.0f;

        // Levels 5, 10, 15 and so on each add one point of regeneration; other levels add none.
        if (getLevel() % 5 == 0)
            GameClass.tower.LifeRegeneration += 1.0f;
    }

    @Override
    protected String getUpgradeHint(){
        StringBuilder sb = new StringBuilder();

        sb.append(String.format("%s +%d\n", LocaleStrings.getString("Game.Life"), 50));
        if (getLevel() % 5 == 0)
            sb.append(String.format("%s +%d\n", LocaleStrings.getString("Game.LifeRegeneration"), 1));

        return sb.toString();
    }

}
