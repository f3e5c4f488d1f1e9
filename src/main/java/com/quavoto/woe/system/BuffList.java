package com.quavoto.woe.system;

import java.util.ArrayList;

public class BuffList extends ArrayList<Buff> {
	private static final long serialVersionUID = -1975565571713038298L;
	
	public void tick(float dt) {
		for (int idx=0; idx<size(); idx++)
			get(idx).tick(dt);
	}
	
	public Buff get(String name) {
		for (int idx=0; idx<size(); idx++) {
			Buff buff = get(idx);
			// A buff with negative time met during the lookup is removed, and the lookup goes on
			// with the buff that takes its index.
			if (buff.getTime()<0) {
				buff.remove();
				idx--;
			} else
				if (buff.getName().equals(name)) 
					return buff;
		}
		return null;
	}
	
	/**
	 * Every buff is disabled and gets onEnd before the list empties; remove is not called.
	 */
	public void clear() {
		for (int idx=0; idx<size(); idx++) {
			Buff buff = get(idx);
			buff.setEnabled(false);
			buff.onEnd();
		}
		super.clear();
	}
}
