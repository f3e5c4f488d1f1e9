/*
 * Keeps the whole game session in static members: score, money, cookies, reward multipliers, wave
 * counters, the Box2D world, the player's tower and the screen state. setGameState is the single
 * switch between screens; it runs GameStateOFF for the old state to tear its content down, then
 * GameStateON for the new one to build it. Entering Game creates the world and tower, registers
 * every saveable object with savedGameData and installs the tower's death handler, which leads
 * back to Menu. Money, score and cookie changes go through setters that refresh GameUI, and
 * sync_in/sync_out copy the session values to and from a shared table.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.quavoto.woe.UI.UIExtLabel;
import com.quavoto.woe.UI.UITexture;
import com.quavoto.woe.WrathOfEnergyGameClass;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.objects.EnergyBall;
import com.quavoto.woe.objects.EnergyBallInfoStruct;
import com.quavoto.woe.objects.GroundClass;
import com.quavoto.woe.objects.UserTower;
import com.quavoto.woe.uipage.AuthorsMenu;
import com.quavoto.woe.uipage.GameShopMenu;
import com.quavoto.woe.uipage.GameUI;
import com.quavoto.woe.uipage.HelpMenu;
import com.quavoto.woe.uipage.InputBox;
import com.quavoto.woe.uipage.MainMenu;
import com.quavoto.woe.uipage.PauseMenu;
import com.quavoto.woe.uipage.ResultsMenu;
import com.quavoto.woe.uipage.SettingMenu;
import com.quavoto.woe.uipage.TowerMenu;
import com.quavoto.woe.uipage.UIStyles;
import com.quavoto.woe.uipage.WaveDelayMenu;
import com.quavoto.woe.wave.DebugWave;
import com.quavoto.woe.wave.RandomWave;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * Every member is static, so one session exists per process and any class can read or change it
 * directly.
 */
public class GameClass
{
    public static String getGameVersion()
    {
        // Joins the fixed prefix and the revision, giving "v0.8.99".
        return "v0.8." + getGameRevision();
    }

    public static int getGameRevision()
    {
        return 99;
    }

    /**
     * 100 stage units make 1 world unit; WORLD_TO_STAGE is the inverse factor, 100.
     */
    public static final float STAGE_TO_WORLD = 0.01f;
    public static final float WORLD_TO_STAGE = 1 / STAGE_TO_WORLD;

    public static final float WORLD_X_MIN = 0;
    /**
     * The 1366x768 stage becomes 13.66 x 7.68 world units, the same size the map graph is
     * generated with and the area the tower is placed in.
     */
    public static final float WORLD_X_MAX = 1366 * STAGE_TO_WORLD;
    public static final float WORLD_Y_MIN = 0;
    public static final float WORLD_Y_MAX = 768 * STAGE_TO_WORLD;

    public static final float WORLD_BORDER_RADIUS = 2;

    /**
     * Null outside the Game state: it is created when Game is entered and disposed and set back to
     * null when Game is left, so getBodyInRadius works only during a game.
     */
    public static World world = null;
    public static UserTower tower = null;
    /**
     * Built once, on the first entry into Game, and kept afterwards; only its nodes are freed when
     * a game ends.
     */
    public static MapGraph mapGraph = null;
    /**
     * Objects are registered with it when Game starts, and its sync list is cleared when Game
     * ends, so each game registers a fresh set.
     */
    public static SavedGameData savedGameData = new SavedGameData("SURVIVE");
    public static ShapeRenderer shapeRenderer = new ShapeRenderer();

    private static int Score = 0;
    private static int Money = 0;
    private static int Cookie = 0;
    /**
     * The boosts are multipliers applied only to positive additions; they return to 1 at every
     * wave end and when the game is left.
     */
    private static float MoneyBoost = 1.0f;
    private static float ScoreBoost = 1.0f;
    private static float ExpBoost = 1.0f;
    private static float DamageBoost = 1.0f;

    /**
     * Defaults restored by dropGameConstants and at the start of sync_out.
     */
    public final static int game_time_period_default = 100;
    public final static int game_tank_period_default = 25;

