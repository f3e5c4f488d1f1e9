/*
 * Implements the player's tower as a stage actor that holds life, energy and experience, fires
 * energy balls and builds its own on-screen controls. The constructor calls initUI, which creates
 * the status bars, kit buttons, level label and energy-ball hotkey buttons, wires their touch,
 * scroll and key listeners and adds them to GameClass.UILayout; remove takes them down again. Each
 * onTick refreshes the bars, handles death, spawns a new ball after the cooldown when energy
 * allows, and regenerates energy and life. Experience follows a cumulative level curve that awards
 * upgrade points and cookies, and sync_in/sync_out copy the persistent stats to and from a shared
 * hashtable.
 */
package com.quavoto.woe.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.quavoto.woe.EnergyBalls.EnergyBallFactory;
import com.quavoto.woe.UI.UIExtLabel;
import com.quavoto.woe.UI.UIImageButton;
import com.quavoto.woe.UI.UIStatusBar;
import com.quavoto.woe.WrathOfEnergyGameClass;
import com.quavoto.woe.managers.SoundManager;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.system.BuffList;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.system.IBuffable;
import com.quavoto.woe.system.LocaleStrings;
import com.quavoto.woe.system.MathEx;
import com.quavoto.woe.system.MusicController;
import com.quavoto.woe.system.SavedGameData;
import com.quavoto.woe.uipage.GameUI;
import com.quavoto.woe.uipage.TowerMenu;
import com.quavoto.woe.uipage.UIStyles;
import com.quavoto.woe.uipage.WaveDelayMenu;

import java.util.ArrayList;
import java.util.Hashtable;

public class UserTower extends GameActor implements IBuffable, SavedGameData.ISaveableObject
{
    /**
     * Returned by getBuffList for the IBuffable contract; no other code in this class reads it.
     */
    private BuffList buffList = new BuffList();
    private UIStatusBar energyStatusBar;
    private UIStatusBar lifeStatusBar;
    private UIStatusBar expStatusBar;
    /**
     * Energy-ball selector buttons in slot order: index i answers key '1'+i, scroll steps move
     * along this list, and each button's UserData holds the key passed to
     * EnergyBallInfoStruct.get.
     */
    private ArrayList<UIImageButton> hotKeyList = new ArrayList<UIImageButton>();
    private Label lblTowerLevel;
    private UIImageButton btnLifeHelp;
    private Label lblLifeHelp;
    private UIImageButton btnEnergyHelp;
    private Label lblEnergyHelp;

    /**
     * Posted to the render thread about five seconds after death, or later if the last shot is
     * still on stage; if left null, only the game-over label is shown.
     */
    public Runnable deathHandler = null;

    /**
     * The ball spawned by this tower and still tracked by it; while non-null no new ball is
     * spawned, and onTick drops it once its parentTower becomes null.
     */
    private EnergyBall currentEnergyBall = null;
    /**
     * Ball type used by the next spawn; replaced only through changeEnergyBall, which compares by
     * reference.
     */
    private EnergyBallInfoStruct energyBallInfoStruct;
    private float Energy = 0;
    private float Life = 0;
    private float Exp = 0;
    /**
     * Rebuilt from Exp through ExpToLevel rather than saved; 1 for zero experience.
     */
    private int level = 1;
    private int upgradePoints = 0;
    private int lifeHelpCount = 0;
    private int energyHelpCount = 0;

    /**
     * MaxEnergy and MaxLife also bound setEnergy, setLife and the status bar ranges, and all of
     * these except CooldownTime and Time go into saves.
     */
    public float MaxEnergy = 350.0f;
    public float EnergyRegeneration = 25f;
    public float MaxLife = 500.0f;
    public float LifeRegeneration = 5.0f;
    public float AimRadius = 200.0f;
    public float CooldownTime = 0.25f;
    /**
     * Seconds until the next spawn attempt; reset to CooldownTime after each attempt and to 0 when
     * the ball type changes.
     */
    public float Time = 0.0f;

    /**
     * Returns the first level whose cumulative threshold from NeedExpToLevel is greater than Exp,
     * so Exp 0 or any negative Exp gives 1. With thresholds 100, 219 and 391.8, Exp 250 passes
     * levels 1 and 2 and returns 3. Thresholds grow without bound, so the loop ends for any finite
     * Exp; each threshold is recomputed from the start, so cost rises quadratically with level.
     */
    public static int ExpToLevel(float Exp)
    {
        float last = 0.0f;
        int lvl = 1;
        while (true)
        {
            last = NeedExpToLevel(lvl);
            if (Exp < last)
            {
                break;
            }
            lvl++;
        }
        return lvl;
    }

