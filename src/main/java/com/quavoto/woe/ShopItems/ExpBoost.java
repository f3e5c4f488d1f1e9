/*
 * Shop item priced at 6 cookies; each purchase adds 0.2 to the global experience boost.
 */
package com.quavoto.woe.ShopItems;

import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.uipage.GameShopMenu;

public class ExpBoost extends GameShopMenu.ShopItem {
	public ExpBoost() {
		super("Items.ExpBoost","ExpBoost",0,6);		
	}

	protected void onBuy() {
		GameClass.setExpBoost(GameClass.getExpBoost() + 0.2f);
	}	
}
