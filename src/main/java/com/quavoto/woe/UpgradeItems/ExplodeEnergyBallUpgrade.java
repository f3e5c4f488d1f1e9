/*
 * Gives an upgrade for the "explode" energy ball: each time it is applied, it adds damage and
 * energy cost to that ball's EnergyBallInfoStruct entry. Every fifth level also adds blast radius
 * and extra cost. It is offered only after EnergyUpgrade reaches level 5. That rule is one
 * condition in a static list, built on the first getExtConditions call and shared by all
 * instances.
 */
package com.quavoto.woe.UpgradeItems;

import com.quavoto.woe.objects.EnergyBallInfoStruct;
import com.quavoto.woe.system.LocaleStrings;
import com.quavoto.woe.uipage.TowerMenu;

import java.util.ArrayList;
import java.util.List;

public class ExplodeEnergyBallUpgrade extends TowerMenu.UpgradeItem {

    private static List<TowerMenu.ICondition> _conditions = null;

    private static void init_conditions(){
        _conditions = new ArrayList<TowerMenu.ICondition>();

        _conditions.add(new TowerMenu.ICondition() {
            @Override
            public boolean isCondition(){
                // Passes at EnergyUpgrade level 5 and above, so level 4 fails and level 5 passes.
                // It also fails when no EnergyUpgrade item is found.
                TowerMenu.UpgradeItem item = TowerMenu.findItem(EnergyUpgrade.class);
                if (item != null && item.getLevel() >= 5)
                    return true;
                return false;
            }

            @Override
            public String getConditionText(){
                return String.format("%s > %d %s", LocaleStrings.getString("Game.Upgrades.Items.Energy"),
                        5, LocaleStrings.getString("Game.Level"));
            }
        });
    }

    @Override
    protected List<TowerMenu.ICondition> getExtConditions(){
        if (_conditions == null)
            init_conditions();
        return _conditions;
    }

    public ExplodeEnergyBallUpgrade(){
        super("EnergyBall.explode", "ExplodeEnergyBall", 1);
    }

    @Override
    protected void doUpgrade(){
        // Changes the fields of the returned struct directly instead of keeping a copy in this
        // class.
        EnergyBallInfoStruct info = EnergyBallInfoStruct.get("explode");

        info.Damage += 2.0f;
        info.EnergyRequired += 10.0f;

        // At a level that is a multiple of 5, energy cost rises 10 + 5 = 15 and radius 20,
        // matching the hint's first branch. Any other level adds only 2 damage and 10 cost.
        if (getLevel() % 5 == 0) {
            info.Radius += 20.0f;
            info.EnergyRequired += 5.0f;
        }
    }

    @Override
    protected String getUpgradeHint(){
        StringBuilder sb = new StringBuilder();

        sb.append(String.format("%s +%d\n", LocaleStrings.getString("Game.Damage"), 2));
        if (getLevel() % 5 == 0) {
            sb.append(String.format("%s +%d\n", LocaleStrings.getString("Game.EnergyRequired"), 15));
            sb.append(String.format("%s +%d\n", LocaleStrings.getString("Game.Radius"), 20));
        } else {
            sb.append(String.format("%s +%d\n", LocaleStrings.getString("Game.EnergyRequired"), 10));
        }

        return sb.toString();
    }

}
