/*
 * Keeps lists of loaded tracks per MusicType and plays one of them at random. As the completion
 * listener it chains another track of the last played type, so a category loops until play
 * switches it. Volume comes from GameSettings in init and is applied to each track as it starts.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

//-----------------------------------------------------------------------
public class MusicController implements Music.OnCompletionListener
{
	//-----------------------------------------------------------------------
	public static enum MusicType
	{
		Menu, 
		Wait, 
		Battle
	}; 
	//-----------------------------------------------------------------------
	// music list
	ArrayMap<MusicType, List<Music>> musicArrayMap = null;
	
	// current played music
	Music currentPlay = null;
	
	Random rnd = null;
	
	// music max volume
	float volume = 1.0f;
	
	MusicType lastType = MusicType.Menu;
	
	public MusicController()
	{
		init();
	}
	
	//-----------------------------------------------------------------------
	// init music system
	public void init()
	{	
		if (musicArrayMap == null)
		{
			musicArrayMap = new ArrayMap<MusicType, List<Music>>();
			
			musicArrayMap.put(MusicType.Menu, new ArrayList<Music>());
			musicArrayMap.put(MusicType.Wait, new ArrayList<Music>());
			musicArrayMap.put(MusicType.Battle, new ArrayList<Music>());
		}
		
		if (rnd == null)
		{
			rnd = new Random();
		}
		
		// Re-read on every init call, while the map and Random are created only once.
		volume = GameSettings.getMusicVolume();
	}
	
	//-----------------------------------------------------------------------
	// add music to list
	public void addMusic(MusicType musicType, String fileName)
	{
		try {
			// Load failures are logged and swallowed, leaving that type's list as it was.
			Music music = Gdx.audio.newMusic(Gdx.files.internal(fileName));
			if (music != null)
			{
				musicArrayMap.get(musicType).add(music);
			}
		} catch (Exception e)
		{
			Gdx.app.error("MusicController", "Can not create music from \""+fileName+"\"\n" + e.getLocalizedMessage());
		}
	}
	
	//-----------------------------------------------------------------------
	// music completed
	public void onCompletion(Music music) {
		// stop clears currentPlay so play below does not take its already-playing branch. With two
		// or more tracks the finished one is taken out while choosing, so it cannot repeat at
		// once, then put back at the end: [A, B] after A becomes [B, A] with B playing.
		stop();
		
		if (musicArrayMap.get(lastType).size() > 1) {
			musicArrayMap.get(lastType).remove(music);
			
			play(lastType);
			
			musicArrayMap.get(lastType).add(music);
		} else {
			play(lastType);
		}
	}
	
	//-----------------------------------------------------------------------
	// set music volume
	public void setVolume(float volume) {
		if (volume < 0.0f)
			volume = 0.0f;
		else if (volume > 1.0f)
			volume = 1.0f;
		
		this.volume = volume;
		
		if (currentPlay != null) {
			currentPlay.setVolume(volume);
		}
	}
	
	//-----------------------------------------------------------------------
	public float getVolume() {
		return volume;
	}
	
	//-----------------------------------------------------------------------
	// stop all play
	public void stop()
	{
		if (currentPlay != null)
			currentPlay.stop();
		
		currentPlay = null;
	}
	
	//-----------------------------------------------------------------------
	// play music by type
	public void play(MusicType type)
	{
		if (musicArrayMap != null) 
		{
			// Asking for the type already playing leaves the track running.
			if (type == lastType && currentPlay != null)
			{
				// in current type is playing
			} else {
				int count = musicArrayMap.get(type).size();
				
				// An empty list leaves both lastType and any current track untouched.
				if (count > 0)
				{
					int idx = (rnd.nextInt(Integer.MAX_VALUE));
					if (idx < 0)
						idx = -idx;
					
					// Picks an index into the list, e.g. with three tracks a draw of 7 gives index
					// 1.
					idx = idx % count;
					
					lastType = type;
				
					if (currentPlay != null)
					{
						currentPlay.stop();
					}
					
					currentPlay = musicArrayMap.get(type).get(idx);
					
					currentPlay.setVolume(volume);
					currentPlay.setOnCompletionListener(this);
					currentPlay.play();
				}
			}
		} else {
			Gdx.app.debug("MusicController", "Music system not initialized");
		}
	}
}
// end of class MusicController
