package com.quavoto.woe;

import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.LocaleStrings;
import com.quavoto.woe.uipage.MainMenu;
import com.quavoto.woe.uipage.SettingMenu;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class StartTest {

	@BeforeClass
	public static void start() throws Exception {
		TestGame.start();
	}

	@Test
	public void loadsEveryFileAndATouchSkipsTheIntroToTheMenu() throws Exception {
		assertEquals("", TestGame.loadErrors);
		TestGame.state(GameClass.GameState.Menu);
		TestGame.state(GameClass.GameState.Intro);
		TestGame.run(new TestGame.Step() { public void run() { TestGame.touch(683, 384); } });
		assertEquals(GameClass.GameState.Menu, GameClass.getGameState());
		assertEquals(MainMenu.StartBtn.getStage(), GameClass.stage);
		assertEquals("New game", MainMenu.StartBtn.getText().toString());
	}

	@Test
	public void theSettingsOfferBothLanguages() throws Exception {
		TestGame.state(GameClass.GameState.Settings);
		assertEquals(Arrays.asList("[eng] English", "[rus] Русский"), Arrays.asList(SettingMenu.LangSelector.getItems()));
		assertEquals("eng", LocaleStrings.getLocale().getISO3Language());
	}
}
