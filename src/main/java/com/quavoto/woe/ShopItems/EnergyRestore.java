/*
 * Shop item costing 150 money that adds its stored value of 100 to the tower's energy by reading
 * the current energy and writing back the sum.
 */
package com.quavoto.woe.ShopItems;

import com.quavoto.woe.system.GameClass;

public class EnergyRestore extends ValuedShopItem{
	public EnergyRestore() {
		super("Items.EP+","EnergyRestore",150, 0, 100);
		
		this.button.setHint("+100 EP");
		this.button.showHint = true;
	}

	@Override
	protected void onBuy() {
		GameClass.tower.setEnergy(GameClass.tower.getEnergy() + data_value);
	}	
}
