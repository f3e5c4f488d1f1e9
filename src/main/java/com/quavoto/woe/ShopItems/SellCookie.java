/*
 * Shop item that trades one cookie for money, adding its stored value of 100 to the player's money
 * when bought.
 */
package com.quavoto.woe.ShopItems;

import com.quavoto.woe.system.GameClass;

public class SellCookie extends ValuedShopItem{

	public SellCookie() {
		super("Items.BuyMoney","BuyMoney",0, 1, 100);
		
		this.button.setHint("+100");
		this.button.showHint = true;		
	}

	@Override
	protected void onBuy() {
		GameClass.addMoney(data_value);
	}

}
