/*
 * Shop item costing 150 money that raises the tower's life by its stored value of 100, reading the
 * current life and writing back the sum.
 */
package com.quavoto.woe.ShopItems;

import com.quavoto.woe.system.GameClass;

public class LifeHeal extends ValuedShopItem{
	public LifeHeal() {
		super("Items.HP+","LifeHeal",150, 0, 100);
		
		this.button.setHint("+100 HP");
		this.button.showHint = true;		
	}

	protected void onBuy() {
		GameClass.tower.setLife(GameClass.tower.getLife() + data_value);
	}

}
