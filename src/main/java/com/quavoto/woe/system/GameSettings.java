/*
 * Keeps user options in static fields, applies each change as it is set, and persists the options
 * in the "WoE.Settings" preferences. Load feeds every stored value through the same setters used
 * at runtime, so display mode, fullscreen and volumes take effect immediately; a missing key falls
 * back to the field's current value. Save writes the fields back and flushes. display_mode_id is
 * an index into the cached, filtered and size-sorted array built by getDisplayModeList.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics.DisplayMode;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Locale;

public class GameSettings {

	/**
	 * Created lazily by whichever of Load or Save runs first.
	 */
	private static Preferences gameSettings = null;
	
	private static boolean hotkeys_side = false;
	private static boolean left_hand = true;
	private static boolean isFullscreen = true;
	
	private static float sound_volume = 1.0f;
	private static float music_volume = 1.0f;

	private static String last_username = "";
	
	private static int display_mode_id = -1; // negative: resolved to the desktop mode on first query
	private static DisplayMode[] displayArray = null;
	
	public static void setHotkeys_Side(boolean _hotkeys_side) {
		// Only a real change refreshes the tower's UI, and only when a tower exists.
		if (hotkeys_side != _hotkeys_side) {
			hotkeys_side = _hotkeys_side;
			if (GameClass.tower != null) GameClass.tower.updateUI();
		}
	}

	public static boolean getHotkeys_Side() {
		return hotkeys_side;
	}
	
	public static void setHand_Position(boolean hand_position) {
		if (left_hand != hand_position) {
			left_hand = hand_position;
		}
	}
	
	public static boolean isLeftHand() {
		return left_hand;
	}
	
	public static void setSoundVolume(float _sound_volume) {
		// Clamped to 0..1, so 1.5 is stored as 1.0 and -0.2 as 0.0.
		sound_volume = MathUtils.clamp(_sound_volume, 0.0f, 1.0f);
	}
	
	public static float getSoundVolume() {
		return sound_volume;
	}
	
	public static void setMusicVolume(float _music_volume) {
		music_volume = MathUtils.clamp(_music_volume, 0.0f, 1.0f);
		// The clamped value is pushed to the music player at once when one exists.
		if (GameClass.music != null) GameClass.music.setVolume(music_volume);
	}
	
	public static float getMusicVolume() {
		return music_volume;
	}	
	
	public static DisplayMode[] getDisplayModeList() {
		// Built once and cached, so later calls return the same array even if the available modes
		// change.
		if (displayArray == null) {
			final DisplayMode[] displayModeArray = Gdx.graphics.getDisplayModes();
			final int bpp = Gdx.graphics.getDesktopDisplayMode().bitsPerPixel;
			final int hz = Gdx.graphics.getDesktopDisplayMode().refreshRate;
		
			// First use only bpp and desktop hz
			final java.util.ArrayList<DisplayMode> displayModeList = new ArrayList<DisplayMode>();
			for (DisplayMode displayMode: displayModeArray) {
				// Keeps only modes with the desktop's bit depth and refresh rate, so the result
				// can be empty.
				if (displayMode.bitsPerPixel == bpp && displayMode.refreshRate == hz) displayModeList.add(displayMode);
			}
		
			// Convert to array
			displayArray = new DisplayMode[displayModeList.size()];
			for (int idx = 0; idx < displayModeList.size(); idx++) {
				displayArray[idx] = displayModeList.get(idx);
			}
			
			// Resort items in descending order (from big to small)
			for (int i = 0; i < displayArray.length; ++i) {
				for (int j = i+1; j < displayArray.length; ++j) {
					if ((displayArray[i].width * displayArray[i].height) < (displayArray[j].width * displayArray[j].height)) {
						DisplayMode tmp = displayArray[i];
						displayArray[i] = displayArray[j];
						displayArray[j] = tmp;
					}
				}
			}
		}
		return displayArray;
	}
	
	public static void setPrimaryDisplayMode(int _display_mode_id) {
		// getPrimaryDisplayMode also builds displayArray on platforms that support mode changes,
		// and the index check below relies on that array existing.
		if (_display_mode_id != getPrimaryDisplayMode()) {
			try {
				if (Gdx.graphics.supportsDisplayModeChange()) {
					display_mode_id = _display_mode_id;
					// An out-of-range id is stored anyway, but no mode is applied for it.
					if (display_mode_id >= 0 && display_mode_id < displayArray.length) {
						DisplayMode displayMode = displayArray[display_mode_id];
						Gdx.graphics.setDisplayMode(displayMode.width, displayMode.height, Gdx.graphics.isFullscreen());
					}
				}
			}
			catch (Exception e) {
				Gdx.app.error("ChangeSettings", "can not change primary display mode to \""+(_display_mode_id >= 0 && _display_mode_id < getDisplayModeList().length ? getDisplayModeList()[_display_mode_id] : "<unknow>")+"\"");
			}
		}
	}
	
	public static int getPrimaryDisplayMode() {
		if (Gdx.graphics.supportsDisplayModeChange()) {
			if (displayArray == null) {
				getDisplayModeList();
			}
			// A negative id is resolved to the position of the desktop mode, matched by its string
			// form. If nothing matches, the loop leaves the id at the array length, and it is then
			// reset to 0.
			if (display_mode_id < 0) {
				display_mode_id = 0;
				DisplayMode desctopDisplayMode = Gdx.graphics.getDesktopDisplayMode();
				for (DisplayMode displayMode: displayArray) {
					if (displayMode.toString().equals(desctopDisplayMode.toString())) {
						break;
					}
					display_mode_id++;
				}
				if (display_mode_id < 0 || display_mode_id >= displayArray.length) {
					display_mode_id = 0;
				}
			}
			return display_mode_id;
		}
		// Platforms without display-mode changes always report -1.
		return -1;
	}
	
	public static void setIsFullscreen(boolean _isFullscreen) {
		DisplayMode desktopDisplayMode;
		if (Gdx.graphics.supportsDisplayModeChange()) {
			if (Gdx.graphics.isFullscreen() != _isFullscreen) {
				// Fullscreen uses the selected mode's size, or the desktop's size if none is
				// selected; windowed mode is always 800x480.
				desktopDisplayMode = (display_mode_id >= 0 && display_mode_id < displayArray.length ? displayArray[display_mode_id] : Gdx.graphics.getDesktopDisplayMode());
	    		isFullscreen = _isFullscreen;
	    		int w = (isFullscreen ? desktopDisplayMode.width : 800);
	      	    int h = (isFullscreen ? desktopDisplayMode.height : 480);
	    		if (Gdx.graphics.setDisplayMode(w, h, isFullscreen)) {
	    			Gdx.graphics.requestRendering();
	    		}
	    		else {
	    			Gdx.app.error("ChangeSettings", "Can not change display mode to "+(Gdx.graphics.isFullscreen() ? "windowed" : "fullscreen"));
	    		}
	    	}
		}
		else {
			Gdx.app.debug("ChangeSettings", "Set fullscreen mode not supported in current platform");
		}
    	// Re-read from the graphics state, so the field reflects the real mode even when the
    	// switch failed or is unsupported.
    	isFullscreen = Gdx.graphics.isFullscreen();
	}
	
	public static boolean getIsFullscreen() {
		return isFullscreen;
	}
	
	public static void setLastUserName(String username) {
		last_username = username;
	}
	
	public static String getLastUserName() {
		return last_username;
	}
	
	public static void Load() {
		if (gameSettings == null)
			gameSettings = Gdx.app.getPreferences("WoE.Settings");
		
		// The display mode is restored before fullscreen, so switching to fullscreen picks up the
		// restored mode's size. A stored -1 leaves the id unresolved until the next
		// getPrimaryDisplayMode call.
		setPrimaryDisplayMode(gameSettings.getInteger("display_mode", display_mode_id));
		setIsFullscreen(gameSettings.getBoolean("isFullscreen", isFullscreen));
		
		// Assigned directly rather than through setHotkeys_Side, so loading triggers no UI
		// refresh.
		hotkeys_side = gameSettings.getBoolean("hotkeys_right", hotkeys_side);
		left_hand = gameSettings.getBoolean("left_hand", left_hand);
		setSoundVolume(gameSettings.getFloat("sound_volume", sound_volume));
		setMusicVolume(gameSettings.getFloat("music_volume", music_volume));
		setLastUserName(gameSettings.getString("last_username", last_username));
		
		String lang = gameSettings.getString("lang", null);
		// The locale changes only when a language was saved. Save stores the ISO 639-2 code from
		// getISO3Language, and that code is passed to the Locale constructor here.
		if (lang != null) LocaleStrings.setLocale(new Locale(lang));
	}
	
	public static void Save() {
		if (gameSettings == null)
			gameSettings = Gdx.app.getPreferences("WoE.Settings");
		
		gameSettings.putBoolean("hotkeys_right", hotkeys_side);
		gameSettings.putBoolean("left_hand", left_hand); // save hand position
		gameSettings.putBoolean("isFullscreen", isFullscreen);
		gameSettings.putFloat("sound_volume", sound_volume);
		gameSettings.putFloat("music_volume", music_volume);
		gameSettings.putString("last_username", last_username);
		gameSettings.putInteger("display_mode", display_mode_id);
		gameSettings.putString("lang", LocaleStrings.getLocale().getISO3Language());
		
		gameSettings.flush();
	}
	

}
