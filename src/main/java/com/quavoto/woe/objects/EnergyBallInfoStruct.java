/*
 * Holds the settings for one ball type; each constructed instance registers itself by ID in a
 * static table, replacing any earlier entry with that ID, and get and getAll read from that table.
 * sync_in writes the seven float stats to a shared map under "ID.Field" keys, and sync_out reads
 * them back; ID, color and IsGhost are not saved.
 */
package com.quavoto.woe.objects;

import com.badlogic.gdx.graphics.Color;
import com.quavoto.woe.system.SavedGameData;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class EnergyBallInfoStruct implements SavedGameData.ISaveableObject{
	/**
	 * getAll returns entries in the Hashtable's enumeration order, not in the order they were
	 * created.
	 */
	private static Hashtable<String,EnergyBallInfoStruct> energyBallInfoTable=new Hashtable<String,EnergyBallInfoStruct>();
	public String ID="default";
	public Color	color=Color.WHITE;
	public float 	Size=1,
					MaxLifeTime=20,
					EnergyRequired=50,
					MaxRadius=150,
					Power=10,
					Damage=5,
					Radius=0;
	public boolean IsGhost=false;
	public void sync_in(Hashtable<String, Object> sharedData) {
		sharedData.put(ID+".Size", Size);
		sharedData.put(ID+".MaxLifeTime", MaxLifeTime);
		sharedData.put(ID+".EnergyRequired", EnergyRequired);
		sharedData.put(ID+".MaxRadius", MaxRadius);
		sharedData.put(ID+".Power", Power);
		sharedData.put(ID+".Damage", Damage);
		sharedData.put(ID+".Radius", Radius);
	}
	public void sync_out(Hashtable<String, Object> sharedData) {
		// Each value is cast to Float; a missing key unboxes null and throws, ending the reads.
		// Example: with no ".Power" key, Size through MaxRadius update and the remaining three
		// fields keep their values.
		try{
			Size=(Float)sharedData.get(ID+".Size");
			MaxLifeTime=(Float)sharedData.get(ID+".MaxLifeTime");
			EnergyRequired=(Float)sharedData.get(ID+".EnergyRequired");
			MaxRadius=(Float)sharedData.get(ID+".MaxRadius");
			Power=(Float)sharedData.get(ID+".Power");
			Damage=(Float)sharedData.get(ID+".Damage");
			Radius=(Float)sharedData.get(ID+".Radius");
		}catch(Exception err){}
	}
	public EnergyBallInfoStruct(String ID,Color color,float Size,float Radius,float MaxLifeTime,float EnergyRequired,float MaxRadius,float Power,float Damage,boolean IsGhost)
	{
		this.ID=ID;
		this.color=color;
		this.Size=Size;
		this.Radius=Radius;
		this.MaxLifeTime=MaxLifeTime;
		this.EnergyRequired=EnergyRequired;
		this.MaxRadius=MaxRadius;
		this.Power=Power;
		this.Damage=Damage;
		this.IsGhost=IsGhost;
		energyBallInfoTable.put(ID, this);
	}
	public static List<EnergyBallInfoStruct> getAll()
	{
		List<EnergyBallInfoStruct> list=new ArrayList<EnergyBallInfoStruct>();
		for(Enumeration<EnergyBallInfoStruct> e=energyBallInfoTable.elements();e.hasMoreElements();){
			list.add(e.nextElement());
		}
		return list;
	}
	public static EnergyBallInfoStruct get(String ID)
	{
		return energyBallInfoTable.get(ID);
	}
}
