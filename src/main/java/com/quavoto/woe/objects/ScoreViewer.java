/*
 * Scene actor that draws "title: score" in black at its position, reading the score from GameClass
 * on every frame.
 */
package com.quavoto.woe.objects;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quavoto.woe.managers.FontManager;
import com.quavoto.woe.system.GameClass;

public class ScoreViewer extends Actor {

	private BitmapFont font;
	private String title = "Score";

	public ScoreViewer(float x, float y) {
		super();
		this.font = FontManager.get("Consolas");
		this.setPosition(x, y);

	}

	public void setTitle(String val) {
		this.title = val;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Scale is raised to 1.5 only for this text and set back to 1 afterwards, leaving the font
		// object at unit scale.
		this.font.setColor(0, 0, 0, 1);
		this.font.setScale(1.5f);
		// The score is read from GameClass.getScore() on every draw.
		this.font.draw(batch, title +": "+ GameClass.getScore(), this.getX(), this.getY());
		this.font.setScale(1);
	}

}
