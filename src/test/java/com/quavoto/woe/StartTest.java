/*
 * Checks start-up on the shared game: nothing printed to the error stream while loading, and
 * linear filtering on a loaded texture. It also checks that a touch in the intro reaches the menu,
 * that labels and texture buttons can be built and drawn, and that settings offer two languages.
 * Each test first sets the state it needs, because all tests share one game and its static state.
 */
package com.quavoto.woe;

import com.badlogic.gdx.graphics.Texture;
import com.quavoto.woe.UI.UILabel;
import com.quavoto.woe.UI.UITextureButton;
import com.quavoto.woe.managers.TextureManager;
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
		// TestGame.start launches the game only on its first call; later calls only wait until the
		// state leaves Load.
		TestGame.start();
	}

	@Test
	public void loadsEveryFileAndATouchSkipsTheIntroToTheMenu() throws Exception {
		assertEquals("", TestGame.loadErrors);
		assertEquals(Texture.TextureFilter.Linear, TextureManager.getTexture("UI.Icon.Money").getMinFilter());
		// Setting Menu and then Intro puts the game back into the intro, whatever state an earlier
		// test left.
		TestGame.state(GameClass.GameState.Menu);
		TestGame.state(GameClass.GameState.Intro);
		TestGame.run(new TestGame.Step() { public void run() { TestGame.touch(683, 384); } });
		assertEquals(GameClass.GameState.Menu, GameClass.getGameState());
		// The start button sitting on GameClass.stage shows the menu page is attached to the live
		// stage.
		assertEquals(MainMenu.StartBtn.getStage(), GameClass.stage);
		assertEquals("New game", MainMenu.StartBtn.getText().toString());
	}

	@Test
	public void labelsAndTextureButtonsDrawWithTheLoadedFont() throws Exception {
		TestGame.state(GameClass.GameState.Menu);
		TestGame.run(new TestGame.Step() { public void run() {
			GameClass.stage.addActor(new UILabel("label", null, 10, 10));
			GameClass.stage.addActor(new UITextureButton("button", null, TextureManager.get("UI.button.normal"),
					TextureManager.get("UI.button.press"), 10, 50, null));
		} });
		// The pause gives frames time to draw the added actors. The empty step returns only after
		// the game thread has run it, so those frames are done before the state changes.
		Thread.sleep(300);
		TestGame.run(new TestGame.Step() { public void run() {} });
		TestGame.state(GameClass.GameState.Settings);
	}

	@Test
	public void theSettingsOfferBothLanguages() throws Exception {
		TestGame.state(GameClass.GameState.Settings);
		// The items must match exactly and in this order, English first, and the default locale's
		// ISO3 language is "eng".
		assertEquals(Arrays.asList("[eng] English", "[rus] Русский"), Arrays.asList(SettingMenu.LangSelector.getItems()));
		assertEquals("eng", LocaleStrings.getLocale().getISO3Language());
	}
}