    /**
     * Cumulative experience needed to leave level lvl: 0 for lvl 0 or below, 100 for lvl 1, then
     * each further step multiplies by 1.2 and adds 30*(i+1)+9. Level 2 is 100*1.2+90+9 = 219 and
     * level 3 is 219*1.2+120+9 = 391.8; the experience bar uses the values for level-1 and level
     * as its range.
     */
    public static float NeedExpToLevel(int lvl)
    {
        float NeedHeroXP = 100.0f;
        float PrevFactor = 1.2f;
        float LevelFactor = 30;
        float ConstantFactor = 9;
        int i = 2;
        float lastExp = NeedHeroXP;

        if (lvl <= 0)
        {
            return 0;
        }
        else if (lvl == 1)
        {
            return lastExp;
        }
        else
        {
            for (; i <= lvl; i++)
            {
                lastExp = lastExp * PrevFactor + (LevelFactor * (i + 1)) + ConstantFactor;
            }
            return lastExp;
        }

    }

    /**
     * Writes the persistent stats under fixed keys that sync_out reads back; level, Time and the
     * held ball are not stored, since level is rebuilt from Exp.
     */
    @Override
    public void sync_in(Hashtable<String, Object> sharedData)
    {
        sharedData.put("Energy", Energy);
        sharedData.put("Life", Life);
        sharedData.put("Exp", Exp);
        sharedData.put("MaxEnergy", MaxEnergy);
        sharedData.put("MaxLife", MaxLife);
        sharedData.put("EnergyReg", EnergyRegeneration);
        sharedData.put("LifeReg", LifeRegeneration);
        sharedData.put("LifeHelp", lifeHelpCount);
        sharedData.put("EnergyHelp", energyHelpCount);
        sharedData.put("UpgradePoints", upgradePoints);
        sharedData.put("AimRadius", AimRadius);
    }

    /**
     * Maximums are restored before setEnergy and setLife so their clamping uses the restored
     * limits. Level and the experience bar range are set before setExp, so the stored Exp already
     * lies below MaxValue and level-up rewards are not granted again on load. A missing key or a
     * value of another boxed type throws inside the try, leaving the fields assigned so far
     * changed and the rest as they were.
     */
    @Override
    public void sync_out(Hashtable<String, Object> sharedData)
    {
        try
        {
            MaxEnergy = (float) sharedData.get("MaxEnergy");
            MaxLife = (float) sharedData.get("MaxLife");
            EnergyRegeneration = (float) sharedData.get("EnergyReg");
            LifeRegeneration = (float) sharedData.get("LifeReg");
            setEnergy((float) sharedData.get("Energy"));
            setLife((float) sharedData.get("Life"));
            float exp = (float) sharedData.get("Exp");
            level = UserTower.ExpToLevel(exp);
            expStatusBar.MinValue = UserTower.NeedExpToLevel(level - 1);
            expStatusBar.MaxValue = UserTower.NeedExpToLevel(level);
            setExp(exp);
            setLifeHelpCount((int) sharedData.get("LifeHelp"));
            setEnergyHelpCount((int) sharedData.get("EnergyHelp"));
            upgradePoints = (int) sharedData.get("UpgradePoints");
            AimRadius = (float) sharedData.get("AimRadius");
        } catch (Exception ex) {}
    }

    private Sprite sprite;
    Sprite aimPointSprite;
    /**
     * Starts with full energy and life; position is set before initUI because the status bars are
     * placed relative to getX and getY, and the origin is copied from the sprite so draw can
     * offset by it.
     */
    public UserTower(float x, float y)
    {
        Energy = this.MaxEnergy;
        Life = this.MaxLife;

        // The "default" type matches the first hotkey button, which initUI creates already
        // checked.
        energyBallInfoStruct = EnergyBallInfoStruct.get("default");
        sprite = new Sprite(TextureManager.get("UserTower"));
        aimPointSprite = new Sprite(TextureManager.get("Aim.Point"));
        this.setPosition(x, y);
        this.setOrigin(sprite.getOriginX(), sprite.getOriginY());

        this.initUI();
    }

    @Override
    public BuffList getBuffList() {
        return this.buffList;
    }

