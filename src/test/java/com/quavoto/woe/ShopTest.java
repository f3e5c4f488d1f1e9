/*
 * Drives the shared running game into the shop and checks the score boost item on the game thread.
 * It opens the shop through the "shop" console command and the Shop button. Two clicks with 4
 * cookies change nothing, and a drag across the item buys nothing. One click with 5 cookies spends
 * them all and sets the boost to 1.15, and a robot kill then scores 11.
 */
package com.quavoto.woe;

import com.badlogic.gdx.math.Vector2;
import com.quavoto.woe.ShopItems.ScoreBoost;
import com.quavoto.woe.UI.UIImageButton;
import com.quavoto.woe.enemy.EnemyRobot;
import com.quavoto.woe.system.GameClass;
import org.junit.Test;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopTest {

	@Test
	public void theBoostCategorySellsTheScoreBoostOnlyForItsPriceAndItRaisesTheScoreOfKills() throws Exception {
		TestGame.start();
		TestGame.newGame();
		TestGame.console("shop");
		TestGame.run(new TestGame.Step() { public void run() { TestGame.click("Shop"); } });
		// The pause lets frames pass between opening the shop and the separate step that looks up
		// the item button.
		Thread.sleep(1200);
		TestGame.run(new TestGame.Step() { public void run() {
			UIImageButton item = TestGame.find(UIImageButton.class, new Predicate<UIImageButton>() {
				public boolean test(UIImageButton button) { return button.UserData instanceof ScoreBoost; }
			});
			// With 4 cookies both clicks must fail, leaving the cookies at 4, the boost at 1 and
			// the exact label "Not enough cookies\n", trailing newline included.
			GameClass.setCookie(4);
			TestGame.click(item);
			TestGame.click(item);
			assertEquals(4, GameClass.getCookie());
			assertEquals(1, GameClass.getScoreBoost(), 0);
			assertTrue(TestGame.shows("Not enough cookies\n"));
			GameClass.setCookie(5);
			Vector2 at = item.localToStageCoordinates(new Vector2(item.getWidth() / 2, item.getHeight() / 2));
			// A press on the item that is released 300 px to the right must not count as a
			// purchase, so the cookies stay at 5.
			TestGame.drag(at.x, at.y, at.x + 300, at.y);
			assertEquals(5, GameClass.getCookie());
			TestGame.click(item);
			assertEquals(0, GameClass.getCookie());
			assertEquals(1.15f, GameClass.getScoreBoost(), 0.001f);
			EnemyRobot robot = new EnemyRobot(300, 300, 0);
			GameClass.GroundLayout.addActor(robot);
			robot.kill();
			// One robot kill under the 1.15 boost must bring the score to exactly 11.
			assertEquals(11, GameClass.getScore());
		} });
	}
}
