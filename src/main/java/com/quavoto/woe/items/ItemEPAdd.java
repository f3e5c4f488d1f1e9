/*
 * An energy pickup. The statistics counter is increased and saved before the full-energy check, so
 * refused pickups still count.
 */
package com.quavoto.woe.items;

import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.objects.Item;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameStatistics;

public class ItemEPAdd extends Item{

	public ItemEPAdd(float x, float y) {
		super("Items.EP+", TextureManager.get("Items.EP+"), x, y, 30);
	}

	@Override
	protected boolean upped() {
		GameStatistics.EnergyAddUppedTotalCount++;
		GameStatistics.Save();
		if(GameClass.tower.getEnergy()>=GameClass.tower.MaxEnergy)return false;
		// The bonus steps up every 20 waves, using integer division. For example, wave 45 gives
		// 150*(2+1)=450.
		GameClass.tower.setEnergy(GameClass.tower.getEnergy()+150*(GameClass.game_wave_count/20+1));
		return true;
	}

}
