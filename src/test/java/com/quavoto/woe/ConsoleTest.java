/*
 * Feeds console commands to a fresh game and checks each effect on the tower's life, energy and
 * experience, on money and cookies, the wave number, the debug path flag and the shop menu.
 * Malformed commands are sent among the valid ones, and the last assertion confirms the game is
 * still in the Game state. Spawned enemies are not on the field within the same step, so the test
 * polls up to 5 for both the robber and the robot.
 */
package com.quavoto.woe;

import com.quavoto.woe.enemy.EnemyEnergyRober;
import com.quavoto.woe.enemy.EnemyRobot;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.objects.UserTower;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.uipage.WaveDelayMenu;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ConsoleTest {

	@Test
	public void consoleCommandsChangeTheGameAndAMalformedOneLeavesItRunning() throws Exception {
		TestGame.start();
		TestGame.newGame();
		final UserTower tower = GameClass.tower;
		TestGame.run(new TestGame.Step() { public void run() {
			// Life and energy start at 100 and 0 so the adds have exact targets: 100 + 50 = 150
			// and 0 + 20 = 20.
			tower.setLife(100);
			tower.setEnergy(0);
			int money = GameClass.getMoney(), cookies = GameClass.getCookie();
			float exp = tower.getExp();
			GameClass.processConsoleCommand("tower add life 50");
			GameClass.processConsoleCommand("tower add energy 20");
			GameClass.processConsoleCommand("tower add exp 30");
			assertEquals(150, tower.getLife(), 1);
			assertEquals(20, tower.getEnergy(), 1);
			assertEquals(exp + 30, tower.getExp(), 0.01f);
			GameClass.processConsoleCommand("tower restore life");
			GameClass.processConsoleCommand("tower restore energy");
			assertEquals(tower.MaxLife, tower.getLife(), 0);
			assertEquals(tower.MaxEnergy, tower.getEnergy(), 0);
			GameClass.processConsoleCommand("game add money 40");
			GameClass.processConsoleCommand("game add cookie 3");
			assertEquals(money + 40, GameClass.getMoney());
			assertEquals(cookies + 3, GameClass.getCookie());
			GameClass.processConsoleCommand("wave 4");
			assertEquals(4, GameClass.game_wave_count);
			// "wave 4" must set the wave counter to 4 and give the current wave an enemy_count of
			// 21.
			assertEquals(21, GameClass.GetWave().enemy_count);
			GameClass.processConsoleCommand("debug path true");
			assertTrue(WrathOfEnergyGameClass.debugPath);
			GameClass.processConsoleCommand("debug path off");
			// These commands lack an argument or give a non-number. None may throw, and the state
			// check at the end shows the game kept running.
			GameClass.processConsoleCommand("tower add");
			GameClass.processConsoleCommand("game add money lots");
			GameClass.processConsoleCommand("shop");
			assertTrue(WaveDelayMenu.isShow());
			GameClass.processConsoleCommand("spawn robber 1");
			GameClass.processConsoleCommand("spawn robot 1");
			// Neither spawn command has put a robber on the field yet inside this step.
			assertNull(TestGame.find(EnemyEnergyRober.class, TestGame.<EnemyEnergyRober>any()));
		} });
		final EnemyEnergyRober[] robber = new EnemyEnergyRober[1];
		TestGame.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				robber[0] = TestGame.find(EnemyEnergyRober.class, TestGame.<EnemyEnergyRober>any());
				return robber[0] != null && TestGame.find(EnemyRobot.class, TestGame.<EnemyRobot>any()) != null;
			}
		}, 5);
		// The spawned robber's width must equal the width of its texture region.
		assertEquals(TextureManager.get("Enemy.EnergyRobber").getRegionWidth(), robber[0].getWidth(), 0.01f);
		assertEquals(GameClass.GameState.Game, GameClass.getGameState());
	}
}
