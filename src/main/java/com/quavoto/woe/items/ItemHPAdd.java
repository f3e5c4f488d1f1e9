/*
 * A health pickup. The statistics counter is increased and saved before the full-life check, so
 * refused pickups still count.
 */
package com.quavoto.woe.items;

import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.objects.Item;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameStatistics;

public class ItemHPAdd extends Item {

	public ItemHPAdd(float x, float y) {
		super("Items.HP+", TextureManager.get("Items.HP+"), x, y, 30);
	}

	@Override
	protected boolean upped() {
		GameStatistics.HealthAddUppedTotalCount++;
		GameStatistics.Save();
		if(GameClass.tower.getLife()>=GameClass.tower.MaxLife)return false;
		// The heal steps up every 20 waves, using integer division. For example, wave 45 gives
		// 150*(2+1)=450.
		GameClass.tower.setLife(GameClass.tower.getLife()+150*(GameClass.game_wave_count/20+1));
		return true;
	}

}