    public static int game_time_period = game_time_period_default;
    public static int game_tank_period = game_tank_period_default;
    public static int game_time = 0;
    public static int game_enemy_count = 0;
    /**
     * Sets the size of the next survival wave in GetWave.
     */
    public static int game_wave_count = 0;
    /**
     * Current wave; GetWave replaces it once it is null or empty.
     */
    private static EnemyWave game_wave = null;

    public static enum GameType
    {
        Survive,
        History
    }
    private static GameType gameType = GameType.Survive;

    public static enum GameDifficult
    {
        Normal,
        Hardcore
    }
    /**
     * Package-private and Hardcore by default; Hardcore makes the death handler clear the saved
     * data.
     */
    static GameDifficult gameDifficult = GameDifficult.Hardcore;
    public static void setGameDifficult(GameDifficult gameDifficult)
    {
        // The change is silently ignored during a game or while savedGameData.isCanLoad() is true.
        if (gameState == GameState.Game || savedGameData.isCanLoad()) return;
        GameClass.gameDifficult = gameDifficult;
    }
    public static GameDifficult getGameDifficult()
    {
        return GameClass.gameDifficult;
    }

    /**
     * Resets only the time, tank and wave counters; score is zeroed separately when Game starts,
     * and money, cookies and boosts are left alone.
     */
    private static void dropGameConstants()
    {
        game_time_period = game_time_period_default;
        game_tank_period = game_tank_period_default;
        game_time = 0;
        game_enemy_count = 0;
        game_wave_count = 0;
        game_wave = null;
    }

    public static enum GameState
    {
        Load,
        Intro,
        Menu,
        Settings,
        Results,
        Help,
        Authors,
        Game
    }
    private static GameState gameState = GameState.Load;

    /**
     * Writes values under fixed keys, boxed as Integer or Float; sync_out must read the same keys
     * with the same types.
     */
    private static void sync_in(Hashtable<String, Object> sharedData)
    {
        sharedData.put("score",Score);
        sharedData.put("money",Money);
        sharedData.put("cookie",Cookie);
        sharedData.put("MoneyBoost",MoneyBoost);
        sharedData.put("ScoreBoost",ScoreBoost);
        sharedData.put("DamageBoost",DamageBoost);
        sharedData.put("ExpBoost",ExpBoost);
        sharedData.put("game_time_period",game_time_period);
        sharedData.put("game_tank_period",game_tank_period);
        sharedData.put("game_time",game_time);
        sharedData.put("game_enemy_count",game_enemy_count);
        sharedData.put("game_wave_count",game_wave_count);
    }
    /**
     * Everything is first reset to its default, so a partly missing table still leaves a
     * consistent session.
     */
    private static void sync_out(Hashtable<String, Object> sharedData)
    {
        setScore(0);
        setMoney(0);
        setCookie(0);
        game_time_period = game_time_period_default;
        game_tank_period = game_tank_period_default;
        game_time = 0;
        game_enemy_count = 0;
        game_wave_count = 0;
        MoneyBoost = 1.0f;
        ScoreBoost = 1.0f;
        DamageBoost = 1.0f;
        ExpBoost = 1.0f;
        try
        {
            // A missing key yields null and unboxing it throws; a value of the wrong boxed type
            // throws on the cast; either way the catch ends the reads at that key.
            setScore((int)sharedData.get("score"));
            setMoney((int)sharedData.get("money"));
            setCookie((int)sharedData.get("cookie"));
            MoneyBoost = (float)sharedData.get("MoneyBoost");
            ScoreBoost = (float)sharedData.get("ScoreBoost");
            DamageBoost = (float)sharedData.get("DamageBoost");
            ExpBoost = (float)sharedData.get("ExpBoost");
            game_time_period = (int)sharedData.get("game_time_period");
            game_tank_period = (int)sharedData.get("game_tank_period");
            game_time = (int)sharedData.get("game_time");
            game_enemy_count = (int)sharedData.get("game_enemy_count");
            game_wave_count = (int)sharedData.get("game_wave_count");
        }
        catch (Exception ex)
        {
            // missing or mistyped values keep what was set so far
        }
    }

    /**
     * isInput records whether the InputBox is on screen, so it is never shown twice and is hidden
     * when pausing.
     */
    private static boolean isPaused = false;
    private static boolean isInput = false;

