package com.quavoto.woe.system;

import com.badlogic.gdx.physics.box2d.Body;
import com.quavoto.woe.objects.Enemy;

import java.util.Hashtable;

/**
 * Base AI behaviour. Each instance registers itself in a static table by ID, and the hooks below
 * do nothing unless overridden. The shared data tables are also static, so they live until
 * removed.
 */
public class ObjectAIModel {
	// model list
	private static Hashtable<String, ObjectAIModel> aiModelTable = new Hashtable<String, ObjectAIModel>();
	
	// shared data
	private static Hashtable<Object, Hashtable<String, Object>> aiSharedStorage = new Hashtable<Object, Hashtable<String, Object>>(); 
	
	//-----------------------------------------------------------------------
	// register model by ID
	public ObjectAIModel(String ID) {
		// A later model with the same ID replaces the earlier one. Hashtable rejects a null ID
		// with a NullPointerException.
		aiModelTable.put(ID, this);
	}
	
	//-----------------------------------------------------------------------
	// get AI model by ID
	public static ObjectAIModel get(String ID) {
		return aiModelTable.get(ID);
	}
	
	//-----------------------------------------------------------------------
	// get shared storage for some object
	public static Hashtable<String, Object> getSharedData(Object object) {
		// Created on first request and returned live, so changes are seen by every caller holding
		// it. Keyed by the object's equals and hashCode; a null object is not allowed.
		Hashtable<String, Object> hTable = aiSharedStorage.get(object);
		
		if (hTable == null) {
			hTable = new Hashtable<String, Object>();
			aiSharedStorage.put(object, hTable);
		}
		
		return hTable;
	}
	
	//-----------------------------------------------------------------------
	// remove shared storage for some object
	public static void removeSharedData(Object object) {
		Hashtable<String, Object> hTable = aiSharedStorage.get(object);
		// Cleared after removal, so anyone still holding the table sees it empty.
		aiSharedStorage.remove(object);
		if (hTable != null) {
			hTable.clear();
		}
	}
	
	//-----------------------------------------------------------------------
	//-----------------------------------------------------------------------
	// operation functions
	//-----------------------------------------------------------------------
	public void step(Enemy object, Body body, float dt) {
		// NOTE: Possible will override :)
	}
	
	//NOTE: object->model
	public void set(Enemy object, Body body) {
		// NOTE: Possible will override :)
	}
	
	//NOTE: model->object
	public void unset(Enemy object, Body body) {
		// NOTE: Possible will override :)
	}
	
	//NOTE: death enemy object from external event
	public void death(Enemy object, Body body) {
		// NOTE: Possible will override :)
	}
	
	//-----------------------------------------------------------------------
}
// end of class ObjectAIModel
