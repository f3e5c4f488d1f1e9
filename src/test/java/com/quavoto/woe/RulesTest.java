/*
 * Checks game rules mostly without playing a round: leaderboard order and limits, the saved-data
 * round trip, locale lookup, the experience table, wave spawning and rewards, buff expiry, drop
 * chances, path finding, loader order and volume limits. @BeforeClass starts the game once for the
 * class, and the work that needs it runs inside TestGame.run. The path and loader tests build
 * their objects directly. Tests that change shared state put it back at their end: the
 * leaderboard, the saved slot, the locale file and the music volume.
 */
package com.quavoto.woe;

import com.badlogic.gdx.Gdx;
import com.quavoto.woe.buff.FrostBuff;
import com.quavoto.woe.buff.HotShildBuff;
import com.quavoto.woe.enemy.EnemyRobot;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.Item;
import com.quavoto.woe.objects.UserTower;
import com.quavoto.woe.system.BaseLoader;
import com.quavoto.woe.system.DropTable;
import com.quavoto.woe.system.EnemyWave;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.system.LeaderBoard;
import com.quavoto.woe.system.LocaleStrings;
import com.quavoto.woe.system.MapGraph;
import com.quavoto.woe.system.SavedGameData;
import com.quavoto.woe.wave.RandomWave;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RulesTest {

	@BeforeClass
	public static void start() throws Exception {
		TestGame.start();
	}

	@Test
	public void theLeaderboardKeepsTheTenBestInOrderWithTiesBehindOlderRecords() throws Exception {
		TestGame.run(new TestGame.Step() { public void run() {
			LeaderBoard.clear();
			// Scores 10 through 100 fill all ten places. A score of 10 only equals the lowest and
			// does not qualify, while 11 does.
			for (int score = 10; score <= 100; score += 10)
				LeaderBoard.addLeaderBoardScore("p" + score, score);
			assertFalse(LeaderBoard.isInTopPosition(10));
			assertTrue(LeaderBoard.isInTopPosition(11));
			// The tie at 50 goes behind the older p50. That gives p100 to p50 at places 0 to 5,
			// tie at 6, then p40, p30 and p20, and p10 falls off, so place 9 holds 20. A score of
			// 5 is refused.
			assertTrue(LeaderBoard.addLeaderBoardScore("tie", 50));
			assertFalse(LeaderBoard.addLeaderBoardScore("low", 5));
			assertEquals(LeaderBoard.COUNT, LeaderBoard.size());
			assertEquals("p100", LeaderBoard.get(0).name);
			assertEquals("p50", LeaderBoard.get(5).name);
			assertEquals("tie", LeaderBoard.get(6).name);
			assertEquals(20, LeaderBoard.get(9).score);
			LeaderBoard.clear();
		} });
	}

	@Test
	public void savedGameDataWritesEveryValueTypeAndReadsBackWhatMetaInfoLists() throws Exception {
		TestGame.run(new TestGame.Step() { public void run() {
			SavedGameData saved = new SavedGameData("RULES");
			final Hashtable<String, Object> in = new Hashtable<String, Object>();
			in.put("i", 7);
			in.put("f", 1.5f);
			in.put("l", 9000000000L);
			in.put("b", true);
			in.put("s", "text");
			// A double is not read back, so it is dropped from the expected table before
			// comparing.
			in.put("skipped", 2.0);
			final Hashtable<String, Object> out = new Hashtable<String, Object>();
			saved.addObject(new SavedGameData.ISaveableObject() {
				public void sync_in(Hashtable<String, Object> data) { data.putAll(in); }
				public void sync_out(Hashtable<String, Object> data) { out.putAll(data); }
			});
			saved.clear();
			// After clear there is nothing to load. syncSave makes isCanLoad true, and syncLoad
			// hands the stored values to sync_out.
			assertFalse(saved.isCanLoad());
			saved.syncSave();
			assertTrue(saved.isCanLoad());
			saved.syncLoad();
			in.remove("skipped");
			assertEquals(in, out);
			// The META-INFO entry of the "SAVED_DATA_RULES" preferences must contain the line
			// "l::L" for the long value.
			assertTrue(Gdx.app.getPreferences("SAVED_DATA_RULES").getString("META-INFO").contains("l::L\n"));
			saved.clear();
		} });
	}

	@Test
	public void localeStringsFollowGroupsLinksAndAllAndFallBackToTheId() throws Exception {
		File file = new File("target/rules_locale.xml");
		FileOutputStream stream = new FileOutputStream(file);
		// The XML is written as UTF-16 bytes.
		stream.write(("<strings><settings><country><en>English</en><ru>Russian</ru></country></settings>"
				+ "<group id=\"Rules\"><group id=\"Deep\"><group id=\"Text\" eng=\"deep\" rus=\"glubоко\"/></group>"
				+ "<group id=\"Link\"><link>Rules.Deep.Text</link></group>"
				+ "<group id=\"All\"><all>  one \n two  </all></group></group></strings>").getBytes("UTF-16"));
		stream.close();
		final String path = file.getAbsolutePath();
		TestGame.run(new TestGame.Step() { public void run() {
			try {
				LocaleStrings.InitStrings(path);
				assertEquals("deep", LocaleStrings.getString("Rules.Deep.Text"));
				assertEquals("deep", LocaleStrings.getString("Rules.Link"));
				// An all element trims each line and ends each with a newline, so "  one \n two  "
				// becomes "one\ntwo\n".
				assertEquals("one\ntwo\n", LocaleStrings.getString("Rules.All"));
				// An unknown id comes back unchanged.
				assertEquals("Rules.Missing", LocaleStrings.getString("Rules.Missing"));
				LocaleStrings.setLocale(new Locale("de"));
				// A locale with no strings, here German, falls back to English.
				assertEquals("eng", LocaleStrings.getLocale().getISO3Language());
				LocaleStrings.setLocale(new Locale("ru"));
				assertEquals("glubоко", LocaleStrings.getString("Rules.Deep.Text"));
			} finally {
				// The real strings file is reloaded whatever happens, after which the locale must
				// be English again.
				LocaleStrings.InitStrings("data/String/locale.xml");
			}
			assertEquals("eng", LocaleStrings.getLocale().getISO3Language());
		} });
	}

	@Test
	public void levelsFollowTheExperienceTableAndALevelUpGivesItsPoints() throws Exception {
		// NeedExpToLevel gives 0 for 0 and 219 for 2. ExpToLevel maps -5 to 1, 100 to 2 and 219 to
		// 3, so reaching a threshold exactly moves up a level.
		assertEquals(0, UserTower.NeedExpToLevel(0), 0);
		assertEquals(219, UserTower.NeedExpToLevel(2), 0.01f);
		assertEquals(1, UserTower.ExpToLevel(-5));
		assertEquals(2, UserTower.ExpToLevel(100));
		assertEquals(3, UserTower.ExpToLevel(219));
		TestGame.newGame();
		TestGame.run(new TestGame.Step() { public void run() {
			UserTower tower = GameClass.tower;
			int cookies = GameClass.getCookie();
			// Adding NeedExpToLevel(9) to a new tower must give level 10, 9 + 2 = 11 upgrade
			// points and 9 more cookies.
			tower.addExp(UserTower.NeedExpToLevel(9));
			assertEquals(10, tower.getLevel());
			assertEquals(9 + 2, tower.getUpgradePoints());
			assertEquals(cookies + 9, GameClass.getCookie());
		} });
	}

	@Test
	public void aWaveSpawnsItsCountThenEndsOnceAllAreDeadAndPaysItsRewards() throws Exception {
		TestGame.newGame();
		TestGame.run(new TestGame.Step() { public void run() {
			int money = GameClass.getMoney(), cookies = GameClass.getCookie();
			EnemyWave wave = new RandomWave(1);
			List<Enemy> spawned = new ArrayList<Enemy>();
			// While enemies remain to spawn, every tick returns false and the wave is not empty.
			while (wave.enemy_count > 0) {
				assertFalse(wave.tick());
				assertFalse(wave.isEmpty());
			}
			// Each enemy found is killed and removed until none is left, and exactly one must have
			// spawned.
			for (Enemy enemy; (enemy = TestGame.find(Enemy.class, TestGame.<Enemy>any())) != null; ) {
				enemy.kill();
				enemy.remove();
				spawned.add(enemy);
			}
			assertEquals(1, spawned.size());
			// Once its enemy is dead, a tick ends the wave: wave count 1, money up by 15 and
			// cookies up by 1.
			assertTrue(wave.tick());
			assertTrue(wave.isEmpty());
			assertEquals(1, GameClass.game_wave_count);
			assertEquals(money + 15, GameClass.getMoney());
			assertEquals(cookies + 1, GameClass.getCookie());
		} });
	}

	@Test
	public void aBuffLookupDropsAnExpiredBuffAndGoesOnToTheNamedOne() throws Exception {
		TestGame.newGame();
		TestGame.run(new TestGame.Step() { public void run() {
			EnemyRobot robot = new EnemyRobot(300, 300, 0);
			GameClass.GroundLayout.addActor(robot);
			// Time -0.1 leaves the Frost buff expired. The lookup for HotShild must still find the
			// shield, and the lookup for Frost must return null.
			new FrostBuff(robot, 10).setTime(-0.1f);
			HotShildBuff shield = new HotShildBuff(robot, 5);
			assertSame(shield, robot.getBuffList().get("HotShild"));
			assertNull(robot.getBuffList().get("Frost"));
			robot.remove();
		} });
	}

	@Test
	public void nothingDropsAtPercentZeroAndSomethingAlwaysDropsAtTwo() throws Exception {
		TestGame.run(new TestGame.Step() { public void run() {
			// Fifty rounds: percent 0 must never drop an item, and percent 2 must drop one every
			// time.
			for (int i = 0; i < 50; i++) {
				assertNull(DropTable.getItem(0, 0, 0));
				Item item = DropTable.getItem(0, 0, 2);
				assertNotNull(item);
			}
		} });
	}

	@Test
	public void aPathGoesAroundBlockedCells() {
		MapGraph map = new MapGraph();
		map.GenerateRectMap(100, 100, 10, 10);
		// Nodes 10 apart; x = 55 is blocked for y from 5 to 85, nine nodes, leaving y = 95 open.
		for (float y = 5; y < 90; y += 10)
			map.getNode(55, y).isFree = false;
		Object mover = new Object();
		// The path from (15, 15) to (95, 15) starts at the goal and ends within 15 of the start,
		// and every node on it is free.
		List<MapGraph.Node> path = map.findPath(map.getNode(15, 15), map.getNode(95, 15), 0, mover);
		assertNotNull(path);
		MapGraph.Node last = path.get(path.size() - 1);
		assertTrue(MapGraph.getNodeDist(last, map.getNode(15, 15)) < 15);
		for (MapGraph.Node node : path)
			assertTrue(node.isFree);
		assertEquals(map.getNode(95, 15), path.get(0));
		// The path must pass through the gap at (55, 95). Blocking it and (55, 105) leaves no way
		// around, so findPath returns null.
		assertTrue(path.contains(map.getNode(55, 95)));
		map.getNode(55, 95).isFree = false;
		map.getNode(55, 105).isFree = false;
		assertNull(map.findPath(map.getNode(15, 15), map.getNode(95, 15), 0, mover));
	}

	@Test
	public void theLoaderRunsOneActionAStepAndThenItsEndHandler() {
		final List<String> done = new ArrayList<String>();
		BaseLoader loader = new BaseLoader() {
			{
				for (final String name : new String[] {"a", "b"})
					loadActions.add(new LoadAction() { public void doAction() { done.add(name); } });
			}
		};
		loader.endLoadHandler = new Runnable() { public void run() { done.add("end"); } };
		// Each load_step runs one action and returns false, and count() reads 1 after the first.
		// The third call runs endLoadHandler and returns true, giving the order a, b, end.
		assertFalse(loader.load_step());
		assertEquals(1, loader.count());
		assertFalse(loader.load_step());
		assertTrue(loader.load_step());
		assertEquals(java.util.Arrays.asList("a", "b", "end"), done);
	}

	@Test
	public void volumesStayBetweenZeroAndOne() throws Exception {
		TestGame.run(new TestGame.Step() { public void run() {
			// Sound set to 3 is held at 1 and music set to -1 at 0. Music is then set back to 1
			// for the other tests.
			GameSettings.setSoundVolume(3);
			GameSettings.setMusicVolume(-1);
			assertEquals(1, GameSettings.getSoundVolume(), 0);
			assertEquals(0, GameSettings.getMusicVolume(), 0);
			GameSettings.setMusicVolume(1);
		} });
	}
}