    public static Stage stage;
    /**
     * Added to the stage in the order Ground, Air, UI when a game starts, and scene2d draws
     * children in add order, so UI is drawn on top.
     */
    public static Group UILayout, GroundLayout, AirLayout;

    public static GameType getGameType()
    {
        return gameType;
    }
    public static GameState getGameState()
    {
        return gameState;
    }
    public static int getMoney()
    {
        return Money;
    }
    /**
     * The compound assignment truncates the boosted value to int: 15 with a boost of 1.5 adds 22.
     * Negative amounts, spending, are added without boost; the value actually added is returned.
     */
    public static int addMoney(int money)
    {
        if (money > 0) money *= getMoneyBoost();
        GameClass.Money += money;

        GameUI.update();

        return money;
    }
    public static void setMoney(int money)
    {
        GameClass.Money = money;
        GameUI.update();
    }
    public static float getMoneyBoost()
    {
        return MoneyBoost;
    }
    public static void setMoneyBoost(float value)
    {
        MoneyBoost = value;
        GameUI.updateBoostLabel();
    }

    public static int getScore()
    {
        return Score;
    }
    /**
     * Same rule as addMoney: 10 with a score boost of 2.0 adds 20, negative changes are unboosted.
     */
    public static int addScore(int score)
    {
        if (score > 0) score *= getScoreBoost();
        GameClass.Score += score;

        GameUI.update();

        return score;
    }
    public static void setScore(int currentScore)
    {
        GameClass.Score = currentScore;
        GameUI.update();
    }
    public static float getScoreBoost()
    {
        return ScoreBoost;
    }
    public static void setScoreBoost(float value)
    {
        ScoreBoost = value;
        GameUI.updateBoostLabel();
    }
    public static float getDamageBoost()
    {
        return DamageBoost;
    }
    public static void setDamageBoost(float value)
    {
        DamageBoost = value;
        GameUI.update();
    }
    public static float getExpBoost()
    {
        return ExpBoost;
    }
    public static void setExpBoost(float value)
    {
        ExpBoost = value;
        GameUI.update();
    }

    public static int getCookie()
    {
        return Cookie;
    }
    /**
     * Cookies take no multiplier.
     */
    public static void addCookie(int cookie)
    {
        Cookie += cookie;
        GameUI.update();
    }
    public static void setCookie(int cookie)
    {
        Cookie = cookie;
        GameUI.update();
    }

    /**
     * Creates a wave only when needed. In Survive the size is 1 + game_wave_count * 5, so a count
     * of 0 gives 1 and a count of 3 gives 16; game_wave_count is not changed here. In History the
     * current wave, possibly null or empty, is returned unchanged.
     */
    public static EnemyWave GetWave()
    {
        if (game_wave == null || game_wave.isEmpty())
        {
            switch (gameType)
            {
            case Survive:
                game_wave = new RandomWave(1+game_wave_count*5);
                break;
            case History:
                // nothing to do
                break;
            }
        }

        return game_wave;
    }

    public static void OnWaveStart()
    {
        GameUI.showWaveLabel(UILayout);
    }
    /**
     * Boosts are written directly rather than through their setters, and GameUI is refreshed once
     * afterwards; a bought boost therefore lasts until the wave ends.
     */
    public static void OnWaveEnd()
    {
        ScoreBoost = 1.0f;
        MoneyBoost = 1.0f;
        DamageBoost = 1.0f;
        ExpBoost = 1.0f;
        GameStatistics.SendData();
        GameUI.update();
    }

    /**
     * Scans every body in the world and compares squared distances, so no square root is needed;
     * the boundary counts as inside. With radius 2 a body at dx 1, dy 1 gives 2 <= 4 and is
     * included. Coordinates are world units, not stage units.
     */
    public static List<Body> getBodyInRadius(float x, float y, float radius)
    {
        List<Body> list = new ArrayList<Body>();
        float qr = radius * radius;
        // getBodies fills this fresh array with the world's current bodies on each call.
        final Array<Body> body_array = new Array<Body>();
        world.getBodies(body_array);
        Body b;
        for (int idx = 0; idx < body_array.size; idx++)
        {
            b = body_array.get(idx);
            float dx = b.getPosition().x-x;
            float dy = b.getPosition().y-y;
            if (dx*dx+dy*dy <= qr)
            {
                if (!list.contains(b)) list.add(b);
            }
        }
        return list;
    }