    public int getLifeHelpCount()
    {
        return this.lifeHelpCount;
    }
    /**
     * Also rewrites the "x N" label, so it needs initUI to have run; no lower bound is applied
     * here.
     */
    public void setLifeHelpCount(int lifeHelpCount)
    {
        this.lifeHelpCount = lifeHelpCount;
        this.lblLifeHelp.setText("x " + Integer.toString(this.lifeHelpCount));
    }
    /**
     * Takes a signed delta; useRepairKit passes -1 after a kit is spent.
     */
    public void addLifeHelpCount(int lifeHelpCount)
    {
        this.setLifeHelpCount(this.lifeHelpCount + lifeHelpCount);
    }

    public int getEnergyHelpCount()
    {
        return this.energyHelpCount;
    }
    /**
     * Same contract as setLifeHelpCount, for the energy kit label.
     */
    public void setEnergyHelpCount(int energyHelpCount)
    {
        this.energyHelpCount = energyHelpCount;
        this.lblEnergyHelp.setText("x " + Integer.toString(this.energyHelpCount));
    }
    public void addEnergyHelpCount(int energyHelpCount)
    {
        this.setEnergyHelpCount(this.energyHelpCount + energyHelpCount);
    }

    public float getExp()
    {
        return Exp;
    }
    public int getLevel()
    {
        return this.level;
    }
    /**
     * Puts the raw total on the bar and recalculates level only once it reaches the bar's
     * MaxValue. ExpToLevel can skip several levels at once, e.g. from level 1 straight to 3 with
     * Exp 250; the bar range moves to the new level and the whole difference reaches doLevelUp as
     * one delta.
     */
    public void setExp(float Exp)
    {
        this.Exp = Exp;
        this.expStatusBar.Position = this.Exp;

        if (this.expStatusBar.Position >= this.expStatusBar.MaxValue)
        {
            int newLevel = ExpToLevel(this.Exp);
            if (this.level != newLevel)
            {
                int delta = newLevel - this.level;
                this.level = newLevel;
                //лвлап
                this.expStatusBar.MinValue = NeedExpToLevel(this.level - 1);
                this.expStatusBar.MaxValue = NeedExpToLevel(this.level);

                doLevelUp(delta);

                this.lblTowerLevel.setText(LocaleStrings.getString("Game.Level") + ": " + Integer.toString(this.getLevel()));
                // The tower menu is refreshed only while it is visible.
                if (TowerMenu.isShow())
                {
                    TowerMenu.update();
                }
            }
        }
    }
    /**
     * Scales the gain by GameClass.getExpBoost; setExp stores its argument unscaled.
     */
    public void addExp(float Exp)
    {
        this.setExp(this.Exp + Exp * GameClass.getExpBoost());
    }

    public int getUpgradePoints()
    {
        return this.upgradePoints;
    }
    /**
     * Overwrites the count, where addUpgradePoints adds to it; both refresh the tower menu labels
     * and, in mobile view, the wave delay menu.
     */
    public void setUpgradePoints(int up)
    {
        this.upgradePoints = up;
        TowerMenu.update_tower_labels();
        if (UIStyles.isMobileView())
        {
            WaveDelayMenu.update();
        }
    }
    public void addUpgradePoints(int up)
    {
        this.upgradePoints += up;
        TowerMenu.update_tower_labels();
        if (UIStyles.isMobileView())
        {
            WaveDelayMenu.update();
        }
    }

    public float getLife()
    {
        return Life;
    }

    /**
     * Shake strength is chosen from the life fraction before this hit: at 100 of 500 life (0.2)
     * the strongest shake is used, above half life the weakest. Every hit also requests battle
     * music.
     */
    public void damage(float dmg)
    {
        float percent = this.getLife() / this.MaxLife;

        GameClass.music.play(MusicController.MusicType.Battle);

        if (percent <= 0.2f)
        {
            WrathOfEnergyGameClass.instance.cameraShakeStart(1.0f, 0.3f);
        }

        else if (percent <= 0.5f)
        {
            WrathOfEnergyGameClass.instance.cameraShakeStart(0.5f, 0.2f);
        }

        else
        {
            WrathOfEnergyGameClass.instance.cameraShakeStart(0.2f, 0.1f);
        }

        setLife(this.getLife() - dmg);
    }

    /**
     * Clamped to 0..MaxLife and ignored once Life is 0, so a dead tower cannot be healed back.
     */
    public void setLife(float value)
    {
        if (this.isAlive())
        {
            this.Life = MathUtils.clamp(value, 0.0f, this.MaxLife);
        }
    }

