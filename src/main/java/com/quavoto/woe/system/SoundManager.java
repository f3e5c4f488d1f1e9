/*
 * Keeps a static registry that maps string keys to lists of loaded sounds, so one key can hold
 * several variants. getSound picks a random variant, and an unknown key yields a lazily loaded
 * warning sound.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * класс хранилища и менеджера управления звуками
 *
 */
public class SoundManager
{
	
	/**
	 * Простеньеий класс для подключения нескольких звуков на один ключь
	 *
	 */
	public static class SoundList
	{

		String ID;
		ArrayList<Sound> SoundList;
		
		public SoundList(String ID)
		{
			this.ID = ID;
			SoundList = new ArrayList<Sound>();
		}
		
		public void add(Sound sound)
		{
			SoundList.add(sound);
		}
		
		public Sound get()
		{
			// Rounds a random value in [0, size-1) to an index; with three sounds, values below
			// 0.5 give 0, up to 1.5 give 1, the rest give 2, so end entries come up half as often.
			Sound sound = SoundList.get((int)Math.round(Math.random() * (SoundList.size() - 1)));
			if (sound != null) return sound;
			return getNullSound();
		}
		
		public Sound get(int idx)
		{
			return SoundList.get(idx);
		}
		
	};
	
	private static Hashtable<String, SoundList> soundsTable = new Hashtable<String, SoundList>();
	
	private static Sound nullSound = null;
	
	private static Sound getNullSound()
	{
		if (nullSound == null)
		{
			// Loaded once on first need, then shared by every fallback lookup.
			nullSound = Gdx.audio.newSound(Gdx.files.internal("data/Sound/warning.wav"));
		}
		
		return nullSound;
	}
	
	public static boolean isNullSound(Sound sound)
	{
		// Counts both null and the fallback warning sound as missing.
		if (sound != null && sound != nullSound) return false;
		return true;
	}
	
	public static void add(String key, String path)
	{
		try
		{
			add(key, Gdx.audio.newSound(Gdx.files.internal(path)));
		}
		catch (Exception e)
		{
			Gdx.app.error("SoundManager", e.getLocalizedMessage());
		}
	}
	
	public static void add(String key, Sound sound)
	{
		// Null sounds are skipped, so a key gets its list only along with its first sound.
		if (sound != null)
		{
			SoundList soundList = soundsTable.get(key);
			if (soundList == null)
			{
				soundList = new SoundList(key);
				soundsTable.put(key, soundList);
			}
			soundList.add(sound);
		}
	}
	
	public static SoundList get(String key)
	{
		return soundsTable.get(key);
	}
	
	public static Sound getSound(String key)
	{
		SoundList soundList = soundsTable.get(key);
		if (soundList != null) return soundList.get();
		return getNullSound();
	}
	
}
