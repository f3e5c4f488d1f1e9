/*
 * Label that owns a private copy of its style, so colour changes affect only this label's font
 * colour. It can also draw an optional icon to its left. When no icon is set, it applies the
 * actor's scale to the font for a single draw and then resets the scale.
 */
package com.quavoto.woe.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class UIExtLabel extends Label {

	private LabelStyle selfStyle;
	private Sprite icon = null;

	public UIExtLabel(String caption, LabelStyle style) {
		super(caption, style);
		// Copying the style keeps the colour setters from changing the fontColor of the style
		// object passed in.
		selfStyle = new LabelStyle(style);
		setStyle(selfStyle);
	}

	/**
	 * An existing sprite is reused for a new region, and passing null removes the icon.
	 */
	public void setIcon(TextureRegion icon) {
		if (icon != null) {
			if (this.icon == null)
				this.icon = new Sprite(icon);
			else
				this.icon.setRegion(icon);
		} else
			this.icon = null;
	}

	@Override
	public void setColor(Color color) {
		super.setColor(color);
		// Mirrors the actor colour into the copied style so the text is drawn in that colour.
		selfStyle.fontColor = getColor();
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		selfStyle.fontColor = getColor();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (icon != null) {
			// Places the icon 10 units left of the label's x, aligned to its bottom; in this
			// branch the actor scale is not applied to the font.
			icon.setPosition(getX() - icon.getWidth() - 10, getY());
			icon.draw(batch, parentAlpha);

			super.draw(batch, parentAlpha);
		} else {
			selfStyle.font.setScale(getScaleX(), getScaleY());
			super.draw(batch, parentAlpha);
			// The scale is reset to 1 because the font object is shared with the style this label
			// was built from.
			selfStyle.font.setScale(1);
		}
	}
}
