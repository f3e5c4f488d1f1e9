package com.quavoto.woe;

import com.quavoto.woe.objects.EnergyBall;
import com.quavoto.woe.system.GameClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AimTest {

	@Test
	public void aTapKeepsTheBallAndAPullFiresItTheOtherWay() throws Exception {
		TestGame.start();
		TestGame.newGame();
		final EnergyBall ball = TestGame.heldBall("default");
		TestGame.run(new TestGame.Step() { public void run() {
			TestGame.touch(GameClass.tower.getLaunchX(), GameClass.tower.getLaunchY());
			assertNotNull(ball.parentTower);
			assertNull(ball.getBody());
			assertEquals(GameClass.tower.getLaunchX(), ball.getX(), 0.01f);
			TestGame.pull(100, 50);
			assertNull(ball.parentTower);
			assertTrue(ball.getBody().getLinearVelocity().x < 0);
			assertEquals(ball.getBody().getLinearVelocity().x, 2 * ball.getBody().getLinearVelocity().y, 0.01f);
		} });
	}
}
