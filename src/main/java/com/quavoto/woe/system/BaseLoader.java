package com.quavoto.woe.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavoto.woe.managers.FontManager;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.managers.TextureManager;

import java.util.ArrayDeque;

/**
 * Queues asset loads as small actions and runs one per call, so loading can be spread across
 * frames. The public load methods append actions to the tail and load_step pops the head, so
 * actions run in the order they were added. Once the queue is empty, load_step calls
 * endLoadHandler. Each action hands its result to a manager: FontManager, TextureManager,
 * SoundManager or, through AnimationSpriteGroup, AnimationManager.
 */
public abstract class BaseLoader {

	/// Очередь загрузки данных
	protected ArrayDeque<LoadAction> loadActions = new ArrayDeque<LoadAction>();
	
	/**
	 * Run by load_step whenever it finds the queue empty, so each further call after loading ends
	 * runs it again.
	 */
	public Runnable endLoadHandler = null;
	
	public int count() { return loadActions.size(); }
	
	public boolean load_step() {
		// The check comes before popping, so the call that runs the last action still returns
		// false; with two actions queued, calls return false, false, then true.
		boolean result = loadActions.size()>0;
		if (result) {
			LoadAction action = loadActions.pop();
			if (action != null)
				action.doAction();
			} else {
				if (endLoadHandler != null) {
					Gdx.app.debug("Loader", "Loading complete");
					endLoadHandler.run();
				}
			}
		return !result;
	}
	
	protected interface LoadAction { void doAction(); }
	
	/// Описание шрифта 
	private class FontLoadAction implements LoadAction {
		
		private String key;
		private String path;
		private String texturePath;

		public FontLoadAction(String key, String path, String texturePath) {
			this.key = key;
			this.path = path;
			this.texturePath = texturePath;
		}

		@Override
		public void doAction() {
			Gdx.app.debug("Loader", "Font \"" + key + "\" from \"" + path + "\" start loading");
			// The font's page texture is loaded separately with linear filtering and passed to
			// BitmapFont as a region, unflipped.
			Texture texture = new Texture(Gdx.files.internal(texturePath));
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			FontManager.add(key, new BitmapFont(Gdx.files.internal(path), 
								new TextureRegion(texture), false));
		}
		
	}
	/// Описание текстуры
	private class TextureLoadAction implements LoadAction {
		
		private String key;
		private String path;
		/**
		 * Selects what doAction registers: 0 the whole texture, 1 a tile set cut into w-by-h
		 * pieces named by tileNames, 2 the region at x,y of size w by h.
		 */
		private int actionID = 0;
		private String[] tileNames;

		int x, y, w, h;
		
		public TextureLoadAction(String key, String path) {
			actionID = 0;
			this.key = key;
			this.path = path;
		}
		
		public TextureLoadAction(String key, String[] tileNames, String path, int w, int h) {
			actionID = 1;
			this.key = key;
			this.path = path;
			this.tileNames = tileNames;
			this.w = w; this.h = h;
		}
		
		public TextureLoadAction(String key, String path, int x, int y, int w, int h) {
			actionID = 2;
			this.key = key;
			this.path = path;
			this.x = x; this.y = y; this.w = w; this.h = h;
		}

		@Override
		public void doAction() {
			Texture texture = TextureManager.loadTexture(path);
			switch (actionID) {
			case 0: TextureManager.add(key, texture); break;
			case 1: TextureManager.addTileTexture(key, tileNames, texture, w, h); break;
			case 2: TextureManager.addTextureRegion(key, new TextureRegion(texture, x, y, w, h)); break;
			}
		}
	}
	
	/// Описание аудио файла
	private class SoundLoadAction implements LoadAction {
		
		private String key;
		private String path;

		public SoundLoadAction(String key, String path) {
			this.key = key;
			this.path = path;
		}

		@Override
		public void doAction() {
			Gdx.app.debug("Loader", "Sound \"" + key + "\" from \"" + path + "\" start loading");
			SoundManager.add(key, path);
		}
	}
	
	/// Описание анимации
	private class AnimationLoadAction implements LoadAction {
		
		private String path;

		public AnimationLoadAction(String path) {
			this.path = path;
		}			

		@Override
		public void doAction() {
			// The constructor parses the file and registers the group with AnimationManager
			// itself, so the new object is not kept.
			new AnimationSpriteGroup(path);
		}
	}

	/// Добавление объектов на загрузку
	public void FontLoad(String key, String path, String texturePath) { loadActions.add(new FontLoadAction(key, path, texturePath)); }
	
	public void TextureLoad(String key, String path) { loadActions.add(new TextureLoadAction(key, path)); }
	public void TextureLoad(String key, String[] tileNames, String path, int w, int h) { loadActions.add(new TextureLoadAction(key, tileNames, path, w, h)); }
	/**
	 * A w-by-h region taken from position 0,0 of the texture.
	 */
	public void TextureLoad(String key, String path, int w, int h) { loadActions.add(new TextureLoadAction(key, path, 0, 0, w, h)); }
	public void TextureLoad(String key, String path, int x, int y, int w, int h) { loadActions.add(new TextureLoadAction(key, path, x, y, w, h)); }
	
	public void SoundLoad(String key, String path) { loadActions.add(new SoundLoadAction(key, path)); }
	
	public void AnimationLoad(String path) { loadActions.add(new AnimationLoadAction(path)); }
}
