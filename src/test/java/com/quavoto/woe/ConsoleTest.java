package com.quavoto.woe;

import com.quavoto.woe.enemy.EnemyEnergyRober;
import com.quavoto.woe.managers.TextureManager;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ConsoleTest {

	@Test
	public void spawnBringsARobberTheSizeOfItsPicture() throws Exception {
		TestGame.start();
		TestGame.newGame();
		TestGame.console("spawn robber 1");
		final EnemyEnergyRober[] robber = new EnemyEnergyRober[1];
		TestGame.waitFor(new Callable<Boolean>() {
			public Boolean call() { return (robber[0] = TestGame.find(EnemyEnergyRober.class, TestGame.<EnemyEnergyRober>any())) != null; }
		}, 5);
		assertEquals(TextureManager.get("Enemy.EnergyRobber").getRegionWidth(), robber[0].getWidth(), 0.01f);
	}
}