    /**
     * Refreshes the menu pages, the game pages and, once a game has created the tower, the tower's
     * own UI.
     */
    public static void UpdateUIElements()
    {
        MainMenu.update();
        SettingMenu.update();
        ResultsMenu.update();
        HelpMenu.update();
        AuthorsMenu.update();
        PauseMenu.update();
        InputBox.update();

        GameShopMenu.update();
        TowerMenu.update();
        WaveDelayMenu.update();
        GameUI.update();

        if (tower != null) tower.updateUI();
    }

    /**
     * Needs stage to be set first, since the shape renderer takes the stage camera's projection.
     * Styles are initialised before any page, the pages are refreshed once, then two tracks are
     * registered for each of the Menu, Wait and Battle music types.
     */
    public static void InitializeUI()
    {
        shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
        shapeRenderer.identity();

        UIStyles.init();
        MainMenu.init();
        SettingMenu.init();
        ResultsMenu.init();
        HelpMenu.init();
        AuthorsMenu.init();
        PauseMenu.init();
        InputBox.init();

        GameShopMenu.init();
        TowerMenu.init();
        WaveDelayMenu.init();
        GameUI.init();

        UpdateUIElements();

        music.addMusic(MusicController.MusicType.Menu,"data/Music/Vantor_-_Way_of_Titan_(WoE_OST).mp3");
        music.addMusic(MusicController.MusicType.Menu,"data/Music/Vantor_-_Spacejump_(WoE_OST).mp3");
        music.addMusic(MusicController.MusicType.Wait,"data/Music/Vantor_-_Last_Titan_(WoE_OST).mp3");
        music.addMusic(MusicController.MusicType.Wait,"data/Music/Vantor_-_Lost_Satellite_(WoE_OST).mp3");
        music.addMusic(MusicController.MusicType.Battle,"data/Music/Vantor_-_Defend_the_orbit_(WoE_OST).mp3");
        music.addMusic(MusicController.MusicType.Battle,"data/Music/Vantor_-_Proxima_C(WoE_OST).mp3");
    }

    /**
     * The label rises 400 units over 5 s, rises another 400 while fading to transparent over the
     * next 5 s, waits 5 s and removes itself, 15 s in total. It lives on UILayout, which is only
     * on the stage during a game.
     */
    public static void showHintMessage(String hint, Color color, float x, float y)
    {
        final UIExtLabel label = new UIExtLabel(hint, UIStyles.Label);
        label.setPosition(x,y);
        label.setColor(color);
        label.addAction(sequence(moveBy(0,400,5.f),parallel(moveBy(0,400,5.f),alpha(0,5.f)),delay(5.f),removeActor()));
        UILayout.addActor(label);
    }
    /**
     * Places the hint at stage point (100, 100).
     */
    public static void showHintMessage(String hint, Color color)
    {
        GameClass.showHintMessage(hint, color, 100, 100);
    }

    /**
     * Kept so that leaving Intro can remove exactly this listener from the stage.
     */
    private static InputListener introInputListener;

