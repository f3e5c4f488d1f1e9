/*
 * Starts each test in the Menu state and drives the menu pages with clicks. The settings test
 * changes the language, hotkey side, hand, music and sound. It then overwrites those values in
 * memory and calls Load to show they were saved, and a second step puts everything back. The other
 * tests check that results show the stored records and counters until cleared, and that Help and
 * Authors each return to the menu through Back.
 */
package com.quavoto.woe;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.system.GameStatistics;
import com.quavoto.woe.system.LeaderBoard;
import com.quavoto.woe.uipage.AuthorsMenu;
import com.quavoto.woe.uipage.HelpMenu;
import com.quavoto.woe.uipage.Leaderboard;
import com.quavoto.woe.uipage.MainMenu;
import com.quavoto.woe.uipage.SettingMenu;
import com.quavoto.woe.uipage.Statistic;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuTest {

	@Before
	public void menu() throws Exception {
		TestGame.start();
		TestGame.state(GameClass.GameState.Menu);
	}

	private static void language(int index) {
		// After setSelection the change event is fired by hand, so the selector's listeners apply
		// the chosen language at once.
		SettingMenu.LangSelector.setSelection(index);
		SettingMenu.LangSelector.fire(new ChangeListener.ChangeEvent());
	}

	@Test
	public void settingsChangeWhatTheGameShowsAndAreSavedAndReadBack() throws Exception {
		TestGame.run(new TestGame.Step() { public void run() { TestGame.click(MainMenu.SettingBtn); } });
		TestGame.run(new TestGame.Step() { public void run() {
			assertEquals(GameClass.GameState.Settings, GameClass.getGameState());
			boolean side = GameSettings.getHotkeys_Side(), left = GameSettings.isLeftHand();
			// Index 1 turns the texts Russian, checked on the settings title and on the main
			// menu's start button.
			language(1);
			assertEquals("Настройки", SettingMenu.TitleLabel.getText().toString());
			assertEquals("Новая игра", MainMenu.StartBtn.getText().toString());
			TestGame.click(SettingMenu.HotkeyPositionBtn);
			TestGame.click(SettingMenu.HandPositionBtn);
			assertEquals(!side, GameSettings.getHotkeys_Side());
			// The hand button must name the side after the click: "Правая" when the hand was left
			// before it, "Левая" otherwise.
			assertEquals(left ? "Правая" : "Левая", SettingMenu.HandPositionBtn.getText().toString());
			TestGame.click(SettingMenu.MusicOffBtn);
			assertEquals(0, GameSettings.getMusicVolume(), 0);
			assertEquals(0, GameClass.music.getVolume(), 0);
			// A click on the slider changes the sound volume, which must then be below 1.
			TestGame.click(SettingMenu.SoundSlider);
			float sound = GameSettings.getSoundVolume();
			TestGame.click(SettingMenu.BackBtn);
			assertEquals(GameClass.GameState.Menu, GameClass.getGameState());

			// Every setting is overwritten in memory with a value unlike the saved one. Load must
			// then return the Russian locale, the flipped side and hand, music at 0 and the
			// slider's sound volume.
			GameSettings.setHotkeys_Side(side);
			GameSettings.setHand_Position(left);
			GameSettings.setMusicVolume(1);
			GameSettings.setSoundVolume(1);
			GameSettings.Load();
			assertEquals("rus", com.quavoto.woe.system.LocaleStrings.getLocale().getISO3Language());
			assertEquals(!side, GameSettings.getHotkeys_Side());
			assertEquals(!left, GameSettings.isLeftHand());
			assertEquals(0, GameSettings.getMusicVolume(), 0);
			assertEquals(sound, GameSettings.getSoundVolume(), 0);
			assertTrue(sound < 1);

			// The state goes back to Settings so the next step can undo every change.
			GameClass.setGameState(GameClass.GameState.Settings);
		} });
		TestGame.run(new TestGame.Step() { public void run() {
			// Language 0, a second click on each toggle and MusicOff, and a slider value of 1 undo
			// the first step. English must be back on the start button.
			language(0);
			TestGame.click(SettingMenu.HotkeyPositionBtn);
			TestGame.click(SettingMenu.HandPositionBtn);
			TestGame.click(SettingMenu.MusicOffBtn);
			SettingMenu.SoundSlider.setValue(1);
			TestGame.click(SettingMenu.BackBtn);
			assertEquals("New game", MainMenu.StartBtn.getText().toString());
		} });
	}

	@Test
	public void resultsShowTheStoredRecordsAndCountersAndClearEmptiesThem() throws Exception {
		TestGame.run(new TestGame.Step() { public void run() {
			LeaderBoard.addLeaderBoardScore("Ann", 4321);
			// One record and the kill counter are planted before the results page opens.
			GameStatistics.KilledEnemyTotalCount = 777;
			TestGame.click(MainMenu.ResultBtn);
		} });
		TestGame.run(new TestGame.Step() { public void run() {
			assertTrue(TestGame.shows("Ann"));
			assertTrue(TestGame.shows("4321"));
			assertTrue(TestGame.shows("777"));
			// Toggling each Clear button must empty the leaderboard and zero the kill count. The
			// page then shows "No records yet" and no longer shows 777.
			Leaderboard.ClearBtn.toggle();
			Statistic.ClearBtn.toggle();
			assertEquals(0, LeaderBoard.size());
			assertEquals(0, GameStatistics.KilledEnemyTotalCount);
			assertTrue(TestGame.shows("No records yet"));
			assertFalse(TestGame.shows("777"));
		} });
	}

	@Test
	public void helpAndAuthorsOpenAndBackReturnsToTheMenu() throws Exception {
		TestGame.run(new TestGame.Step() { public void run() { TestGame.click(MainMenu.HelpBtn); } });
		TestGame.run(new TestGame.Step() { public void run() {
			assertEquals(GameClass.GameState.Help, GameClass.getGameState());
			assertTrue(TestGame.shows("The tower"));
			TestGame.click(HelpMenu.Help_backBtn);
		} });
		TestGame.run(new TestGame.Step() { public void run() {
			assertEquals(GameClass.GameState.Menu, GameClass.getGameState());
			TestGame.click(MainMenu.AuthorBtn);
		} });
		TestGame.run(new TestGame.Step() { public void run() {
			assertEquals(GameClass.GameState.Authors, GameClass.getGameState());
			TestGame.click(AuthorsMenu.backBtn);
			assertEquals(GameClass.GameState.Menu, GameClass.getGameState());
		} });
	}
}