    public void addLife(float value)
    {
        this.setLife(this.getLife() + value);
    }

    public float getEnergy()
    {
        return Energy;
    }

    /**
     * Clamped to 0..MaxEnergy and, as with setLife, ignored while the tower is dead.
     */
    public void setEnergy(float value)
    {
        if (this.isAlive())
        {
            this.Energy = MathUtils.clamp(value, 0.0f, this.MaxEnergy);
        }
    }

    public void addEnergy(float value)
    {
        this.setEnergy(this.getEnergy() + value);
    }

    /**
     * Layout constants for the hotkey and kit buttons; field initializers run in order before the
     * constructor body, so btnCellSize is ready when initUI calls updateUI.
     */
    private float btnSize = UIStyles.stdIconSize;
    private float btnSpace = btnSize * 0.15f;
    private float btnCellSize = btnSize + btnSpace;
    private float btnTopPositionY = 700.0f;
    private float btnSidePositionY = 300.0f;
    private float btnSideLeftPositionX = 1360.0f - btnCellSize;
    private float btnTopLeftPositionX = 50.0f;
    private float btnSideRightPositionX = 50.0f;
    private float btnTopRightPositionX = 1360.0f;

    /**
     * Places the hotkey buttons in a top row or a side column depending on GameSettings. Only the
     * top, right-handed layout reverses order: x starts at 1360 minus one cell per button and
     * button i takes slot n-i-1, so with four buttons the first lands at 1360-btnCellSize and the
     * row grows leftward. In side mode the left-handed setting puts the column near the right edge
     * and the right-handed one at x 50.
     */
    public void updateUI()
    {
        float x = 0;
        float y = GameSettings.getHotkeys_Side() ? btnSidePositionY : btnTopPositionY;
        if(GameSettings.isLeftHand())
        {
            x = GameSettings.getHotkeys_Side() ? btnSideLeftPositionX : btnTopLeftPositionX;
        }
        else
        {
            x = GameSettings.getHotkeys_Side() ? btnSideRightPositionX : btnTopRightPositionX - btnCellSize * this.hotKeyList.size();
        }

        // Step between buttons: horizontal for the top row, vertical for the side column.
        float xs = GameSettings.getHotkeys_Side() ? 0.0f : btnCellSize;
        float ys = GameSettings.getHotkeys_Side() ? btnCellSize : 0.0f;

        if(GameSettings.isLeftHand() || GameSettings.getHotkeys_Side())
        {
            for(int i = 0;i < this.hotKeyList.size(); i++)
            {
                this.hotKeyList.get(i).setPosition(x + (i * xs), y + (i * ys));
            }
        }
        else
        {
            for(int i = 0;i < this.hotKeyList.size(); i++)
            {
                this.hotKeyList.get(i).setPosition(x + ((this.hotKeyList.size() - i - 1) * xs), y + ((this.hotKeyList.size() - i - 1) * ys));
            }
        }
        this.lblTowerLevel.setText(LocaleStrings.getString("Game.Level") + ": " + Integer.toString(this.getLevel()));
    }

    /**
     * Heals 400 times (wave count / 20 + 1), clamped by setLife; at wave count 0 that is 400. A
     * kit is spent even when life is already full, since setLife clamps without reporting.
     */
    public void useRepairKit()
    {
        if(this.lifeHelpCount > 0)
        {
            this.setLife(this.getLife() + 400.0f * (GameClass.game_wave_count / 20 + 1));
            addLifeHelpCount(-1);
        }
        else
        {
            GameClass.showHintMessage(LocaleStrings.getString("Game.NotEnoughtLifeHelp"), UIStyles.stdDangerColor);
        }
    }

    /**
     * Same rule as useRepairKit, applied to energy and the energy kit count.
     */
    public void useEnergyKit()
    {
        if(this.energyHelpCount > 0)
        {
            this.setEnergy(this.getEnergy() + 400.0f * (GameClass.game_wave_count / 20 + 1));
            this.addEnergyHelpCount(-1);
        }
        else
        {
            GameClass.showHintMessage(LocaleStrings.getString("Game.NotEnoughtEnergyHelp"), UIStyles.stdDangerColor);
        }
    }

