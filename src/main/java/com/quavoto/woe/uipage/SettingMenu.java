/*
 * Builds a static settings panel whose widgets write straight into GameSettings and LocaleStrings.
 * init() must run once first: it creates every widget and listener, then rebuildTable() lays them
 * out in a new root Table. show() adds the menu background and the panel to a stage, rebuilding
 * the table if its rows were detached. It then calls update(), which copies the current settings
 * and localized captions back into the labels, buttons, selectors and sliders. The Back button
 * saves the settings and returns to the menu state.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.UI.UIImageButton;
import com.quavoto.woe.UI.UITextButton;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.system.LocaleStrings;
import com.quavoto.woe.system.MathEx;

public class SettingMenu {

    /**
     * Root panel, replaced with a new instance by each rebuildTable() call, so a reference taken
     * earlier can point at a stale table.
     */
    public static Table Table;
    public static Label TitleLabel;
    public static UITextButton BackBtn;

    public static Label LangLabel;
    public static SelectBox LangSelector;

    public static Label HotkeyPositionLabel;
    public static UITextButton HotkeyPositionBtn;

    /**
     * Kept as a field, unlike the other row tables, so show() can check whether it still sits
     * inside Table.
     */
    public static Table HandPositionGroup;
    public static Label HandPositionLabel;
    public static UITextButton HandPositionBtn;

    public static UITextButton FullscreenBtn;
    public static Label DisplayLabel;
    public static SelectBox DisplaySelector;

    public static Label SoundLabel;
    public static UIImageButton SoundOffBtn;
    public static UIImageButton SoundUpBtn;
    public static UIImageButton SoundDownBtn;
    public static Slider SoundSlider;

    public static Label MusicLabel;
    public static UIImageButton MusicOffBtn;
    public static UIImageButton MusicUpBtn;
    public static UIImageButton MusicDownBtn;
    public static Slider MusicSlider;

    /**
     * Format for the five volume icon IDs, filled with a level from 0 to 4 by getSoundIconID.
     */
    private static String soundIconNameFrmt = "UI.Icon.Sound.%d";

    /**
     * Maps a volume in 0..1 to an icon level using the upper bounds 0.01, 0.25, 0.50 and 0.75. For
     * example, 0.3 fails the first two tests and meets the 0.50 bound, giving level 2, while
     * anything above 0.75 gives level 4. Both the sound and the music buttons use it.
     */
    private static String getSoundIconID(float value) {
        if (value <= 0.01f) return String.format(soundIconNameFrmt ,0);
        if (value <= 0.25f) return String.format(soundIconNameFrmt, 1);
        if (value <= 0.50f) return String.format(soundIconNameFrmt, 2);
        if (value <= 0.75f) return String.format(soundIconNameFrmt, 3);
        return String.format(soundIconNameFrmt ,4);
    }

    /**
     * Must run before show(), update() or rebuildTable(), since they dereference every widget
     * field. The captions given here are placeholders that update() replaces with localized text.
     */
    public static void init() {
        TitleLabel = new Label("Settings", UIStyles.LabelPrimary);

        BackBtn = new UITextButton("<- Back", UIStyles.TextButton);
        BackBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Settings are saved before the state change, so leaving through this button
                // always persists them.
                GameSettings.Save();
                GameClass.setGameState(GameClass.GameState.Menu);
            }
        });

        LangLabel = new Label("Lang: ", UIStyles.LabelPrimary);
        LangSelector = new SelectBox(LocaleStrings.getSupportsLang(), UIStyles.SelectBox);
        LangSelector.setWidth(350);
        // Preselects the current locale by its string form, which must equal the string form of a
        // list entry for the box to show it.
        LangSelector.setSelection(LocaleStrings.getLocaleSetting().toString());
        LangSelector.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The index is applied to a fresh getSupportsLang() array, so it relies on that
                // array keeping the order used to fill the box. UpdateUIElements then refreshes
                // the text for the new language.
                int index = LangSelector.getSelectionIndex();
                LocaleStrings.setLocale(LocaleStrings.getSupportsLang()[index].locale);
                GameClass.UpdateUIElements();
            }
        });

        HotkeyPositionLabel = new Label("Hotkey position", UIStyles.LabelPrimary);
        HotkeyPositionBtn = new UITextButton("Top", UIStyles.TextButton);
        HotkeyPositionBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // getHotkeys_Side() true shows the "Hotkey.Right" caption, and the caption below
                // follows the new state.
                GameSettings.setHotkeys_Side(!GameSettings.getHotkeys_Side());
                HotkeyPositionBtn.setText(
                        LocaleStrings.getString(GameSettings.getHotkeys_Side() ? "MainMenu.Settings.Hotkey.Right" : "MainMenu.Settings.Hotkey.Top")
                );
            }
        });

        HandPositionLabel = new Label("Hand position", UIStyles.LabelPrimary);
        HandPositionBtn = new UITextButton("Left", UIStyles.TextButton);
        HandPositionBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Flips the stored hand side, then relabels from the new value, so the caption
                // tracks the setting and not the button's history.
                GameSettings.setHand_Position(!GameSettings.isLeftHand());
                HandPositionBtn.setText(
                        LocaleStrings.getString(GameSettings.isLeftHand() ? "MainMenu.Settings.Hand.Left" : "MainMenu.Settings.Hand.Right")
                );
            }
        });

        DisplayLabel = new Label("Display: ", UIStyles.LabelPrimary);
        DisplaySelector = new SelectBox(GameSettings.getDisplayModeList(), UIStyles.SelectBox);
        DisplaySelector.setWidth(450);
        DisplaySelector.setSelection(GameSettings.getPrimaryDisplayMode());
        DisplaySelector.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                int index = DisplaySelector.getSelectionIndex();
                // Stores the chosen index, then update() re-reads the settings so the selector and
                // the fullscreen caption show what GameSettings now holds.
                GameSettings.setPrimaryDisplayMode(index);
                update();
            }
        });
        FullscreenBtn = new UITextButton("Fullscreen", UIStyles.TextButton);
        FullscreenBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Toggles the mode and picks the caption from the new value, with true shown as
                // Fullscreen.
                GameSettings.setIsFullscreen(!GameSettings.getIsFullscreen());
                FullscreenBtn.setText(
                        GameSettings.getIsFullscreen() ?
                                LocaleStrings.getString("MainMenu.Settings.Fullscreen") :
                                LocaleStrings.getString("MainMenu.Settings.Windowed")
                );
            }
        });

        // Initial caption from the stored volume, rounded up: 0.333 gives ceil(33.3) = 34, shown
        // as "Sounds (34%): ".
        SoundLabel = new Label("Sounds (" + (int)Math.ceil(GameSettings.getSoundVolume() * 100f) +"%): ", UIStyles.LabelPrimary);
        SoundOffBtn = new UIImageButton(UIStyles.ImageButton, TextureManager.get(getSoundIconID(GameSettings.getSoundVolume())));
        SoundOffBtn.setSize(UIStyles.stdIconSize, UIStyles.stdIconSize);
        // touchDown returns true so this listener receives the matching touchUp, where the action
        // runs.
        SoundOffBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Works as a mute toggle: at or below 0.01 it jumps to full volume 1, otherwise to
                // 0. Going through the slider lets the slider's listener update the icon, the
                // setting and the label.
                if (SoundSlider.getValue() <= 0.01f) SoundSlider.setValue(1f); else SoundSlider.setValue(0f);
            }
        });
        SoundUpBtn = new UIImageButton(UIStyles.ImageButton, TextureManager.get("UI.Icon.Plus"));
        SoundUpBtn.setSize(UIStyles.stdIconSize, UIStyles.stdIconSize);
        SoundUpBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Steps up by 0.1 and clamps to 0..1, so 0.95 becomes 1.05 and is clamped to 1. In
                // mobile view these buttons replace the slider, which is then left out of the
                // layout but still holds the value.
                SoundSlider.setValue(MathEx.clamp(SoundSlider.getValue() + 0.1f, 0f, 1f));
            }
        });
        SoundDownBtn = new UIImageButton(UIStyles.ImageButton, TextureManager.get("UI.Icon.Minus"));
        SoundDownBtn.setSize(UIStyles.stdIconSize, UIStyles.stdIconSize);
        SoundDownBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Steps down by 0.1, so 0.05 becomes -0.05 and is clamped to 0.
                SoundSlider.setValue(MathEx.clamp(SoundSlider.getValue() - 0.1f, 0f, 1f));
            }
        });
        // Range 0..1 in steps of 0.01. Its value is not taken from the settings here; update()
        // sets it from GameSettings when the page is shown.
        SoundSlider = new Slider(0f, 1f, 0.01f, false, UIStyles.Slider);
        SoundSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                float value = SoundSlider.getValue();
                SoundOffBtn.setIconTexture(TextureManager.get(getSoundIconID(value)));
                // The volume is stored before update() runs. update() then sets the slider to the
                // stored value, and a libGDX slider fires a change only when its value differs, so
                // this listener is not re-entered while the setting reads back unchanged.
                GameSettings.setSoundVolume(SoundSlider.getValue());
                update();
            }
        });

        MusicLabel = new Label("Music (" + (int)Math.ceil(GameSettings.getMusicVolume() * 100f) +"%): ", UIStyles.LabelPrimary);
        // Music uses the same icon set and thresholds as sound.
        MusicOffBtn = new UIImageButton(UIStyles.ImageButton, TextureManager.get(getSoundIconID(GameSettings.getMusicVolume())));
        MusicOffBtn.setSize(UIStyles.stdIconSize, UIStyles.stdIconSize);
        MusicOffBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Same mute toggle as the sound button, acting on the music slider.
                if (MusicSlider.getValue() <= 0.01f) MusicSlider.setValue(1f); else MusicSlider.setValue(0f);
            }
        });
        MusicUpBtn = new UIImageButton(UIStyles.ImageButton, TextureManager.get("UI.Icon.Plus"));
        MusicUpBtn.setSize(UIStyles.stdIconSize, UIStyles.stdIconSize);
        MusicUpBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                MusicSlider.setValue(MathEx.clamp(MusicSlider.getValue() + 0.1f, 0f, 1f));
            }
        });
        MusicDownBtn = new UIImageButton(UIStyles.ImageButton, TextureManager.get("UI.Icon.Minus"));
        MusicDownBtn.setSize(UIStyles.stdIconSize, UIStyles.stdIconSize);
        MusicDownBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                MusicSlider.setValue(MathEx.clamp(MusicSlider.getValue() - 0.1f, 0f, 1f));
            }
        });
        // Mirrors the sound slider: same range and step, with its listener storing the music
        // volume before update() runs.
        MusicSlider = new Slider(0f, 1f, 0.01f, false, UIStyles.Slider);
        MusicSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                float value = MusicSlider.getValue();
                MusicOffBtn.setIconTexture(TextureManager.get(getSoundIconID(value)));
                GameSettings.setMusicVolume(value);
                update();
            }
        });

        rebuildTable();
    }

    /**
     * Each call creates a new root Table and new row tables and re-adds the existing widgets.
     * Adding an actor in scene2d removes it from its previous parent, so the widgets move out of
     * any older table. The first column of each row is 260 wide so the controls line up.
     */
    public static void rebuildTable() {
        float columnWidth = 260f;

        Table = new Table();
        Table.setFillParent(false);
        Table.setBackground(UIStyles.PanelBackground);
        Table.left().top();
        Table.setPosition(700f, 100f);
        // These defaults apply to every cell later added to the root: 20 units of space below and
        // left alignment.
        Table.defaults().spaceBottom(20f).left();

        Table.add(TitleLabel).center().row();

        Table tmp = new Table();
        tmp.columnDefaults(0).width(columnWidth);
        tmp.add(LangLabel).left();
        tmp.add(LangSelector).right();
        Table.add(tmp).row();

        tmp = new Table();
        tmp.columnDefaults(0).width(columnWidth);
        tmp.add(HotkeyPositionLabel).left();
        tmp.add(HotkeyPositionBtn).right();
        Table.add(tmp).row();

        HandPositionGroup = new Table();
        HandPositionGroup.columnDefaults(0).width(columnWidth);
        HandPositionGroup.add(HandPositionLabel).left();
        HandPositionGroup.add(HandPositionBtn).right();
        Table.add(HandPositionGroup).row();

        // The display mode and fullscreen rows appear only where the backend can change display
        // modes; update() checks the same condition before touching them.
        if (Gdx.graphics.supportsDisplayModeChange()) {
            tmp = new Table();
            tmp.columnDefaults(0).width(columnWidth);
            tmp.add(DisplayLabel).left();
            tmp.add(DisplaySelector).right();
            Table.add(tmp).row();
            Table.add(FullscreenBtn).center().row();
        }

        tmp = new Table();
        tmp.columnDefaults(0).width(columnWidth);
        tmp.add(SoundLabel);
        tmp.add(SoundOffBtn).padRight(16f);
        // In mobile view, minus and plus buttons take the slider's place.
        if (UIStyles.isMobileView()) {
            tmp.add(SoundDownBtn).padRight(16f);
            tmp.add(SoundUpBtn);
        } else {
            tmp.add(SoundSlider).right();
        }
        Table.add(tmp).row();

        tmp = new Table();
        tmp.columnDefaults(0).width(columnWidth);
        tmp.add(MusicLabel);
        tmp.add(MusicOffBtn).padRight(16f);
        if (UIStyles.isMobileView()) {
            tmp.add(MusicDownBtn).padRight(16f);
            tmp.add(MusicUpBtn);
        } else {
            tmp.add(MusicSlider).right();
        }
        Table.add(tmp).row();

        Table.add(BackBtn).center().row();

        revalidate();
    }

    /**
     * Fixes the table's size at its preferred size, because it does not fill its parent. Cells
     * must already be added for that size to be meaningful.
     */
    public static void revalidate() {
        Table.setSize(Table.getPrefWidth(), Table.getPrefHeight());
    }

    /**
     * Re-reads every caption, selection and slider value from LocaleStrings and GameSettings. Call
     * it after any language or setting change.
     */
    public static void update() {
        LangSelector.setSelection(
                LocaleStrings.getLocaleSetting().toString()
        );
        HotkeyPositionLabel.setText(LocaleStrings.getString("MainMenu.Settings.Hotkey") + ":");
        HotkeyPositionBtn.setText(
                LocaleStrings.getString(GameSettings.getHotkeys_Side() ? "MainMenu.Settings.Hotkey.Right" : "MainMenu.Settings.Hotkey.Top")
        );

        HandPositionLabel.setText(LocaleStrings.getString("MainMenu.Settings.Hand") + ":");
        HandPositionBtn.setText(
                LocaleStrings.getString(GameSettings.isLeftHand() ? "MainMenu.Settings.Hand.Left" : "MainMenu.Settings.Hand.Right")
        );

        SoundLabel.setText(LocaleStrings.getString("MainMenu.Settings.Sound") + " (" + (int)Math.ceil(GameSettings.getSoundVolume() * 100f) + "%): ");
        MusicLabel.setText(LocaleStrings.getString("MainMenu.Settings.Music") + " (" + (int)Math.ceil(GameSettings.getMusicVolume() * 100f) + "%): ");
        // setValue fires the slider listeners only if the value differs. Those listeners store the
        // same value and call update() once more.
        SoundSlider.setValue(GameSettings.getSoundVolume());
        MusicSlider.setValue(GameSettings.getMusicVolume());

        if (Gdx.graphics.supportsDisplayModeChange()) {
            // Guarded like the layout, matching the rows rebuildTable() adds only when display
            // modes can change.
            DisplaySelector.setSelection(GameSettings.getPrimaryDisplayMode());
            FullscreenBtn.setText(
                    GameSettings.getIsFullscreen() ?
                            LocaleStrings.getString("MainMenu.Settings.Fullscreen") :
                            LocaleStrings.getString("MainMenu.Settings.Windowed")
            );
        }
        TitleLabel.setText(LocaleStrings.getString("MainMenu.Settings.Title"));
        BackBtn.setText(LocaleStrings.getString("MainMenu.Settings.Back"));
        DisplayLabel.setText(LocaleStrings.getString("MainMenu.Settings.DisplayMode") + ":");
        LangLabel.setText(LocaleStrings.getString("MainMenu.Settings.Lang") + ":");
    }

    public static void show(Stage stage) {
        // The background is added first so the panel draws above it.
        stage.addActor(MainMenu.Background);
        // Rebuilds when either tracked row is no longer a child of Table or the background is
        // missing, for example after the widgets were moved into another table.
        if (HandPositionGroup.getParent() != Table ||
                BackBtn.getParent() != Table ||
                Table.getBackground() == null)
            rebuildTable();
        stage.addActor(SettingMenu.Table);
        update();
    }
}
