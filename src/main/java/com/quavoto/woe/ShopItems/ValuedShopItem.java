/*
 * Base for shop items that carry an integer amount, which subclasses apply in onBuy and which is
 * inserted into the hint text.
 */
package com.quavoto.woe.ShopItems;

import com.quavoto.woe.uipage.GameShopMenu;

public abstract class ValuedShopItem extends GameShopMenu.ShopItem {
	protected int data_value;
	public ValuedShopItem(String iconID, String textID, int moneyCost, int cookieCost, int data_value) {
		super(iconID, textID, moneyCost, cookieCost);
		this.data_value = data_value;
	}
	@Override
	public String getHint() {
		// The hint text from the base class is used as a format pattern with data_value as its
		// only argument.
		return String.format(super.getHint(), data_value);
	}
}
