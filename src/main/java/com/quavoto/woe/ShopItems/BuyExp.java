/*
 * Shop item that costs 275 money and, when bought, adds its stored value of 350 experience to the
 * tower.
 */
package com.quavoto.woe.ShopItems;

import com.quavoto.woe.system.GameClass;

public class BuyExp extends ValuedShopItem{
	public BuyExp() {
		super("Items.Exp","BuyExp",275, 0, 350);
		
		this.button.setHint("+350 EXP");
		this.button.showHint = true;
	}

	@Override
	protected void onBuy() {
		GameClass.tower.addExp(data_value);
	}	
}
