/*
 * Rolls a random item at a position: a draw in [0,1) divided by drop_percent picks ItemHPAdd up to
 * 0.2, ItemEPAdd up to 0.4, ItemECAdd up to 0.45, ItemHCAdd up to 0.5, else null.
 */
package com.quavoto.woe.system;

import com.quavoto.woe.items.ItemECAdd;
import com.quavoto.woe.items.ItemEPAdd;
import com.quavoto.woe.items.ItemHCAdd;
import com.quavoto.woe.items.ItemHPAdd;
import com.quavoto.woe.objects.Item;

public class DropTable {
	
	public static Item getItem(float x, float y) { return getItem(x, y, 1); } 
	
	public static Item getItem(float x, float y, float drop_percent) {
		Item item = null;
		// With drop_percent 1, half of all rolls give nothing; with 2, every roll falls below 0.5,
		// so an item always drops.
		double rnd = Math.random() /drop_percent;
		if (rnd <= 0.2d) item = new ItemHPAdd(x, y);
		else 
			if (rnd <= 0.4d) item = new ItemEPAdd(x, y);
			else
				if (rnd <= 0.45d) item = new ItemECAdd(x, y);				
				else
					if (rnd <= 0.5d) item = new ItemHCAdd(x, y);

		return item;
	}

}
