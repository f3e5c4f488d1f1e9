package com.quavoto.woe;

import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.system.EnemyWave;
import com.quavoto.woe.system.GameClass;
import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;

public class WaveTest {

	@Test
	public void theEndOfTheTenthWaveRaisesTheRocketsAndTheTanksDamageAndTheGameGoesOn() throws Exception {
		TestGame.start();
		TestGame.newGame();
		final float rocket = EnemyInfoStruct.get("Robot.Rocket").uInfo.AttackDamageMax;
		final float tank = EnemyInfoStruct.get("HardTank").uInfo.AttackDamageMax;
		TestGame.console("wave 9");
		TestGame.run(new TestGame.Step() { public void run() {
			EnemyWave wave = GameClass.GetWave();
			wave.enemy_count = 0;
			for (Enemy enemy; (enemy = TestGame.find(Enemy.class, alive)) != null; )
				enemy.kill();
		} });
		TestGame.waitFor(new Callable<Boolean>() {
			public Boolean call() { return GameClass.game_wave_count == 10; }
		}, 5);
		TestGame.run(new TestGame.Step() { public void run() {} });
		assertEquals(GameClass.GameState.Game, GameClass.getGameState());
		assertEquals(rocket * 1.25f, EnemyInfoStruct.get("Robot.Rocket").uInfo.AttackDamageMax, 0.01f);
		assertEquals(tank * 1.3f, EnemyInfoStruct.get("HardTank").uInfo.AttackDamageMax, 0.01f);
	}

	private static final Predicate<Enemy> alive = new Predicate<Enemy>() {
		public boolean test(Enemy enemy) { return enemy.isAlive(); }
	};
}
