/*
 * Gives an upgrade for the "default" energy ball: each time it is applied, it adds 1 damage and 5
 * energy cost. Every fifth level adds 1 power and 5 more cost, and the hint text shows the same
 * figures.
 */
package com.quavoto.woe.UpgradeItems;

import com.quavoto.woe.objects.EnergyBallInfoStruct;
import com.quavoto.woe.system.LocaleStrings;
import com.quavoto.woe.uipage.TowerMenu;

public class NormalEnergyBallUpgrade extends TowerMenu.UpgradeItem {

    public NormalEnergyBallUpgrade(){
        super("EnergyBall.default", "NormalEnergyBall", 1);
    }

    @Override
    protected void doUpgrade(){
        EnergyBallInfoStruct info = EnergyBallInfoStruct.get("default");

        info.Damage += 1.0f;
        info.EnergyRequired += 5.0f;

        // At level 10, cost rises 5 + 5 = 10 and power rises 1, matching the hint's multiple-of-5
        // branch.
        if (getLevel() % 5 == 0) {
            info.Power += 1.0f;
            info.EnergyRequired += 5.0f;
        }
    }

    @Override
    protected String getUpgradeHint(){
        StringBuilder sb = new StringBuilder();

        sb.append(String.format("%s +%d\n", LocaleStrings.getString("Game.Damage"), 1));
        if (getLevel() % 5 == 0) {
            sb.append(String.format("%s +%d\n", LocaleStrings.getString("Game.EnergyRequired"), 10));
            sb.append(String.format("%s +%d\n", LocaleStrings.getString("Game.Power"), 1));
        } else {
            sb.append(String.format("%s +%d\n", LocaleStrings.getString("Game.EnergyRequired"), 5));
        }

        return sb.toString();
    }

}
