/*
 * A global registry that maps each key to a list of sound variants and plays a random one.
 * getSound falls back to a lazily loaded warning sound for unknown keys. get(key) returns null for
 * them, so callers that chain .get() need the key registered.
 */
package com.quavoto.woe.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;
import java.util.Hashtable;

public class SoundManager {
	private static Hashtable<String,SoundList> soundsTable = new Hashtable<String,SoundList>();
	private static Sound nullSound=null;
	private static Sound getNullSound(){
		if(nullSound==null)nullSound=Gdx.audio.newSound(Gdx.files.internal("data/Sound/warning.wav"));
		return nullSound;
	}
	public static boolean isNullSound(Sound sound){
		// This returns true for null and for the shared fallback sound.
		if(sound==null)return true;
		return sound==nullSound;
	}
	public static class SoundList{
		String ID;
		ArrayList<Sound> SoundList=new ArrayList<Sound>();
		public SoundList(String ID){
			this.ID=ID;
		}
		public void add(Sound sound){
			SoundList.add(sound);
		}
		public Sound get(){
			// round(random*(size-1)) makes the middle entries twice as likely as the ends. With 3
			// sounds, index 1 covers [0.5,1.5) while 0 and 2 each cover half as much. Lists are
			// created only inside add, so they are never empty here.
			Sound sound=SoundList.get((int)Math.round(Math.random()*(SoundList.size()-1)));
			if(sound!=null)return sound;
			return getNullSound();
		}
		public Sound get(int idx){
			return SoundList.get(idx);
		}
	}
	/**
	 * If loading fails, the error is logged and the key stays unregistered.
	 */
	public static void add(String key,String path){
		try{
			add(key, Gdx.audio.newSound(Gdx.files.internal(path)));
		}catch(Exception e){
			Gdx.app.error("SoundManager", e.getLocalizedMessage());
		}
	}
	public static void add(String key,Sound sound){
		// Null sounds are ignored, so no list holds a null.
		if(sound==null)return;
		SoundList soundList= soundsTable.get(key);
		if(soundList==null){
			soundList=new SoundList(key);			
			soundsTable.put(key,soundList);
		}
		soundList.add(sound);
	}
	public static SoundList get(String key){
		return soundsTable.get(key);
	}
	public static Sound getSound(String key){
		SoundList soundList= soundsTable.get(key);
		if(soundList!=null) return soundList.get();
		return getNullSound();
	}
}
