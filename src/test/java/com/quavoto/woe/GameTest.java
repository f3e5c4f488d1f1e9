/*
 * Each test gets a new game from @Before and reads its tower through a static field. The tests
 * cover the starting stats, an approaching robot, rocket damage, item pickups, the kit hotkeys,
 * pause and resume, and whether settings changed in the pause menu are saved. Changes to game
 * objects happen inside TestGame.run steps. waitFor polls a condition with a limit of 10.
 */
package com.quavoto.woe;

import com.quavoto.woe.enemy.EnemyRobot;
import com.quavoto.woe.UI.UITextButton;
import com.quavoto.woe.items.ItemECAdd;
import com.quavoto.woe.items.ItemEPAdd;
import com.quavoto.woe.items.ItemHCAdd;
import com.quavoto.woe.items.ItemHPAdd;
import com.quavoto.woe.objects.Item;
import com.quavoto.woe.objects.UserTower;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.uipage.GameUI;
import com.quavoto.woe.uipage.PauseMenu;
import com.quavoto.woe.uipage.SettingMenu;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GameTest {

	/**
	 * Reassigned by newGame before every test, so it points at the tower of the current game.
	 */
	private static UserTower tower;

	@Before
	public void newGame() throws Exception {
		TestGame.start();
		TestGame.newGame();
		tower = GameClass.tower;
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		TestGame.waitFor(condition, 10);
	}

	@Test
	public void theTowerStandsFullAndTheFirstWavesRobotWalksFromTheFarEdgeToIt() throws Exception {
		assertEquals(tower.MaxLife, tower.getLife(), 0);
		// Energy only has to be within a tenth of MaxEnergy of its maximum.
		assertEquals(tower.MaxEnergy, tower.getEnergy(), tower.MaxEnergy / 10);
		final EnemyRobot[] robot = new EnemyRobot[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return (robot[0] = TestGame.find(EnemyRobot.class, TestGame.<EnemyRobot>any())) != null; }
		});
		final float distance = Math.abs(robot[0].getX() - tower.getX());
		// The first robot must appear more than 1000 from the tower and then close that gap by
		// more than 50.
		assertTrue(distance > 1000);
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return Math.abs(robot[0].getX() - tower.getX()) < distance - 50; }
		});
	}

	@Test
	public void aRobotsRocketsTakeTheTowersLife() throws Exception {
		TestGame.run(new TestGame.Step() { public void run() {
			// The robot is placed 400 to the right at tower height, facing 180. Life only has to
			// fall more than 5 below MaxLife.
			GameClass.GroundLayout.addActor(new EnemyRobot(tower.getX() + 400, tower.getY(), 180));
		} });
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return tower.getLife() < tower.MaxLife - 5; }
		});
	}

	private static void pickUp(Item item) {
		GameClass.UILayout.addActor(item);
		// The touch lands 10 in from the item's x and y, after the item has been added to
		// UILayout.
		TestGame.touch(item.getX() + 10, item.getY() + 10);
	}

	@Test
	public void touchingADroppedItemDoesItsPart() throws Exception {
		TestGame.run(new TestGame.Step() { public void run() {
			// From life 100 and energy 0, the four pickups together must bring life to 300 and
			// energy to 200 and raise each maximum by 50.
			tower.setLife(100);
			tower.setEnergy(0);
			float maxLife = tower.MaxLife, maxEnergy = tower.MaxEnergy;
			pickUp(new ItemHPAdd(600, 300));
			pickUp(new ItemEPAdd(700, 300));
			pickUp(new ItemHCAdd(800, 300));
			pickUp(new ItemECAdd(900, 300));
			assertEquals(100 + 150 + 50, tower.getLife(), 1);
			assertEquals(150 + 50, tower.getEnergy(), 1);
			assertEquals(maxLife + 50, tower.MaxLife, 0);
			assertEquals(maxEnergy + 50, tower.MaxEnergy, 0);
		} });
	}

	@Test
	public void qAndWUseAKitOrShowTheHintWhenThereIsNone() throws Exception {
		TestGame.run(new TestGame.Step() { public void run() {
			tower.setLife(100);
			tower.setEnergy(0);
			// With one life kit, q spends it and refills life to MaxLife. w finds no energy kit,
			// leaves energy near 0 and shows the "No energy kits" label.
			tower.addLifeHelpCount(1);
			GameClass.stage.keyTyped('q');
			GameClass.stage.keyTyped('w');
			assertEquals(0, tower.getLifeHelpCount());
			assertEquals(tower.MaxLife, tower.getLife(), 0);
			assertEquals(0, tower.getEnergy(), 1);
			assertNotNull(TestGame.find(com.quavoto.woe.UI.UIExtLabel.class, new Predicate<com.quavoto.woe.UI.UIExtLabel>() {
				public boolean test(com.quavoto.woe.UI.UIExtLabel label) { return label.getText().toString().equals("No energy kits"); }
			}));
		} });
	}

	@Test
	public void pauseStopsTheGameUntilResumeAndEndGameReturnsToTheMenu() throws Exception {
		TestGame.run(new TestGame.Step() { public void run() {
			TestGame.click(GameUI.PauseBtn);
			assertTrue(GameClass.isPause());
			assertEquals(GameClass.UILayout, PauseMenu.Table.getParent());
		} });
		final float energy = tower.getEnergy();
		TestGame.run(new TestGame.Step() { public void run() { tower.setEnergy(10); } });
		// Energy set to 10 while paused must still read exactly 10 after 300 ms, so nothing
		// changes it while the game is paused.
		Thread.sleep(300);
		TestGame.run(new TestGame.Step() { public void run() {
			assertEquals(10, tower.getEnergy(), 0);
			TestGame.click(PauseMenu.ResumeBtn);
			assertFalse(GameClass.isPause());
			// The earlier energy is put back before the second pause, which then ends the game.
			tower.setEnergy(energy);
			TestGame.click(GameUI.PauseBtn);
			TestGame.click(PauseMenu.EndGameBtn);
			assertEquals(GameClass.GameState.Menu, GameClass.getGameState());
		} });
	}

	@Test
	public void settingsChangedInThePauseMenuAreSavedWhenResumeOrEndGameClosesIt() throws Exception {
		final boolean side = GameSettings.getHotkeys_Side();
		// For each closing button the test opens pause, flips the hotkey side and closes the menu.
		// It then inverts the value in memory, and Load must bring back the saved value.
		for (final UITextButton close : new UITextButton[] { PauseMenu.ResumeBtn, PauseMenu.EndGameBtn }) {
			TestGame.run(new TestGame.Step() { public void run() { TestGame.click(GameUI.PauseBtn); } });
			TestGame.run(new TestGame.Step() { public void run() {
				TestGame.click(SettingMenu.HotkeyPositionBtn);
				TestGame.click(close);
				boolean changed = GameSettings.getHotkeys_Side();
				GameSettings.setHotkeys_Side(!changed);
				GameSettings.Load();
				assertEquals(changed, GameSettings.getHotkeys_Side());
			} });
		}
		// Two flips, one per button, leave the setting as it started.
		assertEquals(side, GameSettings.getHotkeys_Side());
	}
}
