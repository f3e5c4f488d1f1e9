package com.quavoto.woe;

import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.LeaderBoard;
import org.junit.Test;

import java.util.concurrent.Callable;

public class GameOverTest {

	@Test
	public void aScoreUnderAFullLeaderboardReturnsToTheMenu() throws Exception {
		TestGame.start();
		TestGame.newGame();
		TestGame.run(new TestGame.Step() { public void run() {
			for (int i = 0; i < LeaderBoard.COUNT; i++)
				LeaderBoard.addLeaderBoardScore("best", 1000);
			GameClass.addScore(5);
		} });
		TestGame.heldBall("default");
		TestGame.console("tower add life -100000");
		TestGame.run(new TestGame.Step() { public void run() { TestGame.pull(150, 0); } });
		TestGame.waitFor(new Callable<Boolean>() {
			public Boolean call() { return GameClass.getGameState() == GameClass.GameState.Menu; }
		}, 15);
	}
}