    private void initUI()
    {
        this.lblTowerLevel = new Label("Level: 0", UIStyles.Label);
        this.lblTowerLevel.setText(LocaleStrings.getString("Game.Level") + ": " + Integer.toString(this.getLevel()));
        this.lblTowerLevel.setPosition(500.0f, 40.0f);
        this.expStatusBar = new UIStatusBar(TextureManager.get("UI.EnemyStatusBar.border"), TextureManager.get("UI.EnemyStatusBar.life"), UIStyles.Label);
        this.expStatusBar.Direction = UIStatusBar.UIStatusBarDirection.HLeft;
        this.expStatusBar.setPosition(700.0f, 45f);
        this.expStatusBar.LabelPosition = UIStatusBar.UIStatusBarLabelPosition.Right;
        this.expStatusBar.setScale(2.0f);
        this.expStatusBar.ShowHint = false;

        this.expStatusBar.MinValue = UserTower.NeedExpToLevel(0);
        this.expStatusBar.MaxValue = UserTower.NeedExpToLevel(1);

        // Screen density, clamped to 0.6..0.9, scales both the bars and their vertical offsets
        // from the tower.
        float statusBarScale = MathEx.clamp(Gdx.graphics.getDensity(), 0.6f, 0.9f);

        this.energyStatusBar = new UIStatusBar(TextureManager.get("UI.StatusBar.border"),TextureManager.get("UI.StatusBar.energy"), UIStyles.Label);
        this.energyStatusBar.Direction = UIStatusBar.UIStatusBarDirection.HRight;

        // Right-handed players get mirrored bars that fill leftward and sit 60 units further left
        // than in the left-handed layout.
        if(GameSettings.isLeftHand())
        {
            this.energyStatusBar.setPosition(getX() - 10.0f, getY() + 90f * statusBarScale);
        }
        else
        {
            this.energyStatusBar.FlippedX = true;
            this.energyStatusBar.Direction = UIStatusBar.UIStatusBarDirection.HLeft;
            this.energyStatusBar.setPosition(getX() - 70.0f, getY() + 90f * statusBarScale);
        }

        this.energyStatusBar.setScale(statusBarScale);
        this.energyStatusBar.setFontScale(statusBarScale);

        this.lifeStatusBar = new UIStatusBar(TextureManager.get("UI.StatusBar.border"),TextureManager.get("UI.StatusBar.life"), UIStyles.Label);
        this.lifeStatusBar.Direction = UIStatusBar.UIStatusBarDirection.HRight;

        if(GameSettings.isLeftHand())
        {
            this.lifeStatusBar.setPosition(getX() - 10.0f, getY() - 210f * statusBarScale);
        }
        else
        {
            this.lifeStatusBar.FlippedX = true;
            this.lifeStatusBar.Direction = UIStatusBar.UIStatusBarDirection.HLeft;
            this.lifeStatusBar.setPosition(getX() - 70.0f, getY() - 210f * statusBarScale);
        }
        this.lifeStatusBar.setScale(statusBarScale);
        this.lifeStatusBar.setFontScale(statusBarScale);

        // The life bar is also flipped vertically and sits 210*scale below the tower, while the
        // energy bar sits 90*scale above it.
        this.lifeStatusBar.FlippedY = true;

        this.lifeStatusBar.UseBlinking = true;
        this.lifeStatusBar.BlinkingLimit = 0.25f;

        this.lblLifeHelp = new Label("x 0", UIStyles.Text);
        this.lblLifeHelp.setPosition(500.0f, 700.0f - btnCellSize/2.0f);

        this.btnLifeHelp = new UIImageButton(UIStyles.ImageButton, TextureManager.get("Items.BattleHP"), 500.0f, 700.0f, btnSize, btnSize, null);
        this.btnLifeHelp.showHint = true;
        this.btnLifeHelp.setHint("Q");
        // touchDown returns true so libGDX delivers the matching touchUp, where the kit is used;
        // every button listener here follows this pattern.
        this.btnLifeHelp.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                useRepairKit();
            }
        });

        this.lblEnergyHelp = new Label("x 0", UIStyles.Text);
        this.lblEnergyHelp.setPosition(500.0f + btnCellSize, 700.0f - btnCellSize/2.0f);

        this.btnEnergyHelp = new UIImageButton(UIStyles.ImageButton, TextureManager.get("Items.BattleEP"), 500.0f + btnCellSize, 700.0f, btnSize, btnSize, null);
        this.btnEnergyHelp.showHint = true;
        this.btnEnergyHelp.setHint("W");
        this.btnEnergyHelp.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                useEnergyKit();
            }
        });

        // These coordinates are replaced by updateUI at the end of initUI; each hint digit equals
        // the button's index plus one, matching keyTyped, and UserData is the key looked up on
        // selection.
        UIImageButton _btn = new UIImageButton(UIStyles.ImageButton, TextureManager.get("EnergyBall.default"), 50.0f, 700.0f, btnSize, btnSize, "default");
        _btn.showHint = true;
        _btn.setHint("1");
        _btn.setChecked(true);
        this.hotKeyList.add(_btn);
        _btn = new UIImageButton(UIStyles.ImageButton, TextureManager.get("EnergyBall.frost"), 110.0f, 700.0f, btnSize, btnSize, "frost");
        _btn.showHint = true;
        _btn.setHint("2");
        this.hotKeyList.add(_btn);
        _btn = new UIImageButton(UIStyles.ImageButton, TextureManager.get("EnergyBall.explode"), 170.0f, 700.0f, btnSize, btnSize, "explode");
        _btn.showHint = true;
        _btn.setHint("3");
        this.hotKeyList.add(_btn);
        _btn = new UIImageButton(UIStyles.ImageButton, TextureManager.get("EnergyBall.ion"), 230.0f, 700.0f, btnSize, btnSize, "ion");
        _btn.showHint = true;
        _btn.setHint("4");
        this.hotKeyList.add(_btn);

        // One listener shared by all hotkey buttons; event.getListenerActor identifies the
        // released button, and the others are unchecked so only it stays checked.
        InputListener listener = new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                for(int i = 0;i < hotKeyList.size(); i++)
                {
                    hotKeyList.get(i).setChecked(false);
                }

                UIImageButton btn = (UIImageButton)event.getListenerActor();
                btn.setChecked(true);

                changeEnergyBall(EnergyBallInfoStruct.get((String)btn.UserData));
            }
        };
        for(UIImageButton btn : this.hotKeyList)
        {
            btn.addListener(listener);
        }

        this.setTouchable(Touchable.enabled);
        // Listeners on the tower itself; key events reach them because setStage gives the tower
        // keyboard focus.
        this.addListener(new InputListener()
                         {

                             @Override
                             public boolean scrolled(InputEvent event, float x, float y, int amount)
                             {

                                 // If no button is checked the step starts from index 0. The wheel
                                 // amount is added and clamped rather than wrapped, so from index
                                 // 1 an amount of 5 gives 6, which becomes the last index 3 with
                                 // four buttons.
                                 int currentIdx = 0;
                                 for(int i = 0; i < hotKeyList.size(); i++)
                                 {
                                     UIImageButton btn = hotKeyList.get(i);
                                     if(btn.isChecked())
                                     {
                                         currentIdx = i;
                                         btn.setChecked(false);
                                         break;
                                     }
                                 }
                                 currentIdx += amount;
                                 if(currentIdx < 0)
                                 {
                                     currentIdx = 0;
                                 }
                                 else if(currentIdx >= hotKeyList.size())
                                 {
                                     currentIdx = hotKeyList.size() - 1;
                                 }

                                 UIImageButton btn = hotKeyList.get(currentIdx);
                                 changeEnergyBall(EnergyBallInfoStruct.get((String) btn.UserData));
                                 btn.setChecked(true);

                                 return true;
                             }


                             // Marks every key down as handled; the actions themselves run in
                             // keyTyped.
                             @Override
                             public boolean keyDown(InputEvent event, int keycode)
                             {
                                 return true;
                             }

                             @Override
                             public boolean keyTyped(InputEvent event, char character)
                             {
                                 // Digits '1' up to '1'+count-1 select by index, at most nine
                                 // slots since single characters are compared; with four buttons
                                 // '5' falls through to the letter checks and returns false. Q and
                                 // W in either case use the kits.
                                 int count = Math.min(hotKeyList.size(), 9);
                                 if(character >= '1' && character < '1' + count)
                                 {
                                     int id = character - '1';
                                     for(int i = 0; i < hotKeyList.size(); i++)
                                     {
                                         hotKeyList.get(i).setChecked(false);
                                     }
                                     UIImageButton btn = hotKeyList.get(id);
                                     btn.setChecked(true);
                                     changeEnergyBall(EnergyBallInfoStruct.get((String) btn.UserData));

                                     return true;
                                 }
                                 else if(Character.toUpperCase(character) == 'Q')
                                 {
                                     useRepairKit();
                                 }
                                 else if(Character.toUpperCase(character) == 'W')
                                 {
                                     useEnergyKit();
                                 }
                                 else
                                 {
                                     return false;
                                 }

                                 return true;


                             }
                         }
        );

        // Positions the hotkeys before they are added to UILayout.
        this.updateUI();

        GameClass.UILayout.addActor(this.energyStatusBar);
        GameClass.UILayout.addActor(this.lifeStatusBar);
        GameClass.UILayout.addActor(this.expStatusBar);
        GameClass.UILayout.addActor(this.lblTowerLevel);
        GameClass.UILayout.addActor(this.btnLifeHelp);
        GameClass.UILayout.addActor(this.lblLifeHelp);
        GameClass.UILayout.addActor(this.btnEnergyHelp);
        GameClass.UILayout.addActor(this.lblEnergyHelp);
        for(int i = 0; i < this.hotKeyList.size(); i++)
        {
            GameClass.UILayout.addActor(this.hotKeyList.get(i));
        }
    }

    /**
     * Switching type refunds the EnergyRequired of the ball still held, removes it and zeroes
     * Time, so the next onTick spawns the new type at once if energy allows. Picking the current
     * type again does nothing.
     */
    private void changeEnergyBall(EnergyBallInfoStruct info)
    {
        if(info != this.energyBallInfoStruct)
        {
            if(this.currentEnergyBall != null)
            {
                this.setEnergy(this.getEnergy() + this.currentEnergyBall.info.EnergyRequired);
                this.currentEnergyBall.remove();
                this.currentEnergyBall = null;
                this.Time = 0.0f;
            }
            this.energyBallInfoStruct = info;
        }
    }

    /**
     * Taking keyboard focus on joining a stage routes keyDown and keyTyped to this actor.
     */
    @Override
    public void setStage(Stage stage)
    {
        super.setStage(stage);
        if(stage != null)
        {
            stage.setKeyboardFocus(this);
        }

    }

    /**
     * The UI actors are removed only while the tower is on a stage, so a later call after it has
     * left skips them.
     */
    @Override
    public boolean remove()
    {
        if(this.getStage() != null)
        {
            this.energyStatusBar.remove();
            this.lifeStatusBar.remove();
            this.expStatusBar.remove();
            this.lblTowerLevel.remove();
            this.btnEnergyHelp.remove();
            this.lblEnergyHelp.remove();
            this.btnLifeHelp.remove();
            this.lblLifeHelp.remove();
            for(int i = 0; i < this.hotKeyList.size();i++)
            {
                this.hotKeyList.get(i).remove();
            }
        }
        return super.remove();
    }

    /**
     * Spawn point for balls, centre of the aim circle and anchor for level-up messages, 16 units
     * left of and below the actor position.
     */
    public float getLaunchX()
    {
        return getX() - 16f;
    }
    public float getLaunchY()
    {
        return getY() - 16f;
    }

    /**
     * Strictly above zero; a killing hit leaves Life at exactly 0 through setLife's clamp, which
     * counts as dead.
     */
    public boolean isAlive()
    {
        if(this.Life > 0.0f)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Grants one cookie per level gained and one upgrade point per level plus two for each
     * multiple of ten crossed: going from 9 to 11 gives 2 + (11/10 - 9/10)*2 = 4 points and 2
     * cookies.
     */
    public void doLevelUp(int levelDelta)
    {
        int up = levelDelta + ((this.getLevel() / 10) - ((this.getLevel() - levelDelta) / 10)) * 2;
        GameClass.addCookie(levelDelta);
        this.addUpgradePoints(up);

        String str = String.format(LocaleStrings.getString("Game.LevelUP"), this.getLevel());
        str += "\n" + String.format(LocaleStrings.getString("Game.AddCookie"), levelDelta);
        str += "\n" + String.format(LocaleStrings.getString("Game.AddUpgradePoints"), up);

        GameClass.showHintMessage(str, UIStyles.stdDefaultColor, this.getLaunchX(), this.getLaunchY());
        GameUI.update();
    }

    @Override
    public void onTick(float dt)
    {
        // Bar ranges are set every tick, so any change to MaxEnergy or MaxLife shows immediately.
        this.energyStatusBar.MinValue = 0.0f;
        this.energyStatusBar.MaxValue = this.MaxEnergy;
        this.energyStatusBar.Position = this.Energy;

        this.lifeStatusBar.MinValue = 0.0f;
        this.lifeStatusBar.MaxValue = this.MaxLife;
        this.lifeStatusBar.Position = this.Life;

        TowerMenu.update_tower_labels();

        if(this.Life <= 0) //Если убили
        {
            // Removing the tower also removes its UI; the label reports a game ended on the last
            // shot when a ball was still held, and the return below skips spawning and
            // regeneration.
            this.remove();
            SoundManager.getSound("Explode").play(GameSettings.getSoundVolume());
            final UIExtLabel label = new UIExtLabel("",UIStyles.LabelDanger);
            label.setPosition(500,600);
            label.setScale(2.0f);

            final EnergyBall eb = currentEnergyBall;
            if(currentEnergyBall != null)
            {
                label.setText(LocaleStrings.getString("Game.GameOver.LastShot"));
            }
            else
            {
                label.setText(LocaleStrings.getString("Game.GameOver.Simple"));
            }

            GameClass.UILayout.addActor(label);

            // Wait for the last shot to leave the stage, then hand over to the death handler
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // eb is a final copy of the ball held at death; the loop polls every 500
                        // ms until it has left the stage and is skipped when there was none. Label
                        // changes and deathHandler go through Gdx.app.postRunnable so they run on
                        // the render thread. An interrupt skips the remaining waits but
                        // deathHandler is still posted.
                        while(eb != null)
                        {
                            if(eb.getStage() == null)
                            {
                                break;
                            }
                            else
                            {
                                Thread.sleep(500L);
                            }
                        }
                        Gdx.app.postRunnable(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                label.setText(LocaleStrings.getString("Game.GameOver.Simple"));
                            }
                        });
                        Thread.sleep(5000L);
                    } catch (InterruptedException ex)
                    {

                    }
                    if(deathHandler != null)
                    {
                        Gdx.app.postRunnable(deathHandler);
                    }
                }
            });
            thread.start();

            return;
        }

        // Time counts down only while no ball is held; on reaching zero a ball spawns if energy
        // covers EnergyRequired, and Time resets to CooldownTime either way, so a failed attempt
        // waits a full cooldown before retrying.
        if(this.currentEnergyBall == null)
        {
            if(this.Time <= 0.0f)
            {
                if(energyBallInfoStruct.EnergyRequired <= Energy)
                {
                    currentEnergyBall = EnergyBallFactory.CreateEnergyBall(energyBallInfoStruct, this.getLaunchX(), this.getLaunchY(), this);
                    GameClass.GroundLayout.addActor(currentEnergyBall);

                    // Subtracted directly instead of through setEnergy; the check above keeps it
                    // at or above 0.
                    this.Energy -= energyBallInfoStruct.EnergyRequired;
                }
                Time = this.CooldownTime;
            }
            else
            {
                Time -= dt;
            }

        }
        else
        {
            // Releasing the reference once the ball's parentTower is cleared lets the cooldown run
            // for the next ball.
            if(currentEnergyBall.parentTower == null)
            {
                currentEnergyBall = null;
            }
        }

        // Regeneration writes the fields directly; the death branch has already returned, so the
        // tower is alive here.
        if(this.Energy < this.MaxEnergy)
        {
            this.Energy = MathUtils.clamp(this.Energy + this.EnergyRegeneration * dt, 0, this.MaxEnergy);
        }
        if(this.Life < this.MaxLife)
        {
            this.Life = MathUtils.clamp(this.Life + this.LifeRegeneration * dt, 0, this.MaxLife);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
        // The circle follows the held ball's type, or the selected type when none is held, drawn
        // 16 units wider than MaxRadius around the launch point; the tower must be on a stage for
        // the camera projection.
        float radius = 0.0f;
        if(this.currentEnergyBall != null)
        {
            radius = this.currentEnergyBall.info.MaxRadius;
        }
        else
        {
            radius = energyBallInfoStruct.MaxRadius;
        }
        GameClass.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        float x = this.getLaunchX();
        float y = this.getLaunchY();

        GameClass.shapeRenderer.setProjectionMatrix(this.getStage().getCamera().combined);
        GameClass.shapeRenderer.setColor(UIStyles.stdWarningColor);
        float ex = radius + 16.0f;

        GameClass.shapeRenderer.circle(x, y, ex);
        GameClass.shapeRenderer.flush();
        GameClass.shapeRenderer.end();

        // Offsets by the origin so the sprite is centred on the actor position.
        sprite.setPosition(this.getX() - this.getOriginX(), this.getY() - this.getOriginY());
        sprite.draw(batch);
        super.draw(batch,parentAlpha);
    }
}
