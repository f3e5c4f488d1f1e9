/*
 * Every check runs inside steps posted to the game thread, and values pass between steps through
 * the kept array. The test ends wave 1 by zeroing its remaining enemy count and removing every
 * enemy, then waits for the wave delay menu to reappear. It then checks the rewards, the
 * difference between clicking and dragging an upgrade button, saving on Next wave, and restoring
 * on Resume.
 */
package com.quavoto.woe;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.UI.UIHelpButton;
import com.quavoto.woe.UpgradeItems.ExplodeEnergyBallUpgrade;
import com.quavoto.woe.UpgradeItems.LifeUpgrade;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.uipage.MainMenu;
import com.quavoto.woe.uipage.TowerMenu;
import com.quavoto.woe.uipage.WaveDelayMenu;
import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A wave ends, its rewards are paid, an upgrade is bought, the next wave saves the game, and Resume restores it. */
public class WaveEndTest {

	/**
	 * Returns the first help button whose UserData is an instance of the given class, or null when
	 * the stage holds none.
	 */
	private static UIHelpButton button(final Class<?> type) {
		return TestGame.find(UIHelpButton.class, new Predicate<UIHelpButton>() {
			public boolean test(UIHelpButton button) { return type.isInstance(button.UserData); }
		});
	}

	private static void upgrade(Class<?> type) {
		TestGame.click(button(type));
	}

	@Test
	public void aWaveEndPaysAndOffersUpgradesShopAndNextWaveWhichSavesTheGameForResume() throws Exception {
		TestGame.start();
		TestGame.newGame();
		final int[] kept = new int[3];
		// Waits for the delay menu left by newGame to close, so the end of the wave can later be
		// detected by the menu showing again.
		TestGame.waitFor(new Callable<Boolean>() { public Boolean call() { return !WaveDelayMenu.isShow(); } }, 1);
		TestGame.run(new TestGame.Step() { public void run() {
			// The 1000 extra experience is what leaves more than one upgrade point, which is
			// asserted below.
			GameClass.tower.addExp(1000);
			kept[0] = GameClass.getMoney();
			GameClass.GetWave().enemy_count = 0;
			// Each search restarts from the stage root because removal changes the child lists,
			// and the loop ends once find returns null.
			for (Enemy enemy; (enemy = TestGame.find(Enemy.class, TestGame.<Enemy>any())) != null; )
				enemy.remove();
		} });
		TestGame.waitFor(new Callable<Boolean>() { public Boolean call() { return WaveDelayMenu.isShow(); } }, 8);
		// The pause lets the wave-complete page appear before its label and buttons are looked up.
		Thread.sleep(1100);
		TestGame.run(new TestGame.Step() { public void run() {
			assertEquals(kept[0] + 15, GameClass.getMoney());
			// The label must match exactly, newlines included, and its +15 money agrees with the
			// money check above.
			assertTrue(TestGame.shows("Wave 1 complete\n+2 score\n+24 experience\n+15 money\n+1 cookies"));
			kept[1] = GameClass.tower.getUpgradePoints();
			assertTrue(kept[1] > 1);
			// The button text carries the point count in brackets, so it is built from the current
			// value.
			TestGame.click("Upgrades [" + kept[1] + "]");
		} });
		Thread.sleep(1200);
		TestGame.run(new TestGame.Step() { public void run() {
			final boolean[] changed = new boolean[1];
			// The listener records whether the explode button fires a change event at all; the
			// click must fire none and leave that upgrade at level 0.
			button(ExplodeEnergyBallUpgrade.class).addListener(new ChangeListener() {
				public void changed(ChangeEvent event, Actor actor) { changed[0] = true; }
			});
			upgrade(ExplodeEnergyBallUpgrade.class);
			assertFalse(changed[0]);
			assertEquals(0, TowerMenu.findItem(ExplodeEnergyBallUpgrade.class).getLevel());
			// The drag starts 5 px inside the life button and ends 300 px to the right, which must
			// not buy the upgrade.
			Vector2 at = button(LifeUpgrade.class).localToStageCoordinates(new Vector2(5, 5));
			TestGame.drag(at.x, at.y, at.x + 300, at.y);
			assertEquals(0, TowerMenu.findItem(LifeUpgrade.class).getLevel());
			// A plain click buys it: level 1, MaxLife 550, one point spent, and the button text
			// updated to the new count.
			upgrade(LifeUpgrade.class);
			assertEquals(1, TowerMenu.findItem(LifeUpgrade.class).getLevel());
			assertEquals(550, GameClass.tower.MaxLife, 0);
			assertEquals(kept[1] - 1, GameClass.tower.getUpgradePoints());
			assertTrue(TestGame.shows("Upgrades [" + (kept[1] - 1) + "]"));
			// Clearing the save first means isCanLoad below can only come from pressing Next wave.
			GameClass.savedGameData.clear();
			TestGame.click("Next wave");
		} });
		TestGame.run(new TestGame.Step() { public void run() {
			assertFalse(WaveDelayMenu.isShow());
			assertTrue(GameClass.savedGameData.isCanLoad());
			kept[0] = GameClass.getScore();
			kept[1] = GameClass.getMoney();
			kept[2] = GameClass.getCookie();
			// Returning to the menu and zeroing the money gives Resume something to restore, so
			// the money check below proves it was loaded from the save.
			GameClass.setGameState(GameClass.GameState.Menu);
			GameClass.setMoney(0);
		} });
		TestGame.run(new TestGame.Step() { public void run() {
			TestGame.click(MainMenu.ResumeBtn);
			assertEquals(GameClass.GameState.Game, GameClass.getGameState());
			assertEquals(kept[0], GameClass.getScore());
			assertEquals(kept[1], GameClass.getMoney());
			assertEquals(kept[2], GameClass.getCookie());
			assertEquals(550, GameClass.tower.MaxLife, 0);
			assertEquals(1, TowerMenu.findItem(LifeUpgrade.class).getLevel());
			// After resume the wave count reads 1.
			assertEquals(1, GameClass.game_wave_count);
		} });
	}
}
