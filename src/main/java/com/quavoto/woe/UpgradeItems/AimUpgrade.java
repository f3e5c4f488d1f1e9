/*
 * Gives an upgrade that adds 20 to the tower's aim radius each time it is applied. It is offered
 * only while its own level is below 10. That rule is one extra condition in a static list, built
 * on the first getExtConditions call and shared by all instances.
 */
package com.quavoto.woe.UpgradeItems;

import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.LocaleStrings;
import com.quavoto.woe.uipage.TowerMenu;

import java.util.ArrayList;
import java.util.List;

public class AimUpgrade extends TowerMenu.UpgradeItem {

    /**
     * Stays null until getExtConditions first needs it, then holds the single condition for every
     * AimUpgrade instance.
     */
    private static List<TowerMenu.ICondition> _conditions = null;

    private static void init_conditions(){
        _conditions = new ArrayList<TowerMenu.ICondition>();

        _conditions.add(new TowerMenu.ICondition() {
            @Override
            public boolean isCondition(){
                // The condition is static, so it finds the current AimUpgrade item through
                // TowerMenu. It fails if no item is found; level 9 passes and level 10 fails.
                TowerMenu.UpgradeItem item = TowerMenu.findItem(AimUpgrade.class);
                if (item != null && item.getLevel() < 10)
                    return true;
                return false;
            }

            @Override
            public String getConditionText(){
                return String.format("%s < %d %s", LocaleStrings.getString("Game.Upgrades.Items.Aim"),
                        10, LocaleStrings.getString("Game.Level"));
            }
        });
    }

    public AimUpgrade(){
        super("Items.Aim", "Aim", 1);
    }

    @Override
    protected void doUpgrade(){
        GameClass.tower.AimRadius += 20.0f;
    }

    @Override
    protected List<TowerMenu.ICondition> getExtConditions(){
        if (_conditions == null)
            init_conditions();
        return _conditions;
    }

    @Override
    protected String getUpgradeHint(){
        return null;
    }

}
