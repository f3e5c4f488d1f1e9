/*
 * Extends the library text button so that buttons built by any of the three constructors play the
 * "Button.Click" sound at the configured sound volume whenever they fire a change event.
 */
package com.quavoto.woe.UI;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.system.GameSettings;

/**
 * Sopstvena implementacija TextButton-a u kome zadavam default zvuk pri kliku
 *
 */
public class UITextButton extends TextButton {
    /**
     * Untyped slot that callers may attach to a button; this class never reads it.
     */
    public Object UserData;
    /**
     * One static listener is shared by all buttons, so adding it creates no object per button.
     */
    private static ChangeListener soundListener = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            SoundManager.getSound("Button.Click").play(GameSettings.getSoundVolume());
        }
    };

    public UITextButton(String text, Skin skin, String styleName) {
        super(text, skin, styleName);

        addListener(soundListener);
    }

    public UITextButton(String text, Skin skin) {
        super(text, skin);
        addListener(soundListener);
    }

    public UITextButton(String text, TextButtonStyle style) {
        super(text, style);
        addListener(soundListener);
    }
}
