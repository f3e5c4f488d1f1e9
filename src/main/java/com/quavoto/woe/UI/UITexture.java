/*
 * Wraps a sprite in an actor and copies the actor's position, size, scale, rotation and colour
 * onto the sprite at each draw, so changes made through the actor show on the next frame.
 */
package com.quavoto.woe.UI;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class UITexture extends Actor {

    private Sprite sprite;

    public UITexture (TextureRegion texture) {

        sprite = new Sprite(texture);
        setSize(sprite.getWidth(), sprite.getHeight());
    }

    public UITexture(TextureRegion texture, int x, int y, int width, int height) {

        sprite = new Sprite(texture);
        setSize(sprite.getWidth(), sprite.getHeight());

        // Region values are pixel coordinates within the texture; the actor then takes the
        // region's width and height as its size, replacing the size set just before.
        setRegion(x, y, width, height);
        setSize(width, height);
    }

    public Texture getTexture () {
            return sprite.getTexture();
    }

    /**
     * Only the sprite's region changes; the actor keeps its size, so the new region is stretched
     * to fit it.
     */
    public void changeTexture (TextureRegion textureRegion) {
        sprite.setRegion(textureRegion);
    }

    public void setRegion (int x, int y, int width, int height) {
        sprite.setRegion(x, y, width, height);
    }

    @Override
    public void draw (SpriteBatch batch, float parentAlpha) {

        sprite.setPosition(getX(), getY());
        sprite.setSize(getWidth(), getHeight());
        sprite.setScale(getScaleX(), getScaleY());
        sprite.setRotation(getRotation());
        sprite.setColor(getColor());

        sprite.draw(batch, parentAlpha);
    }
}
