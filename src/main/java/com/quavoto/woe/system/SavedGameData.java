package com.quavoto.woe.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

//-----------------------------------------------------------------------
// class for managment save/load to HDD
public class SavedGameData {
	//-----------------------------------------------------------------------
	// ISaveableObject interface for lisgins external object
	public static interface ISaveableObject {
		 /**
		  * sync_in writes the object's state into the table, and sync_out reads it back. Only
		  * Integer, Float, Long, Boolean and String values survive save().
		  */
		 public void sync_in(Hashtable<String, Object> data);
		 public void sync_out(Hashtable<String, Object> data);
	}
	//-----------------------------------------------------------------------
	// take identificator name for unique PrefName
	private String          ID;
	
	// savable object list
	private List<ISaveableObject> savedObjectList = new ArrayList<ISaveableObject>();

	// store internal data (when only load without sync_out)
	// contrast with <Hashtable<String, Object> sharedData>
	private Hashtable<String, Object> syncSharedData;
	
	// shared data for saving and loading
	private Hashtable<String, Object> sharedData;
	
	// private storage
	private Preferences preferences;
	
	//-----------------------------------------------------------------------
	// constructor
	public SavedGameData(String ID) {
		// The preferences name includes ID, so each ID gets its own storage.
		this.ID = ID;
		
		// take ref to private storage
		this.preferences = Gdx.app.getPreferences("SAVED_DATA_"+ID);
		
		// init HashStorage
		this.sharedData  = new Hashtable<String, Object>();
		// syncSharedData is the snapshot that save() writes and load() fills. sharedData is the
		// working table handed to objects. sync_in and sync_out copy between the two.
		this.syncSharedData = new Hashtable<String, Object>();
	}
	
	//-----------------------------------------------------------------------
	// ID getter
	public String getID() {
		return ID;
	}
	
	//-----------------------------------------------------------------------
	// add object to synchronization list
	public boolean addObject(ISaveableObject object) {
		// Duplicates are kept, so an object added twice is synced twice.
		return savedObjectList.add(object);
	}

	//-----------------------------------------------------------------------
	// remove extended ISaveableObject
	public boolean removeObject(ISaveableObject object) {
		return savedObjectList.remove(object);
	}
	
	//-----------------------------------------------------------------------
	// clear synchronization data list
	public void clearSyncList() {
		savedObjectList.clear();
	}
	
	//-----------------------------------------------------------------------
	// shared data getter
	public Hashtable<String, Object> getSharedData() {
		return sharedData;
	}
	
	//-----------------------------------------------------------------------
	// sync with shared data storage
	// NOTE:   sync external objects with this shared data
	// USECASE: sync_in -> (save -> clear -> load) -> sync_out
	public void sync_in() {
		// sync_in triggered in external object (use into external obj)
		for (ISaveableObject obj : savedObjectList) {
			// sharedData is not cleared first, so keys from earlier syncs stay unless overwritten.
			// The copy below is shallow.
			obj.sync_in(sharedData);
		}
		
		// also copy to local data
		syncSharedData.clear();
		Enumeration<String> keyEnum = sharedData.keys();
		while (keyEnum.hasMoreElements()) {
			String key = keyEnum.nextElement();
			syncSharedData.put(key, sharedData.get(key));
		}
	}
	
	//-----------------------------------------------------------------------
	// sync with shared data storage
	// NOTE:   sync shared storage with external object = restore of objects states
	// USECASE: (load) -> sync_out
	public void sync_out() {
		// coping local data to sharedData
		sharedData.clear();
		Enumeration<String> keyEnum = syncSharedData.keys();
		while (keyEnum.hasMoreElements()) {
			String key = keyEnum.nextElement();
			sharedData.put(key, syncSharedData.get(key));
		}
		
		// sync_out triggered in external object (use into external obj)
		for (ISaveableObject obj : savedObjectList) {
			// Objects read after the copy, so they see exactly what load() put in the snapshot.
			obj.sync_out(sharedData);
		}
	}
	
