package com.quavoto.woe.system;

/**
 * Buffs add and remove themselves through this list, so it must always be the same live list.
 */
public interface IBuffable {

	/**
	 * метод получения списка бафов. возращает объект содержащий список бафов с
	 * реализацией ArrayList
	 */
	public BuffList getBuffList();

}
