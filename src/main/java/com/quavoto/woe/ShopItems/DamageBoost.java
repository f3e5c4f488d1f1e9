/*
 * Shop item priced at 8 cookies and no money; each purchase adds 0.22 to the global damage boost,
 * so repeated purchases stack.
 */
package com.quavoto.woe.ShopItems;

import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.uipage.GameShopMenu;

public class DamageBoost extends GameShopMenu.ShopItem {
	public DamageBoost() {
		super("Items.DamageBoost","DamageBoost",0,8);		
	}

	protected void onBuy() {
		GameClass.setDamageBoost(GameClass.getDamageBoost() + 0.22f);
	}	
}
