/*
 * Checks what happens after the tower dies, depending on whether the score reaches the
 * leaderboard. die() readies a default ball, drops life far below zero through the console and
 * fires one shot backwards. A score that enters a cleared board opens the name box and stores the
 * entry. A score below a full board goes straight back to the menu with no name asked.
 */
package com.quavoto.woe;

import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.LeaderBoard;
import com.quavoto.woe.uipage.InputBox;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class GameOverTest {

	private static void die() throws Exception {
		TestGame.heldBall("default");
		TestGame.console("tower add life -100000");
		TestGame.run(new TestGame.Step() { public void run() { TestGame.pull(-TestGame.ahead() * 150, 0); } });
	}

	@Test
	public void aDeadTowerAsksANameWhenTheScoreGetsInAndStoresIt() throws Exception {
		TestGame.start();
		TestGame.newGame();
		TestGame.run(new TestGame.Step() { public void run() {
			LeaderBoard.clear();
			GameClass.addScore(5);
		} });
		die();
		TestGame.waitFor(new Callable<Boolean>() {
			public Boolean call() { return InputBox.Table.getStage() != null; }
		}, 15);
		TestGame.run(new TestGame.Step() { public void run() {
			InputBox.TextField.setText("Zed");
			TestGame.click(InputBox.OKBtn);
			assertEquals(GameClass.GameState.Menu, GameClass.getGameState());
			// The typed name and the score of 5 must become entry 0, and the click must also
			// return to the menu.
			assertEquals("Zed", LeaderBoard.get(0).name);
			assertEquals(5, LeaderBoard.get(0).score);
		} });
	}

	@Test
	public void aScoreUnderAFullLeaderboardReturnsToTheMenu() throws Exception {
		TestGame.start();
		TestGame.newGame();
		TestGame.run(new TestGame.Step() { public void run() {
			// COUNT entries of 1000 fill every place, so a score of 5 cannot enter.
			for (int i = 0; i < LeaderBoard.COUNT; i++)
				LeaderBoard.addLeaderBoardScore("best", 1000);
			GameClass.addScore(5);
		} });
		die();
		TestGame.waitFor(new Callable<Boolean>() {
			public Boolean call() { return GameClass.getGameState() == GameClass.GameState.Menu; }
		}, 15);
	}
}
