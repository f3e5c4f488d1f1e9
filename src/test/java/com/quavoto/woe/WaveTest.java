/*
 * Runs two wave tests on the shared game. The first jumps to wave 9 by console, clears it, and
 * checks that reaching wave 10 keeps the game running. It also checks that the end of the tenth
 * wave multiplies the AttackDamageMax of "Robot.Rocket" by 1.25 and of "HardTank" by 1.3. The
 * second sets the wave count to 21 and ticks fresh random waves until a living energy wall
 * appears, then checks its position eight times with right-hand play.
 */
package com.quavoto.woe;

import com.quavoto.woe.enemy.EnemyEnergyWall;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.system.EnemyWave;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.wave.RandomWave;
import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WaveTest {

	@Test
	public void theEndOfTheTenthWaveRaisesTheRocketsAndTheTanksDamageAndTheGameGoesOn() throws Exception {
		TestGame.start();
		TestGame.newGame();
		// The damage values are read before the wave change so the later checks can compare
		// against the multiplied values.
		final float rocket = EnemyInfoStruct.get("Robot.Rocket").uInfo.AttackDamageMax;
		final float tank = EnemyInfoStruct.get("HardTank").uInfo.AttackDamageMax;
		TestGame.console("wave 9");
		TestGame.run(new TestGame.Step() { public void run() {
			EnemyWave wave = GameClass.GetWave();
			// Zeroing the remaining count and killing every living enemy is what ends wave 9.
			wave.enemy_count = 0;
			killAll();
		} });
		TestGame.waitFor(new Callable<Boolean>() {
			public Boolean call() { return GameClass.game_wave_count == 10; }
		}, 5);
		// The empty step lets the game thread finish the frame in which the count reached 10
		// before the state and damage are read.
		TestGame.run(new TestGame.Step() { public void run() {} });
		assertEquals(GameClass.GameState.Game, GameClass.getGameState());
		assertEquals(rocket * 1.25f, EnemyInfoStruct.get("Robot.Rocket").uInfo.AttackDamageMax, 0.01f);
		assertEquals(tank * 1.3f, EnemyInfoStruct.get("HardTank").uInfo.AttackDamageMax, 0.01f);
	}

	@Test
	public void afterWaveTwentyTheWallPairStandsBetweenTheSpawnEdgeAndTheTowerForARightHandedPlayer() throws Exception {
		TestGame.start();
		// Handedness is saved and forced to right-hand, and the finally block restores it and
		// starts a new game so later tests do not inherit the walls or wave 21.
		final boolean left = GameSettings.isLeftHand();
		GameSettings.setHand_Position(false);
		try {
			TestGame.newGame();
			TestGame.console("wave 0");
			TestGame.run(new TestGame.Step() { public void run() {
				GameClass.game_wave_count = 21;
				for (int i = 0; i < 8; i++) {
					EnemyWave wave = new RandomWave(1);
					Enemy wall;
					while ((wall = TestGame.find(Enemy.class, aliveWall)) == null)
						wave.tick();
					// The body's x is scaled by 100 to compare with the 300 to 866 range; a body
					// at 4.5 gives 450, which passes.
					float x = wall.getBody().getPosition().x * 100;
					assertTrue(x + " from the left spawn edge", x >= 300 && x <= 866);
					// Clearing the field between rounds means the next search finds only the wall
					// from the new wave.
					killAll();
				}
			} });
		} finally {
			TestGame.run(new TestGame.Step() { public void run() { killAll(); } });
			GameSettings.setHand_Position(left);
			TestGame.newGame();
		}
	}

	/**
	 * Searches the stage again after each kill and stops once find returns null, so it relies on
	 * kill making isAlive false.
	 */
	private static void killAll() {
		for (Enemy enemy; (enemy = TestGame.find(Enemy.class, alive)) != null; )
			enemy.kill();
	}

	private static final Predicate<Enemy> alive = new Predicate<Enemy>() {
		public boolean test(Enemy enemy) { return enemy.isAlive(); }
	};

	/**
	 * Matches only energy walls that are still alive, so walls killed in an earlier round are
	 * skipped.
	 */
	private static final Predicate<Enemy> aliveWall = new Predicate<Enemy>() {
		public boolean test(Enemy enemy) { return enemy instanceof EnemyEnergyWall && enemy.isAlive(); }
	};
}
