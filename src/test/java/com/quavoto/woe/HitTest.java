/*
 * Sets up an empty debug wave, places enemies by hand and fires balls at them. The tests check
 * damage, kill rewards, combos, blasts, frost and ion effects, robot aiming limits, the facing of
 * projectiles and parts, and energy walls. place builds an enemy through its (x, y, angle)
 * constructor at a distance along TestGame.ahead() from the launch point. choose types a
 * ball-selection key. Shots go through TestGame.shoot, and waitFor polls up to 5. attacks, count
 * and field inspect the game directly.
 */
package com.quavoto.woe;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quavoto.woe.buff.FrostBuff;
import com.quavoto.woe.enemy.EnemyEnergyRober;
import com.quavoto.woe.enemy.EnemyEnergyWall;
import com.quavoto.woe.enemy.EnemyFlyBird;
import com.quavoto.woe.enemy.EnemyMortire;
import com.quavoto.woe.enemy.EnemyMortireBomb;
import com.quavoto.woe.enemy.EnemyRobot;
import com.quavoto.woe.enemy.EnemyRobotRocket;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.objects.EnergyBall;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.ObjectAIModel;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HitTest {

	@Before
	public void newGame() throws Exception {
		TestGame.start();
		TestGame.newGame();
		// A debug wave with nothing queued, so only the enemies a test places are on the field.
		TestGame.console("wave 0");
	}

	/** An enemy placed ahead of the launch point, in the field. */
	private static <T extends Enemy> T place(final Class<T> type, final float ahead, final float dy) throws Exception {
		return TestGame.call(new Callable<T>() {
			public T call() throws Exception {
				// getConstructor finds only public constructors, so every placed type needs a
				// public one taking three floats. The angle passed is always 0.
				T enemy = type.getConstructor(float.class, float.class, float.class).newInstance(
						GameClass.tower.getLaunchX() + TestGame.ahead() * ahead, GameClass.tower.getLaunchY() + dy, 0f);
				GameClass.GroundLayout.addActor(enemy);
				return enemy;
			}
		});
	}

	private static void choose(final char key) throws Exception {
		TestGame.run(new TestGame.Step() { public void run() { GameClass.stage.keyTyped(key); } });
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		TestGame.waitFor(condition, 5);
	}

	/** Whether the robot fires its rockets in one attack step with its body turned by the angle from the tower's bearing. */
	private static boolean attacks(EnemyRobot robot, float degrees) {
		// atan2 of the offset from robot to launch point gives the bearing in radians. The turn in
		// degrees is converted with PI / 180, so 30 adds about 0.524.
		float bearing = (float)Math.atan2(GameClass.tower.getLaunchY() - robot.getY(), GameClass.tower.getLaunchX() - robot.getX());
		robot.getBody().setTransform(robot.getBody().getPosition(), bearing + degrees * (float)Math.PI / 180);
		int before = count(EnemyRobotRocket.class);
		// One step of the "AI.Attack" model runs with a delta of 0. A rise in the rocket count
		// means the robot fired.
		ObjectAIModel.get("AI.Attack").step(robot, robot.getBody(), 0);
		return count(EnemyRobotRocket.class) > before;
	}

	private static int count(Class<?> type) {
		int count = 0;
		// Only GroundLayout children are counted, so actors of the type in other layouts are not
		// included.
		for (Actor actor : GameClass.GroundLayout.getChildren())
			if (type.isInstance(actor)) count++;
		return count;
	}

	private static Object field(Enemy enemy, String name) {
		try {
			// getDeclaredField searches only the enemy's own class, not its superclasses, so the
			// name must be declared there. A failed lookup becomes an AssertionError that fails
			// the test.
			java.lang.reflect.Field field = enemy.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(enemy);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aBallTakesARobotsLifeAndAKillPaysScoreAndExperience() throws Exception {
		final Enemy robot = place(EnemyRobot.class, 300, 0);
		final Enemy weak = place(EnemyRobot.class, 300, 200);
		// With 1 life the upper robot dies from one hit, while the robot at launch height only has
		// to lose life.
		weak.Life = 1;
		final float exp = GameClass.tower.getExp();
		TestGame.shoot("default");
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return robot.getLife() < robot.uInfo.MaxLife; }
		});
		TestGame.heldBall("default");
		TestGame.run(new TestGame.Step() { public void run() { TestGame.pull(-TestGame.ahead() * 100, -66); } });
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return !weak.isAlive(); }
		});
		// Only the weak robot has died, so the score equals its Cost and experience rises by its
		// ExpReward.
		assertEquals(weak.info.Cost, GameClass.getScore());
		assertEquals(exp + weak.info.ExpReward, GameClass.tower.getExp(), 0.01f);
	}

	@Test
	public void bouncesOnTwoDifferentEnemiesCountACombo() throws Exception {
		place(EnemyRobot.class, 300, 0);
		// The second robot stands 150 behind the launch point, so hits on two different robots
		// must show "Combo x2".
		place(EnemyRobot.class, -150, 0);
		TestGame.shoot("default");
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return TestGame.shows("Combo x2"); }
		});
	}

	@Test
	public void theExplosionBallsBlastDamagesAnEnemyNearTheOneItHits() throws Exception {
		choose('3');
		place(EnemyRobot.class, 300, 0);
		// This robot stands 50 further and 150 higher than the first one and must lose life when
		// the explosion ball is fired.
		final Enemy near = place(EnemyRobot.class, 350, 150);
		TestGame.shoot("explode");
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return near.getLife() < near.uInfo.MaxLife; }
		});
	}

	@Test
	public void frostSlowsAnEnemyAndLandsTheFlyBirdAndIonKillsARobber() throws Exception {
		choose('2');
		final Enemy robot = place(EnemyRobot.class, 300, 0);
		TestGame.shoot("frost");
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return robot.getBuffList().get("Frost") != null; }
		});
		// While the Frost buff holds, the robot's uInfo Speed must be exactly 0.
		assertEquals(0, robot.uInfo.Speed, 0);
		Thread.sleep(100);
		// The private time field must still be a finite number 100 ms into the frost.
		assertTrue(Float.isFinite((Float)field(robot, "time")));
		TestGame.run(new TestGame.Step() { public void run() { robot.remove(); } });
		final EnemyFlyBird bird = place(EnemyFlyBird.class, 300, 0);
		TestGame.shoot("frost");
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return !bird.isFlying; }
		});
		TestGame.run(new TestGame.Step() { public void run() { bird.remove(); } });
		choose('4');
		// Energy is refilled before the ion shot.
		TestGame.console("tower restore energy");
		final Enemy robber = place(EnemyEnergyRober.class, 300, 0);
		// Frost is put on the robber directly, and its time field must also stay finite before the
		// ion ball has to kill it.
		TestGame.run(new TestGame.Step() { public void run() { new FrostBuff(robber, 10); } });
		Thread.sleep(100);
		assertTrue(Float.isFinite((Float)field(robber, "time")));
		TestGame.shoot("ion");
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return !robber.isAlive(); }
		});
	}

	@Test
	public void aRobotAttacksOnlyWithinHalfItsAttackAngleAcrossThePiSeamTooAndNotWhenItsInfoForbidsIt() throws Exception {
		TestGame.run(new TestGame.Step() { public void run() {
			// Right of the launch point the tower's bearing is PI, so a turn past it crosses the seam.
			EnemyRobot robot = new EnemyRobot(GameClass.tower.getLaunchX() + 300, GameClass.tower.getLaunchY(), 180);
			GameClass.GroundLayout.addActor(robot);
			assertEquals(90, robot.uInfo.AttackAngle, 0);
			// AttackAngle 90 leaves 45 on either side of the bearing, so a turn of -60 must not
			// fire and a turn of 30 must fire.
			assertFalse(attacks(robot, -60));
			assertTrue(attacks(robot, 30));
			robot.remove();
			// CanAttack is false only while this robot is built, and finally restores it even if
			// construction throws. The robot built then must not fire even when turned straight at
			// the tower.
			EnemyInfoStruct.get("Robot").uInfo.CanAttack = false;
			try {
				robot = new EnemyRobot(GameClass.tower.getLaunchX() + 300, GameClass.tower.getLaunchY(), 180);
			} finally {
				EnemyInfoStruct.get("Robot").uInfo.CanAttack = true;
			}
			GameClass.GroundLayout.addActor(robot);
			assertFalse(attacks(robot, 0));
			robot.remove();
		} });
	}

	@Test
	public void rocketsBombsAndRotorsFollowTheFacingOfARobotAMortarAndAFlyBird() throws Exception {
		final EnemyFlyBird bird = TestGame.call(new Callable<EnemyFlyBird>() { public EnemyFlyBird call() {
			EnemyFlyBird bird = new EnemyFlyBird(GameClass.tower.getLaunchX() + 300, GameClass.tower.getLaunchY(), 180);
			GameClass.AirLayout.addActor(bird);
			return bird;
		} });
		TestGame.run(new TestGame.Step() { public void run() {
			// Facing 180, the rear rotor drawn last sits above the bird's centre.
			assertTrue(((Sprite)field(bird, "rotor")).getY() > bird.getY());
			EnemyRobot robot = new EnemyRobot(GameClass.tower.getLaunchX() + 300, GameClass.tower.getLaunchY(), 180);
			GameClass.GroundLayout.addActor(robot);
			robot.attackEvent();
			EnemyRobotRocket rocket = TestGame.find(EnemyRobotRocket.class, TestGame.<EnemyRobotRocket>any());
			// Facing 180, the rocket's x minus its origin must sit 25 right of the robot's x. The
			// mortar's bomb must start 20 left of the mortar's x.
			assertEquals(robot.getX() + 25, rocket.getX() - rocket.getOriginX(), 0.5f);
			EnemyMortire mortar = new EnemyMortire(GameClass.tower.getLaunchX() + 300, GameClass.tower.getLaunchY(), 180);
			GameClass.GroundLayout.addActor(mortar);
			mortar.attackEvent();
			assertEquals(mortar.getX() - 20, TestGame.find(EnemyMortireBomb.class, TestGame.<EnemyMortireBomb>any()).startX, 0.5f);
		} });
	}

	@Test
	public void anIonBallSwitchesAnEnergyWallsBarrierOffSoOtherBallsPass() throws Exception {
		final EnemyEnergyWall top = place(EnemyEnergyWall.class, 300, 150);
		TestGame.run(new TestGame.Step() { public void run() {
			// The bottom wall stands 300 below the top one at the same x and is joined to it
			// through setSecond.
			EnemyEnergyWall bottom = new EnemyEnergyWall(top.getX(), top.getY() - 300, 0);
			GameClass.GroundLayout.addActor(bottom);
			top.setSecond(bottom);
		} });
		final EnergyBall stopped = TestGame.shoot("default");
		Thread.sleep(800);
		// After 800 ms the default ball must be off the stage, stopped by the wall.
		assertNull(stopped.getStage());
		choose('4');
		TestGame.shoot("ion");
		Thread.sleep(800);
		choose('1');
		final EnergyBall passed = TestGame.shoot("default");
		Thread.sleep(800);
		assertNotNull(passed.getStage());
		// After the ion shot, a default ball must still be on the stage and past the top wall in
		// the ahead direction. The sign product checks this for either direction.
		assertTrue(TestGame.ahead() * (passed.getX() - top.getX()) > 0);
	}
}
