/*
 * Shop item priced at 5 cookies; each purchase adds 0.15 to the global money boost.
 */
package com.quavoto.woe.ShopItems;

import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.uipage.GameShopMenu;

public class MoneyBoost extends GameShopMenu.ShopItem {
	public MoneyBoost() {
		super("Items.MoneyBoost","MoneyBoost",0,5);		
	}

	protected void onBuy() {
		GameClass.setMoneyBoost(GameClass.getMoneyBoost() + 0.15f);
	}	
}
