package com.quavoto.woe.objects;

import java.util.Hashtable;

/**
 * Static information
 */
public class EnemyInfoStruct
{
    /**
     * Enemy id
     */
    public String ID;
    /**
     * Enemy name
     */
    public String Name;

    /**
     * Enemy texture
     */
    public String TextureID;

    /**
     * Percent of drop item
     */
    public float DropPercent = 1;

    /**
     * Experience for killing Enemy
     */
    public int ExpReward = 1;

    /**
     * Score reward for killing Enemy
     */
    public int Cost = 0;

    /**
     * Unit information
     */
    public UnitInfoStruct uInfo;

    /**
     * Create new EnemyInfoStruct
     *
     * @param ID
     * @param Name
     * @param TextureID
     * @param ExpReward
     * @param Cost
     * @param AttackDamageMin
     * @param AttackDamageMax
     * @param AttackRadius
     * @param AttackSpeed
     * @param MaxLife
     * @param Speed
     * @param AttackAngle
     * @param IgnoreAttackAngle
     * @param Invulnerable
     */
    public EnemyInfoStruct(
            String ID,
            String Name,
            String TextureID,
            int ExpReward,
            int Cost,
            float AttackDamageMin,
            float AttackDamageMax,
            float AttackRadius,
            float AttackSpeed,
            float MaxLife,
            float Speed,
            float AttackAngle,
            boolean IgnoreAttackAngle,
            boolean Invulnerable
    )
    {
        // uInfo must exist before the assignments below write into it.
        uInfo = new UnitInfoStruct();

        this.ID = ID;
        this.Name = Name;
        this.TextureID = TextureID;
        // DropPercent is not a parameter; it stays 1 unless set after construction.
        this.Cost = Cost;
        this.ExpReward = ExpReward;
        this.uInfo.AttackDamageMin = AttackDamageMin;
        this.uInfo.AttackDamageMax = AttackDamageMax;
        this.uInfo.AttackRadius = AttackRadius;
        this.uInfo.AttackSpeed = AttackSpeed;
        this.uInfo.AttackAngle = AttackAngle;
        this.uInfo.IgnoreAttackAngle = IgnoreAttackAngle;
        this.uInfo.Speed = Speed;
        this.uInfo.MaxLife = MaxLife;
        this.uInfo.Invulnerable = Invulnerable;

        // Each new instance registers itself. A repeated ID replaces the earlier entry, and a null
        // ID makes Hashtable throw NullPointerException.
        enemyInfoTable.put(this.ID, this);
    }

    private static Hashtable<String, EnemyInfoStruct> enemyInfoTable = new Hashtable<String, EnemyInfoStruct>();

    public static EnemyInfoStruct get(String ID)
    {
        // An unknown ID gives null; a null ID throws NullPointerException.
        return enemyInfoTable.get(ID);
    }
}
