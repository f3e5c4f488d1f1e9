/*
 * Builds a clickable button whose sprite swaps between normal and pressed regions on touch, with
 * the caption drawn centred over it. The listener marks the button pressed on touch-down. On
 * touch-up it restores the normal region and runs the handler only if the release point still lies
 * inside the button, as judged by the overridden hit test.
 */
package com.quavoto.woe.UI;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quavoto.woe.managers.FontManager;

public class UITextureButton extends Actor {

    private Sprite sprite;
    private TextureRegion normal;
    private TextureRegion press;

    private BitmapFont font = null;
    private boolean isPressed = false;

    public String caption = "";
    public Object UserData = null;
    
    // Делегат, обработчик для кнопки
    public Runnable onClickHandler = null;

    public UITextureButton (String caption, BitmapFont font, TextureRegion normal, TextureRegion press, float x, float y, Runnable onClickHandler) {

        this.normal = normal;
        this.press = press;

        // Шрифт по умолчанию
        if (font == null) font = FontManager.get("Consolas");
        this.font = font;

        // Надпись на кнопке
        this.caption = caption;

        // Запоминаем обработчик клика, если они нужны
        this.onClickHandler = onClickHandler;

        sprite = new Sprite(normal);
        setPosition(x, y);
        setSize(sprite.getWidth(), sprite.getHeight());

        setTouchable(Touchable.enabled);

        // проверка, произошло ли нажатие для кнопки.
        addListener(new InputListener() {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                isPressed = true;
                sprite.setRegion(UITextureButton.this.press);
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                isPressed = false;
                sprite.setRegion(UITextureButton.this.normal);

                // The listener gets x and y in the button's local coordinates, so releasing the
                // touch outside the button after pressing it cancels the click.
                if ((hit(x, y, true) == UITextureButton.this) && (UITextureButton.this.onClickHandler != null))
                {
                    UITextureButton.this.onClickHandler.run();
                }
            }
        });
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // A hit test that needs touchability returns no hit while touch is disabled.
        if (touchable && this.getTouchable() != Touchable.enabled) return null;

        // Если касание произошло на кнопке - возвращаем ссылку на интерфейс кнопки.
        final boolean isHit = (x >= 0) && (x <= this.getWidth()) && (y >= 0) && (y <= this.getHeight());
        return isHit ? this : null;
    }
        
    @Override
    public void draw (SpriteBatch batch, float parentAlpha) {

        sprite.setPosition(getX(), getY());
        sprite.setSize(getWidth(), getHeight());
        sprite.draw(batch, parentAlpha);

        // Centres the caption by subtracting half the text width from the middle; half the text
        // height is added to y because the font is drawn down from y.
        float x = getX() + getWidth() / 2.0f - font.getBounds(caption).width / 2.0f;
        float y = getY() + getHeight() / 2.0f + font.getBounds(caption).height / 2.0f;
        if (isPressed) {
            // Shifts the caption 2.5 units right and down while the button is held, so it reads as
            // pressed.
            x += 2.5f;
            y -= 2.5f;
        }

        // The caption is always opaque black, whatever the actor's colour.
        font.setColor(0.0f, 0.0f, 0.0f, 1.0f);
        font.draw(batch, caption, x, y);
    }
}