	//-----------------------------------------------------------------------
	// save data to disk
	public void save() {
		if (preferences == null) return;
		
		// Each saved key is listed in META-INFO as key::T plus a newline; an Integer under "score"
		// adds "score::I". load() reads only listed keys, and keys from older saves stay stored
		// but unlisted. With nothing saved, META-INFO keeps its previous value.
		Enumeration<String> keyEnum = syncSharedData.keys();
		
		String keyList = "";
		
		while (keyEnum.hasMoreElements()) {
			String key = keyEnum.nextElement();
			
			char type = 0;
			
			try {
				Object obj = syncSharedData.get(key);
				if (obj instanceof Integer) {
					preferences.putInteger(key, (Integer)obj);
					type = 'I';
				} else if (obj instanceof Float) {
					preferences.putFloat(key, (Float)obj);
					type = 'F';
				} else if (obj instanceof Long) {
					preferences.putLong(key, (Long)obj);
					type = 'L';
				} else if (obj instanceof Boolean) {
					preferences.putBoolean(key, (Boolean)obj);
					type = 'B';
				} else if (obj instanceof String) {
					preferences.putString(key, (String)obj);
					type = 'S';
				}
				
				// Values of other types leave type at 0 and are skipped without a message.
				if (type != 0) {
					keyList += key+"::"+type+"\n";
				}
			} catch (Exception e) {
				Gdx.app.debug("SaveData["+this.ID+"]", "Can not save data with key \""+key+"\" and type \""+type+"\"");
			}
		}
		
		// save meta info
		if (keyList != "")
			preferences.putString("META-INFO", keyList);
		
		// save to FS
		preferences.flush();
	}
	

	//-----------------------------------------------------------------------
	// clear game save data
	public void clear() {
		// Removes every key, META-INFO included, so isCanLoad() then returns false. The in-memory
		// tables are not touched.
		preferences.clear();
		preferences.flush();
	}
	
	//-----------------------------------------------------------------------
	// if save game is exists
	public boolean isCanLoad() {
		if (!preferences.contains("META-INFO") || preferences.getString("META-INFO") == "")
			return false;
		else 
			return true;
	}
	
	//-----------------------------------------------------------------------
	// load game from HDD
	public void load() {
		if (preferences == null) return;
		
		syncSharedData.clear();
		
		// An absent or empty META-INFO splits into one empty line, which is logged as unparsable.
		// The key is the first "::" part and the type is the first letter of the last part, so a
		// key containing "::" is cut short.
		String keyList[] = preferences.getString("META-INFO", "").split("\n");
		
		for (int i = 0; i < keyList.length; i++) {
			String MetaInfo[] = keyList[i].split("::");
			
			try {
				if (MetaInfo.length >= 2) {
					String key = MetaInfo[0];
					char type = MetaInfo[MetaInfo.length - 1].charAt(0);
					
					Object value = null;
					
					switch (type) {
					case 'I':
						// A listed key missing from the preferences loads as 0, 0.0, false or an
						// empty string.
						value = new Integer(preferences.getInteger(key, 0));
						break;
					case 'F':
						value = new Float(preferences.getFloat(key, 0.0f));
						break;
					case 'L':
						value = new Long(preferences.getLong(key, 0));
						break;
					case 'B':
						value = new Boolean(preferences.getBoolean(key, false));
						break;
					case 'S':
						value = preferences.getString(key, "");
						break;
					default:
						break;
					}
					
					if (value != null) syncSharedData.put(key, value); 
					else Gdx.app.debug("SaveData["+this.ID+"]", "Can not load data with key \""+key+"\" and type \""+type+"\"");
				} else {
					Gdx.app.debug("SaveData["+this.ID+"]", "Can not parse META-INFO");
				}
			} catch (Exception e) {
				Gdx.app.debug("SaveData["+this.ID+"]", "Can not load data. Reason: " + e.getLocalizedMessage());
			}
		}
	}
	
	//-----------------------------------------------------------------------
	// just for facility (load then sync with objects)
	public void syncLoad() {
		// Order matters: sync_out hands objects what load() just read.
		load();
		sync_out();
	}
	
	//-----------------------------------------------------------------------
	// just for facility (sync with objects then save)
	public void syncSave() {
		// Order matters: save() writes the snapshot that sync_in just took.
		sync_in();
		save();
	}
	
}
// end of class SavedGameData
