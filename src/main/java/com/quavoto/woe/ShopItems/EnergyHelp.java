/*
 * Shop item that gives the tower five energy helps; its stored value and cookie price are
 * recalculated from the wave count in tiers of 20 waves.
 */
package com.quavoto.woe.ShopItems;

import com.quavoto.woe.system.GameClass;

public class EnergyHelp extends ValuedShopItem{
	public EnergyHelp() {
		super("Items.BattleEP","EnergyHelp",0, 15, 400 * (GameClass.game_wave_count / 20 + 1));
		
		this.button.setHint("x5");
		this.button.showHint = true;
	}

	@Override
	protected void onBuy() {
		GameClass.tower.addEnergyHelpCount(5);
	}

	@Override
	protected void doUpdateCost() {
		// Integer division makes the tiers: at wave 45, 45 / 20 = 2, so the value becomes 1200 and
		// the cookie cost 25.
		data_value = 400 * (GameClass.game_wave_count / 20 + 1);
		this.setCookieCost(15 + 5 * (GameClass.game_wave_count / 20));		
	}	
}
