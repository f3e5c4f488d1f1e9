/*
 * Builds the game's startup asset list: the constructor calls the inherited FontLoad, TextureLoad,
 * AnimationLoad and SoundLoad methods, then adds LoadAction objects to the inherited loadActions
 * list for the energy-ball table, the enemy table and the AI models. A queued action does its work
 * only when its doAction is called, so the structs and AI objects are created later than the
 * constructor's direct load calls. The two static Reload methods build the same table actions and
 * run them at once, outside the queue. Several string keys used here, such as "Enemy.Robot" or the
 * tile names "default" and "frost", are the same strings later passed to the info struct
 * constructors.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.quavoto.woe.ai.AttackAI;
import com.quavoto.woe.ai.LinerWalkAI;
import com.quavoto.woe.ai.SearchPathWalkingAI;
import com.quavoto.woe.ai.WalkingAI;
import com.quavoto.woe.managers.AnimationManager;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.objects.EnergyBallInfoStruct;
import com.quavoto.woe.uipage.UIStyles;

public class Loader extends BaseLoader {
    
    /**
     * Creates the four energy-ball structs, whose first arguments "default", "frost", "explode"
     * and "ion" match the tile names given to the "EnergyBall" sheet in the constructor. It holds
     * no state, so every instance does the same work; EnergyBallDataTableLoad queues one and
     * ReloadEnergyBallTable runs one directly.
     */
    private static class EnergyBallDataLoadAction implements LoadAction{
        
        public EnergyBallDataLoadAction(){
        
        }
        
        public void doAction() {
            Gdx.app.debug("Loader", "Loading energy ball info struct table");
            EnergyBallInfoStruct defaultBall = new EnergyBallInfoStruct("default", Color.YELLOW,1.0f,0,20,30,150,10,10,false);
            EnergyBallInfoStruct frostBall = new EnergyBallInfoStruct("frost",Color.BLUE,0.8f,0,20,10,100,3,5,false);
            // Only the "explode" ball passes a non-zero fourth argument (250), and only the "ion"
            // ball passes true as its last argument.
            EnergyBallInfoStruct splashBall = new EnergyBallInfoStruct("explode",Color.RED,1.2f,250,20,100,150,10,13,false);
            EnergyBallInfoStruct ionEffectBall  = new EnergyBallInfoStruct("ion", Color.CYAN, 0.8f, 0,20,150,120,3.5f,0, true);
        }
    }

    /**
     * Builds the enemy struct table; the third argument of each entry is a texture key passed to
     * TextureLoad in the constructor, for example "Enemy.HardTank", "Bullet.RobotRocket" for the
     * rocket and "Aim.Point" for the energy wall. EnemyDataTableLoad queues it and
     * ReloadEnemyInfoTable runs it directly.
     */
    private static class EnemyDataLoadAction implements LoadAction{

        public EnemyDataLoadAction(){
        
        }

        public void doAction() {
            Gdx.app.debug("Loader", "Loading enemy info struct table");
            EnemyInfoStruct robot = new EnemyInfoStruct("Robot","Robot", "Enemy.Robot",10,10,0,0,500,3.5f,80,50,90,false,false);
            // The "Robot.Rocket" and "Mortire.Bomb" entries are the only ones that pass true for
            // both final flags.
            EnemyInfoStruct attackRobo = new EnemyInfoStruct("Robot.Rocket","Robot rocket","Bullet.RobotRocket",0,0,8,10,40,100,10, 200,0,true,true);
            EnemyInfoStruct hardTank = new EnemyInfoStruct("HardTank","Hard Tank","Enemy.HardTank",50,35,60,80,600,7.5f,800,20,90,false,false);
            EnemyInfoStruct flyBird = new EnemyInfoStruct("FlyBird","Fly Bird","Enemy.FlyBird",5000,300,75,85,600,5,2000,40, 30,false,false);
            EnemyInfoStruct energyRober =new EnemyInfoStruct("EnergyRober","Energy Rober","Enemy.EnergyRobber",5,2,0,0,80,5,10,150,30,true,false);
            // DropPercent is set after construction, so in this method only the energy robber gets
            // 0.05f; the other entries keep whatever their constructor sets.
            energyRober.DropPercent = 0.05f;
            EnemyInfoStruct mortire =new EnemyInfoStruct("Mortire","Mortire","Enemy.Mortire",50,20,0,0,900,15,1000, 30, 10,true, false);
            EnemyInfoStruct mortireBomb = new EnemyInfoStruct("Mortire.Bomb","Mortire bomb","Enemy.Mortire.Bomb",0,0,220,300,20,100,10,200,0,true,true);
            // The energy wall repeats the fly bird's numeric and flag arguments exactly, differing
            // only in its ID, display name and the "Aim.Point" texture key.
            EnemyInfoStruct energyWall = new EnemyInfoStruct("EnergyWall","Energy wall","Aim.Point",5000,300,75,85,600,5,2000,40, 30,false,false);
        }
    }
    
    /**
     * Queues an anonymous action that creates one instance of each of the four AI classes; nothing
     * is created until that queued action is run.
     */
    public void AIModelLoad(){
        
        loadActions.add(new LoadAction() {
            public void doAction() {  
                //AI model data
                AttackAI attackRobotAI = new AttackAI();
                WalkingAI walkRobotAI = new WalkingAI();
                SearchPathWalkingAI searchMoveAI = new SearchPathWalkingAI();
                LinerWalkAI linerWalkAI =  new LinerWalkAI();
            }
        });
    }

    /**
     * Queues the action instead of running it; ReloadEnergyBallTable is the path that runs it
     * immediately.
     */
    public void EnergyBallDataTableLoad(){
        loadActions.add(new EnergyBallDataLoadAction());
    }

    public void EnemyDataTableLoad(){
        loadActions.add(new EnemyDataLoadAction());
    }
    
    /**
     * Builds a fresh action and runs it at once, bypassing loadActions; being static, it needs no
     * Loader instance.
     */
    public static void ReloadEnergyBallTable(){
        LoadAction action = new EnergyBallDataLoadAction();
        action.doAction();
    }
    
    public static void ReloadEnemyInfoTable(){
        LoadAction action = new EnemyDataLoadAction();
        action.doAction();
    }
    
    /**
     * Order matters for the queued explosion animation below: the "Misc.EnergyBallExplode" key is
     * passed to TextureLoad before the action that reads it is queued. The table and AI actions
     * are queued last, after every direct load call.
     */
    public Loader(){
        FontLoad("Consolas","data/Fonts/Consolas.fnt","data/Fonts/Consolas_0.png");
        // In mobile view "Consolas.Small" is loaded from the same files as "Consolas", so both
        // keys use the regular-size font; otherwise it gets the separate small font files.
        if(UIStyles.isMobileView()){
            FontLoad("Consolas.Small","data/Fonts/Consolas.fnt",
                                            "data/Fonts/Consolas_0.png");
        }
        else{
            FontLoad("Consolas.Small","data/Fonts/Consolas_small.fnt",
                                            "data/Fonts/Consolas_small_0.png");
        }
        //Logo textures
        TextureLoad("Logo.QuavoTo","data/Logo/InfDream_Logo_pow2.png");
        TextureLoad("Logo.libgdx","data/Logo/libgdx.png");
        TextureLoad("Logo.xgm","data/Logo/XGM_v6_CS2.png");
        //help pages
        TextureLoad("Help.Page1","data/Help/Help_page1.png");
        TextureLoad("Help.Page2", "data/Help/Help_page2.png");
        
        TextureLoad("Ground","data/NewGround.png",0,0,1366,768);
        TextureLoad("UserTower","data/Tower_Base.png");
        TextureLoad("Aim.Point","data/aim_point.png");
        //Energy ball textures
        TextureLoad("Misc.EnergyBallExplode","data/EnergyBallExplode.png");
        TextureLoad("EnergyBall", "data/EnergyBall.png");
        // The "EnergyBall" key is passed twice: once with a single image, once with a 32 by 32
        // tile sheet whose names are the four energy-ball names used in EnergyBallDataLoadAction.
        TextureLoad("EnergyBall", new String[]{"default","frost","explode","ion"}, "data/EnergyBallTile.png",32,32);
        //different kind of items
        TextureLoad("Items",new String[]{"HP+", "EP+", "EC+", "HC+", "Aim", "BattleEP", "BattleHP", "DamageBoost", "Exp","BuyMoney",
                    "MoneyBoost","ExpBoost"}, "data/Items.png" ,64, 64);
        //UI textures
        TextureLoad("UI.StatusBar.border","data/UI/round_border.png");
        TextureLoad("UI.StatusBar.energy","data/UI/energy_bar.png");
        TextureLoad("UI.StatusBar.life","data/UI/life_bar.png");
        TextureLoad("UI.btn_bcg", new String[] {"normal","select","disable"}, "data/UI/UIIconButton.png", 32, 32);
        TextureLoad("UI.button", new String[] {"normal","press"}, "data/UI/UITextureButton.png", 512, 64);
        TextureLoad("UI.ListBox", new String[] {"bcg", "item_bcg","item_bcg_selected"}, "data/UI/ListBoxStyle.png", 128, 32);
        TextureLoad("UI.Panel.Background","data/UI/UIPanelStyle.png", 64, 64);
        // The slider knob and background both come from SliderStyle.png; the background call's
        // first number, 21, equals the knob's first number.
        TextureLoad("UI.Slider.Knob","data/UI/SliderStyle.png", 21, 32);
        TextureLoad("UI.Slider.Background","data/UI/SliderStyle.png", 21, 0, 36, 32);
        TextureLoad("UI.EnemyStatusBar.border","data/UI/EnemyHealthBarBorder.png");
        TextureLoad("UI.EnemyStatusBar.life","data/UI/EnemyHealthBar.png");
        TextureLoad("UI.Icon",new String[]{"Money","Cookie","Sound.4", "Sound.3", "Sound.2", "Sound.1", "Sound.0", "Plus", "Minus"},
                                                     "data/UI/UIIcons.png", 32, 32);
        //Main menu background texture
        TextureLoad("UI.MainMenu","data/MainMenu.png",0, 0, 1600, 1000);
        
        //Enemy textures
        TextureLoad("Enemy.Robot", "data/Animation/cab.png", 0, 0, 96, 96);
        TextureLoad("Enemy.HardTank","data/HardTank_Root.png");
        TextureLoad("Enemy.HardTank.Tower","data/HardTank_Tower.png", 0, 0, 94, 51);
        TextureLoad("Enemy.HardTank.Ray","data/HardTank_Ray.png", 0, 0, 700, 107);
        TextureLoad("Enemy.EnergyRobber","data/Animation/Robber/1.png");
        TextureLoad("Enemy.FlyBird","data/FlyBird.png", 203,336);
        TextureLoad("Enemy.FlyBird.Rotor","data/FlyBird.png",0,454,58,58);
        TextureLoad("Enemy.Mortire","data/Mortire.png", 172, 85 );
        TextureLoad("Enemy.Mortire.Bomb","data/Mortire.png",0,85, 144,36);
        TextureLoad("Enemy.EnergyWall","data/EnergyWall.png");
        //Bullets textures
        TextureLoad("Bullet.RobotRocket", "data/RobotRocket.png");
        //Animations
        loadActions.add(new LoadAction() {
            public void doAction() {
                // TextureManager.getTexture runs only when this action runs, not during the
                // constructor; the animation group is stored under "EnergyBallExplode", a
                // different key from the texture key it reads.
                AnimationSpriteGroup explodeAnim = new AnimationSpriteGroup(
                                                        TextureManager.getTexture("Misc.EnergyBallExplode"),
                                                        128,
                                                        128);
                explodeAnim.add("Stand", 0.125f,0,new int[]{0,1,2,3,4,5,6,7});
                AnimationManager.add("EnergyBallExplode",explodeAnim);
            }
        });
        AnimationLoad("data/Animation/Misc.xml");
        AnimationLoad("data/Animation/Robot.xml");
        AnimationLoad("data/Animation/EnergyRobber.xml");
        //Sounds
        //Turret sound
        SoundLoad("Explode", "data/Sound/explode_1.wav");
        SoundLoad("EnergyBall.Bounce", "data/Sound/energy_bounce1.wav");
        SoundLoad("EnergyBall.Bounce", "data/Sound/energy_bounce2.wav");
        SoundLoad("EnergyBall.Disintegrate", "data/Sound/energy_disintegrate4.wav");
        SoundLoad("EnergyBall.Disintegrate", "data/Sound/energy_disintegrate5.wav");
        SoundLoad("EnergyBall.Bounce", "data/Sound/energy_bounce1.wav");
        SoundLoad("EnergyBall.Bounce", "data/Sound/energy_bounce2.wav");
        SoundLoad("Rocket.Launch", "data/Sound/grenade_launcher1.wav");
        SoundLoad("Rocket.Explode", "data/Sound/explode3.wav");
        SoundLoad("Rocket.Explode", "data/Sound/explode4.wav");
        SoundLoad("Rocket.Explode", "data/Sound/explode5.wav");

        SoundLoad("EnergyBall.Hold", "data/Sound/hold_loop.wav");
        SoundLoad("EnergyBall.Launch", "data/Sound/energy_sing_flyby1.wav");
        SoundLoad("EnergyBall.Launch", "data/Sound/energy_sing_flyby2.wav");
        SoundLoad("EnergyBall.Loop","data/Sound/energy_sing_loop4.wav");
        //HardTank sound
        SoundLoad("HardTank.Attack", "data/Sound/superphys_launch1.wav");
        SoundLoad("HardTank.Attack", "data/Sound/superphys_launch2.wav");
        SoundLoad("HardTank.Attack", "data/Sound/superphys_launch3.wav");
        SoundLoad("HardTank.Attack", "data/Sound/superphys_launch4.wav");
        //FlyBird sound
        SoundLoad("FlyBird.Reload","data/Sound/aheli_charge_up.wav");
        SoundLoad("FlyBird.Attack","data/Sound/aheli_weapon_fire_loop3.wav");
        SoundLoad("FlyBird.Crash","data/Sound/metal_box_break1.wav");
        SoundLoad("FlyBird.Crash","data/Sound/metal_box_break2.wav");
        SoundLoad("FlyBird.MoveLoop","data/Sound/aheli_rotor_loop1.wav");
        SoundLoad("FlyBird.CrashAlert","data/Sound/aheli_damaged_alarm1.wav");
        //UI sound
        SoundLoad("Button.Click", "data/Sound/buttonclick.wav");
        //Sound with out loop
        SoundLoad("Items.EP+", "data/Sound/battery_pickup.wav");
        SoundLoad("EnergyRestored", "data/Sound/suitchargeok1.wav");
        SoundLoad("Items.pickup","data/Sound/ammo_pickup.wav");
        SoundLoad("Items.HP+","data/Sound/medshot4.wav");

        //Data tables
        EnergyBallDataTableLoad();
        EnemyDataTableLoad();
        
        //AI models
        AIModelLoad();
        
    }
}
