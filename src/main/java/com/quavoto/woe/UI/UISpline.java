/*
 * Tiles one sprite along a straight line from the actor's position, repeating it at offsets from
 * start to end, either horizontally or vertically.
 */
package com.quavoto.woe.UI;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class UISpline extends Actor {

    private Sprite sprite;
    private boolean direction; // true = horz; false = vert
    private float start;
    private float end;

    public UISpline(TextureRegion baseTexture, float start, float end, boolean direction) {
        sprite = new Sprite(baseTexture);
        this.start = start;
        this.end = end;
        this.direction = direction;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        // The step between copies is the sprite's length along the chosen axis, so copies sit edge
        // to edge.
        final float size = (direction) ? sprite.getWidth() : sprite.getHeight();

        sprite.setPosition(this.getX(), this.getY());
        sprite.setRotation(this.getRotation());

        // Example: start 0, end 100 and size 32 draw copies at 0, 32, 64 and 96, so the last copy
        // can reach past end.
        for (float v = start; v <= end; v = v + size) {

            if (direction) {    // Горизонтально
                sprite.setPosition(this.getX() + v, this.getY());
            } else {
                sprite.setPosition(this.getX(), this.getY() + v);
            }
            sprite.draw(batch);
        }
    }
}
