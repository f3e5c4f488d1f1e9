/*
 * Draws a caption as an actor, using the actor's position, scale and colour on a font that may be
 * shared with other users.
 */
package com.quavoto.woe.UI;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quavoto.woe.managers.FontManager;

public class UILabel extends Actor {

    private BitmapFont font = null;
    public String Caption = "";

    public UILabel(String caption, BitmapFont font, float x, float y) {

        // Шрифт по умолчанию
        if (font == null) font = FontManager.get("Consolas");
        this.font = font;
        this.Caption = caption;

        setPosition(x, y);
        setColor(0, 0, 0, 1);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        // Настраиваем шрифт
        font.setScale(this.getScaleX(), this.getScaleY());
        font.setColor(this.getColor());

        font.draw(batch, Caption, this.getX(), this.getY());

        // Restores unit scale so later users of the same font draw at normal size; the colour set
        // above stays on the font.
        font.setScale(1, 1);
    }
}
