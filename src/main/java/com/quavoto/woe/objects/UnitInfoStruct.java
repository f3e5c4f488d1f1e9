/*
 * Mutable holder of a unit's attack, movement and life settings with fixed defaults; Copy yields
 * an independent instance.
 */
package com.quavoto.woe.objects;

public class UnitInfoStruct {

	public float AttackDamageMin = 10;
	public float AttackDamageMax = 10;
	public float AttackRadius = 100;
	public int AttackCount = 1;
	public float AttackSingleTime = 0;
	public float AttackSpeed = 1;
	public float AttackAngle = 90;
	public boolean IgnoreAttackAngle = false;
	public boolean CanAttack = true;
	public float Speed = 100;
	public float RotationSpeed = 180;
	public float MaxLife = 100;
	public boolean Invulnerable = false;
	
	/**
	 * Copies every field.
	 */
	public UnitInfoStruct Copy() {
		// All fields are primitives, so the copy shares no state with the original; a field added
		// to the class must also be assigned here or the copy keeps its default.
		UnitInfoStruct p_Struct = new UnitInfoStruct();
		// ~Attack
		p_Struct.AttackAngle = this.AttackAngle;
		p_Struct.AttackCount = this.AttackCount;
		p_Struct.AttackDamageMax = this.AttackDamageMax;
		p_Struct.AttackDamageMin = this.AttackDamageMin;
		p_Struct.AttackRadius = this.AttackRadius;
		p_Struct.AttackSingleTime = this.AttackSingleTime;
		p_Struct.AttackSpeed = this.AttackSpeed;
		p_Struct.IgnoreAttackAngle = this.IgnoreAttackAngle;
		p_Struct.CanAttack = this.CanAttack;
		// \Attack
		p_Struct.MaxLife = this.MaxLife;
		p_Struct.RotationSpeed = this.RotationSpeed;
		p_Struct.Speed = this.Speed;
		p_Struct.Invulnerable = this.Invulnerable;
		return p_Struct;
	}
}
