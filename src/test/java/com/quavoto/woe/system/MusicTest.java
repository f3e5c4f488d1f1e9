/*
 * Checks that the music controller follows the game state: Menu music in the menu, Wait music
 * after a new game, and Battle music once a robot is killed. It also checks that when a battle
 * track ends, another Battle track starts playing.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.audio.Music;
import com.quavoto.woe.TestGame;
import com.quavoto.woe.enemy.EnemyRobot;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MusicTest {

	private static final MusicController music = GameClass.music;

	/**
	 * Asserts that the last requested type matches, that the current track belongs to that type's
	 * list, and that it is playing.
	 */
	private static void plays(MusicController.MusicType type) {
		assertEquals(type, music.lastType);
		assertTrue(music.musicArrayMap.get(type).contains(music.currentPlay));
		assertTrue(music.currentPlay.isPlaying());
	}

	@Test
	public void theMusicFollowsTheStateAndTheNextTrackStartsWhenOneEnds() throws Exception {
		TestGame.start();
		TestGame.state(GameClass.GameState.Menu);
		plays(MusicController.MusicType.Menu);
		TestGame.newGame();
		plays(MusicController.MusicType.Wait);
		TestGame.run(new TestGame.Step() { public void run() {
			EnemyRobot robot = new EnemyRobot(600, 300, 0);
			GameClass.GroundLayout.addActor(robot);
			robot.kill();
			plays(MusicController.MusicType.Battle);
		} });
		final Music first = music.currentPlay;
		// Waits up to 5 s for the current track to change to a different, non-null one.
		TestGame.waitFor(new Callable<Boolean>() {
			public Boolean call() { return music.currentPlay != first && music.currentPlay != null; }
		}, 5);
		plays(MusicController.MusicType.Battle);
	}
}
