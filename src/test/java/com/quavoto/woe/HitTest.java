package com.quavoto.woe;

import com.quavoto.woe.enemy.EnemyRobot;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.system.GameClass;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

public class HitTest {

	@Before
	public void newGame() throws Exception {
		TestGame.start();
		TestGame.newGame();
	}

	private static Enemy robot(final float dx, final float dy) throws Exception {
		return TestGame.call(new Callable<Enemy>() {
			public Enemy call() {
				Enemy robot = new EnemyRobot(GameClass.tower.getLaunchX() + dx, GameClass.tower.getLaunchY() + dy, 0);
				GameClass.GroundLayout.addActor(robot);
				return robot;
			}
		});
	}

	private static void waitForDamage(final Enemy enemy) throws Exception {
		TestGame.waitFor(new Callable<Boolean>() {
			public Boolean call() { return enemy.getLife() < enemy.uInfo.MaxLife; }
		}, 5);
	}

	@Test
	public void aBallLaunchedAtARobotTakesItsLife() throws Exception {
		TestGame.heldBall("default");
		Enemy robot = robot(-300, 0);
		TestGame.run(new TestGame.Step() { public void run() { TestGame.pull(100, 0); } });
		waitForDamage(robot);
		assertTrue(robot.isAlive());
	}

	@Test
	public void theExplosionBallsBlastDamagesAnEnemyNearTheOneItHits() throws Exception {
		TestGame.heldBall("default");
		TestGame.run(new TestGame.Step() { public void run() { GameClass.stage.keyTyped('3'); } });
		TestGame.heldBall("explode");
		robot(-300, 0);
		Enemy near = robot(-350, 150);
		TestGame.run(new TestGame.Step() { public void run() { TestGame.pull(100, 0); } });
		waitForDamage(near);
	}
}
