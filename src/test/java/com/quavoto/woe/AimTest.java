/*
 * Drives one aim-and-fire round through TestGame. A touch at the launch point keeps the ball on
 * the tower with no physics body, and a pull launches it. The tower must then hold a fresh default
 * ball whose energy has been paid. The '2' key and then the button whose UserData is "ion" each
 * switch the held ball type.
 */
package com.quavoto.woe;

import com.quavoto.woe.UI.UIImageButton;
import com.quavoto.woe.objects.EnergyBall;
import com.quavoto.woe.system.GameClass;
import org.junit.Test;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AimTest {

	@Test
	public void aTapKeepsTheBallAPullFiresItTheOtherWayAndTheNextOneCostsItsEnergy() throws Exception {
		TestGame.start();
		TestGame.newGame();
		final EnergyBall ball = TestGame.heldBall("default");
		final float[] energy = new float[1];
		TestGame.run(new TestGame.Step() { public void run() {
			TestGame.touch(GameClass.tower.getLaunchX(), GameClass.tower.getLaunchY());
			assertNotNull(ball.parentTower);
			assertNull(ball.getBody());
			assertEquals(GameClass.tower.getLaunchX(), ball.getX(), 0.01f);
			TestGame.pull(100, 50);
			assertNull(ball.parentTower);
			assertTrue(ball.getBody().getLinearVelocity().x < 0);
			// A pull of (100, 50) must give a negative x velocity exactly twice the y velocity, so
			// the ball flies along the reverse of the drag.
			assertEquals(ball.getBody().getLinearVelocity().x, 2 * ball.getBody().getLinearVelocity().y, 0.01f);
			energy[0] = GameClass.tower.getEnergy();
		} });
		assertNotSame(ball, TestGame.heldBall("default"));
		// The replacement ball must have cost its EnergyRequired. The 10 leaves room for energy
		// regained between the two readings.
		assertTrue(GameClass.tower.getEnergy() < energy[0] - ball.info.EnergyRequired + 10);
		TestGame.run(new TestGame.Step() { public void run() { GameClass.stage.keyTyped('2'); } });
		TestGame.heldBall("frost");
		TestGame.run(new TestGame.Step() { public void run() {
			TestGame.click(TestGame.find(UIImageButton.class, new Predicate<UIImageButton>() {
				public boolean test(UIImageButton button) { return "ion".equals(button.UserData); }
			}));
		} });
		TestGame.heldBall("ion");
	}
}