    /**
     * Builds the content of the state just entered; setGameState has already stored it in
     * gameState.
     */
    private static void GameStateON(GameState state)
    {
        switch (state)
        {
            case Intro:
                setGameState(GameState.Intro);
                final UITexture actor = new UITexture(TextureManager.get("Logo.QuavoTo"));
                // A tap anywhere skips the intro: touchDown must return true for the stage to
                // deliver the matching touchUp.
                introInputListener = new InputListener()
                {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                    {
                        return true;
                    }
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                    {
                        // Stops the logo sequence first, so its own closing step does not run as
                        // well.
                        actor.clearActions();
                        GameStatistics.SendData();
                        GameClass.setGameState(GameState.Menu);
                    }
                };
                stage.addListener(introInputListener);
                actor.setPosition(200,200);
                // Three logos are shown in turn, each fading in for 2 s, holding 2 s and fading
                // out for 2 s, with a texture swap, a move and a 1 s pause between them. Adding it
                // up, 6 + 7 + 7 + a final 1 s, the switch to Menu comes after 21 s.
                actor.addAction(sequence(
                        alpha(0),
                        fadeIn(2.0f),
                        delay(2.0f),
                        fadeOut(2.0f),
                        run(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                actor.changeTexture(TextureManager.get("Logo.libgdx"));
                            }
                        }),
                        moveTo(400,100),
                        delay(1.0f),
                        fadeIn(2.0f),
                        delay(2.0f),
                        fadeOut(2.0f),
                        run(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                actor.changeTexture(TextureManager.get("Logo.xgm"));
                            }
                        }),
                        moveTo(700,50),
                        delay(1.0f),
                        fadeIn(2.0f),
                        delay(2.0f),
                        fadeOut(2.0f),
                        delay(1.0f),
                        run(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                GameClass.setGameState(GameState.Menu);
                            }
                        })
                ));
                stage.addActor(actor);
                break;
            case Menu:
                // Menu music restarts each time the main menu is entered.
                music.play(MusicController.MusicType.Menu);
                MainMenu.show(stage);
                break;
            case Settings:
                SettingMenu.show(stage);
                break;
            case Results:
                ResultsMenu.show(stage);
                break;
            case Help:
                HelpMenu.show(stage);
                break;
            case Authors:
                AuthorsMenu.show(stage);
                break;
            case Game:
                // Generated from the 1366x768 stage size only on first use; later games reuse it
                // after its nodes were freed.
                if (mapGraph == null)
                {
                    mapGraph = new MapGraph();
                    mapGraph.GenerateRectMap(1366, 768, 32, 32);
                }

                // Any earlier world is disposed before a new one with zero gravity is created; in
                // Box2D the second argument lets resting bodies sleep.
                if (world != null) world.dispose();
                world = new World(new Vector2(0,0),true);
                world.setContactListener(new ContactHandler());

                // Counters and score start from zero; money and cookies keep their values here.
                dropGameConstants();
                GameClass.setScore(0);

                GameShopMenu.initCategories();
                GameShopMenu.initItems();

                // The stage was cleared when the previous state ended, so the three layers are
                // added again, ground first and UI last.
                stage.addActor(GroundLayout);
                stage.addActor(AirLayout);
                stage.addActor(UILayout);
                GameUI.show(UILayout);

                GameClass.music.play(MusicController.MusicType.Wait);

                GroundLayout.addActor(new GroundClass());
                // The tower stands 200 units from the left edge or, mirrored, at 1166, 200 from
                // the right edge, always at mid-height 384.
                if (GameSettings.isLeftHand())
                    GroundLayout.addActor(tower = new UserTower(200,384));
                else
                    GroundLayout.addActor(tower = new UserTower(1166,384));
                stage.setScrollFocus(tower);

                // Registration order is the session values through this adapter, then the tower,
                // every tower upgrade and every energy ball info; the list is cleared when Game
                // ends, so restarting does not register anything twice.
                savedGameData.addObject(new SavedGameData.ISaveableObject()
                {
                    @Override
                    public void sync_in(Hashtable<String, Object> sharedData)
                    {
                        GameClass.sync_in(sharedData);
                    }

                    @Override
                    public void sync_out(Hashtable<String, Object> sharedData)
                    {
                        GameClass.sync_out(sharedData);
                    }
                });
                savedGameData.addObject(tower);
                for (TowerMenu.UpgradeItem item : TowerMenu.getItems()) savedGameData.addObject(item);
                for (EnergyBallInfoStruct info : EnergyBallInfoStruct.getAll()) savedGameData.addObject(info);

                // Runs on tower death: Hardcore wipes the save, then a score that makes the
                // leaderboard asks for a name, and every path ends in Menu.
                tower.deathHandler = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (gameDifficult == GameDifficult.Hardcore) savedGameData.clear();

                        if (LeaderBoard.isInTopPosition(GameClass.getScore()))
                        {
                            try
                            {
                                // Fixed into a final local so the listener stores the score
                                // reached at death.
                                final int score = getScore();
                                showInputBox(
                                        String.format(LocaleStrings.getString("Game.InputBoxTitle.GetUserName"),GameClass.getScore()),
                                        GameSettings.getLastUserName(),
                                        new Input.TextInputListener()
                                        {
                                            @Override
                                            public void input(String text)
                                            {
                                                GameSettings.setLastUserName(text);
                                                LeaderBoard.addLeaderBoardScore(text, score);
                                                setGameState(GameState.Menu);
                                            }

                                            @Override
                                            public void canceled()
                                            {
                                                setGameState(GameState.Menu);
                                            }
                                        });
                            }
                            catch (Exception ex)
                            {
                                // If asking for the name fails, the error is logged and the game
                                // still returns to the menu.
                                Gdx.app.error("GameOver", ex.getLocalizedMessage());

                                GameClass.setGameState(GameState.Menu);
                            }
                        }
                        else
                            setGameState(GameState.Menu);
                    }
                };
                break;
            default:
                // Reached by Load, which has no case of its own.
                Gdx.app.debug("GameClass", "unknow game state");
                break;
        }
    }
    /**
     * Tears down the state being left; gameState still holds that state while this runs.
     */
    private static void GameStateOFF(GameState state)
    {
        switch (state)
        {
            // Intro drops its tap listener, then falls through to clear the stage like the menu
            // screens.
            case Intro:
                stage.removeListener(introInputListener);
                introInputListener = null;
                // falls through to clear the stage
            case Menu:
            case Settings:
            case Results:
            case Help:
            case Authors:
                stage.clear();
                break;
            // setPause(false) below still acts because gameState is still Game here, so a paused
            // game leaves its pause menu hidden.
            case Game:
                WrathOfEnergyGameClass.instance.cameraShakeStop();

                GameStatistics.SendData();
                savedGameData.clearSyncList();
                setMoneyBoost(1.f);
                setScoreBoost(1.f);
                setDamageBoost(1.f);
                setExpBoost(1.f);
                TowerMenu.hide();
                TowerMenu.dropLevels();
                GameShopMenu.hide();
                setPause(false);
                Loader.ReloadEnemyInfoTable();
                Loader.ReloadEnergyBallTable();
                // Iterates over a copy, so removing balls cannot disturb the loop even if removal
                // changes allEnergyBalls.
                ArrayList<EnergyBall> list = new ArrayList<>(EnergyBall.allEnergyBalls);
                for (EnergyBall ball : list)
                {
                    ball.remove();
                }
                // Every child of the three layers is removed, then each layer and the stage are
                // cleared.
                SnapshotArray<Actor> aList = GroundLayout.getChildren();
                for (Actor actor : aList)
                {
                    actor.remove();
                }
                aList = AirLayout.getChildren();
                for (Actor actor : aList)
                {
                    actor.remove();
                }
                aList = UILayout.getChildren();
                for (Actor actor : aList)
                {
                    actor.remove();
                }
                GroundLayout.clear();
                AirLayout.clear();
                UILayout.clear();
                stage.clear();
                // Each body is deactivated and destroyed before the world itself is disposed and
                // dropped.
                Array<Body> body_array = new Array<>();
                world.getBodies(body_array);
                for (int idx = 0; idx < body_array.size; idx++)
                {
                    Body b = body_array.get(idx);
                    if (b != null)
                    {
                        b.setActive(false);
                        world.destroyBody(b);
                    }
                }
                world.dispose();
                world = null;
                // Frees the graph's nodes but keeps the graph for the next game.
                mapGraph.FreeAllNodes();
                break;
            default:
                Gdx.app.debug("GameClass", "unknow game state");
                break;
        }
    }

    /**
     * Acts only on a real change. Going from Menu to Game, for example, first clears the menu
     * stage, then builds the world, tower and game UI.
     */
    public static void setGameState(GameState state)
    {
        if (gameState != state)
        {
            GameStateOFF(gameState);
            gameState = state;
            GameStateON(gameState);
        }
    }

    public static boolean isPause()
    {
        return isPaused;
    }
    /**
     * Acts only during a game, with the tower alive, and when the value actually changes; pausing
     * closes an open input box before the pause menu appears on UILayout.
     */
    public static void setPause(boolean pause)
    {
        if (gameState == GameState.Game && tower.isAlive() && pause != isPaused)
        {
            isPaused = pause;
            if (isPaused)
            {
                if (isInput) hideInputBox();
                PauseMenu.show(UILayout);
            }
            else PauseMenu.hide();
        }
    }

    /**
     * Same checks as setPause, but no menu is shown or hidden.
     */
    public static void setPauseWithoutMenu(boolean pause)
    {
        if (gameState == GameState.Game && tower.isAlive() && pause != isPaused)
            isPaused = pause;
    }

    /**
     * Keyboard focus goes back to the tower after the box closes.
     */
    public static void hideInputBox()
    {
        if (isInput)
        {
            Gdx.input.setOnscreenKeyboardVisible(false);
            InputBox.hide();
            isInput = false;
            stage.setKeyboardFocus(tower);
        }
    }
    /**
     * Ignored with a null listener or while paused; a call while a box is already open is ignored
     * as well, so the first listener stays in charge.
     */
    public static void showInputBox(String hint, String start, Input.TextInputListener listener)
    {
        if (listener == null || isPaused) return;
        if (!isInput)
        {
            isInput = true;
            InputBox.show(stage, hint, start, listener);
            stage.setKeyboardFocus(InputBox.TextField);
            Gdx.input.setOnscreenKeyboardVisible(true);
        }
    }

    /**
     * Reads space-separated words, such as "tower add life 50", "game add money 100", "wave 3",
     * "spawn NAME 5" or "debug path true". Too few words or an unparsable number throws, and the
     * catch below logs it instead.
     */
    public static void processConsoleCommand(String command)
    {
        String[] arguments = command.split(" ");
        if (arguments.length <= 0) return;
        command = arguments[0];
        try
        {
            if (command.equals("tower"))
            {
                if (arguments[1].equals("add"))
                {
                    float value = Float.parseFloat(arguments[3]);
                    if (arguments[2].equals("life"))
                        tower.addLife(value);
                    else if (arguments[2].equals("energy"))
                        tower.addEnergy(value);
                    else if (arguments[2].equals("exp"))
                        tower.addExp(value);
                }
                else if (arguments[1].equals("restore"))
                {
                    if (arguments[2].equals("life"))
                        tower.setLife(tower.MaxLife);
                    else if (arguments[2].equals("energy"))
                        tower.addEnergy(tower.MaxEnergy);
                }
            }
            else if (command.equals("game"))
            {
                if (arguments[1].equals("add"))
                {
                    int value = Integer.parseInt(arguments[3]);
                    if (arguments[2].equals("money"))
                        addMoney(value);
                    else if (arguments[2].equals("cookie"))
                        addCookie(value);
                }
            }
            else if (command.equals("wave"))
            {
                int value = Integer.parseInt(arguments[1]);
                if (value > 0)
                {
                    // Dropping the wave makes the next GetWave in Survive build a new one, 16
                    // enemies for "wave 3"; zero or less switches to a DebugWave instead.
                    game_wave_count = value;
                    game_wave = null;
                }
                else
                {
                    game_wave = new DebugWave(0);
                }
            }
            else if (command.equals("spawn"))
            {
                int value = Integer.parseInt(arguments[2]);
                // A DebugWave is created only if the current wave is not one; names are then
                // queued once per requested copy in DebugWave's static spawnList.
                if (!(game_wave instanceof DebugWave)) game_wave = new DebugWave(0);
                for (int i=0; i < value; ++i)
                {
                    DebugWave.spawnList.add(arguments[1]);
                }
            }
            else if (command.equals("shop"))
            {
                WaveDelayMenu.show(UILayout);
            }
            else if (command.equals("debug"))
            {
                // Boolean.parseBoolean yields true only for "true" in any letter case; any other
                // word turns the option off.
                boolean value = Boolean.parseBoolean(arguments[2]);
                if (arguments[1].equals("path"))
                    WrathOfEnergyGameClass.debugPath = value;
            }
        }
        catch (Exception ex)
        {
            Gdx.app.error("Console",ex.getLocalizedMessage());
        }
    }

    /**
     * Created when the class is loaded, so it exists before InitializeUI registers tracks and
     * before any state change plays them.
     */
    public static MusicController music = new MusicController();
}
