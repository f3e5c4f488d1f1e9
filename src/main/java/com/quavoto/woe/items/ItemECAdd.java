/*
 * A pickup that raises the tower's maximum energy by 50 and adds 50 current energy. It is accepted
 * whenever it is picked up.
 */
package com.quavoto.woe.items;

import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.objects.Item;
import com.quavoto.woe.system.GameClass;

public class ItemECAdd extends Item{

	public ItemECAdd(float x, float y) {
		super("Items.EC+", TextureManager.get("Items.EC+"), x, y, 30);
	}
	@Override
	protected boolean upped() {
		GameClass.tower.MaxEnergy+=50;
		GameClass.tower.setEnergy(GameClass.tower.getEnergy()+50f);
		return true;
	}

}
