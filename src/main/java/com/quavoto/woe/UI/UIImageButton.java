/*
 * Button actor drawn as an ImageButtonStyle background, an optional icon inset by 5 units and
 * optional hint text. One shared input listener tracks the pressed state. On a valid release it
 * plays a click sound and fires a change event, so callers react through ChangeListener. The
 * disabled and checked flags only change the chosen background, the icon tint and whether a
 * release counts. The hint is laid out into a glyph cache by setHint and setFont; a size change
 * alone does not redo the layout.
 */
package com.quavoto.woe.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.managers.FontManager;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.uipage.UIStyles;

public class UIImageButton extends Actor {
	
	/**
	 * A single listener serves every button and is created on first use; it finds the button
	 * through the event's listener actor.
	 */
	private static InputListener _defaultInputListener = null;
	private static InputListener getDefaultInputListener() {
		if (_defaultInputListener == null) {
			_defaultInputListener = new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

					UIImageButton btn = (UIImageButton)(event.getListenerActor());
					if (btn != null) {
						// A disabled button stops the event from propagating further, but still
						// returns true so that touchUp arrives and clears isDown.
						if (btn.isDisabled)
							event.stop();
						btn.isDown = true;						
					}

					return true;
				}
				
				@Override
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
					UIImageButton btn = (UIImageButton)(event.getListenerActor());
					if (btn != null) {
						// Cleared before the checks below, so a drag-off or disabled release
						// always brings back the up or disabled look.
						btn.isDown = false;
						// Plays the click sound and fires a change event on release, unless the
						// button is disabled or the release is outside it.
						if (btn.isDisabled || btn.hit(x, y, true) == null) return;
						SoundManager.getSound("Button.Click").play(GameSettings.getSoundVolume());
						event.handle();
					}

					// The event is fired on the touched target rather than the listener actor, so
					// a ChangeListener on the button gets it as it bubbles up.
					event.getTarget().fire(new ChangeListener.ChangeEvent());
				}
				
			};
		}
		return _defaultInputListener;
	}
	
	public boolean isDisabled() {
		return isDisabled;
	}
	
	public void setDisabled(boolean state) {
		isDisabled = state;
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	
	public void setChecked(boolean state) {
		isChecked = state;
	}
	
	protected ImageButton.ImageButtonStyle imageButtonStyle;
	protected Sprite icon = null;

	/**
	 * A caller-supplied payload set by the full constructor; the button itself never reads it.
	 */
	public Object UserData = null;

	/**
	 * Hint glyphs are laid out once into this cache and only moved at draw time.
	 */
	private BitmapFontCache cache;
	/**
	 * The hint is drawn only when this flag is set and the hint is not null.
	 */
	public boolean showHint = false;	
	private String hint;
	
	/**
	 * Set on touchDown and cleared on touchUp by the shared listener; it selects the down
	 * background.
	 */
	private boolean isDown = false;
	private boolean isDisabled = false;
	private boolean isChecked = false;

	/**
	 * Unlike the two-argument constructor, this one also sets the position and UserData; both
	 * constructors load the same named small font for the hint.
	 */
	public UIImageButton(ImageButton.ImageButtonStyle style, TextureRegion icon, float x, float y, float w, float h, Object UserData) {
		cache = new BitmapFontCache(FontManager.get("Consolas.Small"));
		imageButtonStyle = style;
		addListener(getDefaultInputListener());
		if (icon != null)
			this.icon = new Sprite(icon);
		
		setSize(w,h);
		this.UserData = UserData;
		setPosition(x, y);
		setTouchable(Touchable.enabled);
	}

	public UIImageButton(ImageButton.ImageButtonStyle style, TextureRegion icon) {
		cache = new BitmapFontCache(FontManager.get("Consolas.Small"));		
		imageButtonStyle = style;
		addListener(getDefaultInputListener());
		if (icon != null)
			this.icon = new Sprite(icon);
		// Defaults to a square of the standard icon size and leaves the position at the actor
		// default.
		setSize(UIStyles.stdIconSize, UIStyles.stdIconSize);
		setTouchable(Touchable.enabled);
	}

	public void setIconTexture(TextureRegion iconTexture) {
		// A null region is ignored, so this method cannot remove the icon; an existing sprite is
		// reused.
		if (iconTexture == null) return;
		if (icon != null) {
			icon.setRegion(iconTexture);
		}
		else {
			icon = new Sprite(iconTexture);
		}
	}
	
	public void setHint(String hint) {
		this.hint = hint;
		invalidate();		
	}
	
	public String getHint() {
		return hint;
	}
	
	public void setFont(BitmapFont font) {
		cache = new BitmapFontCache(font);		
		invalidate();
	}
	
	/**
	 * Rebuilds the cached hint from the current text, width and height; after a resize, the text
	 * stays laid out for the old size until this runs again.
	 */
	public void invalidate() {		
		cache.clear();
		if (hint != null) {
			cache.setColor(UIStyles.stdDefaultColor);
			// Half the height plus half a line height centres one line vertically; for example,
			// height 64 with line height 16 gives y = 40, and the wrap width leaves 2 units of
			// slack.
			cache.addWrappedText(hint, 0, getHeight() * 0.5f + cache.getFont().getLineHeight() * 0.5f, getWidth() - 2, BitmapFont.HAlignment.CENTER);
		}
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// When touchability is checked, a button that is not enabled never hits; otherwise any
		// local point from 0 to width by 0 to height hits, edges included.
		if (touchable && getTouchable() != Touchable.enabled) return null;
		return x >= 0 && x <= this.getWidth() && y >= 0 && y <= this.getHeight() ? this : null;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		// Background order is disabled, then checked, then down, then up; disabled and checked
		// fall through when the style lacks them, so down and up must be set.
		if (isDisabled && (imageButtonStyle.disabled != null)) {
			imageButtonStyle.disabled.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		else if (isChecked() && (imageButtonStyle.checked != null)) {
			imageButtonStyle.checked.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		else if (isDown) {
			imageButtonStyle.down.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		else {
			imageButtonStyle.up.draw(batch, getX(), getY(), getWidth(), getHeight());
		}

		
		if (icon != null) {
			// The tint is reset on every frame, dark grey when disabled and white otherwise, which
			// overwrites any colour set elsewhere.
			if (isDisabled)
				icon.setColor(Color.DARK_GRAY);
			else
				icon.setColor(Color.WHITE);
			
			
			// Insets the icon 5 units on each side, so a 64-unit button draws a 54-unit icon.
			icon.setPosition(getX() + 5, getY() + 5);
			icon.setSize(getWidth() - 10, getHeight() - 10);
			icon.setRotation(getRotation());
			icon.draw(batch);			
		}
		
		if ((hint != null) && showHint) {
			// The cache was laid out relative to 0,0, so moving it to the actor's position puts
			// the text over the button.
			cache.setPosition(getX(), getY());
			cache.draw(batch, parentAlpha);			
		}
	}
}
