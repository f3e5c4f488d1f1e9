/*
 * Shop item that gives the tower three life helps; its value and cookie price are recalculated
 * from the wave count in tiers of 20 waves.
 */
package com.quavoto.woe.ShopItems;

import com.quavoto.woe.system.GameClass;

public class LifeHelp extends ValuedShopItem{
	public LifeHelp() {
		super("Items.BattleHP","LifeHelp",0, 20, 400);		
		this.button.setHint("x3");
		this.button.showHint = true;
	}

	@Override
	protected void onBuy() {
		GameClass.tower.addLifeHelpCount(3);
	}

	protected void doUpdateCost() {
		// At wave 45 the tier is 2, so the value is 1200 and the cookie cost 40; below wave 20 the
		// cost stays at 20.
		data_value = 400 * (GameClass.game_wave_count / 20 + 1);		
		this.setCookieCost(20 + 10 * (GameClass.game_wave_count / 20));
	}	
}
