/*
 * Gives an upgrade that adds 50 to the tower's maximum energy each time it is applied, plus energy
 * regeneration at levels that are multiples of 5 and 10. Its hint text lists those same amounts.
 */
package com.quavoto.woe.UpgradeItems;

import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.LocaleStrings;
import com.quavoto.woe.uipage.TowerMenu;

public class EnergyUpgrade extends TowerMenu.UpgradeItem {

    public EnergyUpgrade(){
        super("Items.EC+", "Energy", 1);
    }

    @Override
    protected void doUpgrade(){
        GameClass.tower.MaxEnergy += 50.0f;

        // Both checks fire at multiples of 10. At level 10 regeneration gains 2 + 1 = 3, the
        // figure the hint shows; at level 5 or 15 it gains only 2.
        if (getLevel() % 5 == 0)
            GameClass.tower.EnergyRegeneration += 2.0f;

        if (getLevel() % 10 == 0)
            GameClass.tower.EnergyRegeneration += 1.0f;
    }

    @Override
    protected String getUpgradeHint(){
        StringBuilder sb = new StringBuilder();

        sb.append(String.format("%s +%d\n", LocaleStrings.getString("Game.Energy"), 50));
        if (getLevel() % 10 == 0)
            sb.append(String.format("%s +%d\n", LocaleStrings.getString("Game.EnergyRegeneration"), 3));
        else if (getLevel() % 5 == 0)
            sb.append(String.format("%s +%d\n", LocaleStrings.getString("Game.EnergyRegeneration"), 2));

        return sb.toString();
    }

}
