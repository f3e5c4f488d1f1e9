/*
 * Main libGDX application listener. create loads settings and statistics, sets up the stage and
 * shared layer groups, and registers the loader's completion handler. render steps the loader and
 * draws a percentage until loading ends. After that it runs the Game-state logic each frame: wave
 * timing, the physics step and syncing actors to bodies. It then acts and draws the stage and
 * handles debug overlays. Camera shake state is set by the public start and stop methods and
 * applied each Game frame by processCameraEffects.
 */
package com.quavoto.woe;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.quavoto.woe.managers.FontManager;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.sensors.Sensor;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;
import com.quavoto.woe.system.GameStatistics;
import com.quavoto.woe.system.LeaderBoard;
import com.quavoto.woe.system.Loader;
import com.quavoto.woe.system.LocaleStrings;
import com.quavoto.woe.uipage.GameUI;
import com.quavoto.woe.uipage.WaveDelayMenu;

public class WrathOfEnergyGameClass implements ApplicationListener 
{	
	/**
	 * Assigned in create so static code can reach the running listener, for example to start a
	 * camera shake.
	 */
	public static WrathOfEnergyGameClass instance;
	private Stage 			stage;
	private SpriteBatch		batch;
	private Loader			loader;

	/**
	 * Loader count taken before any load step, used as the 100% mark for the loading bar.
	 */
	private int				loadCount;
	
	
	
						
	public static boolean	isLoaded = false;
	public static boolean 	debugPath = false;
	public static boolean 	debugPhisics = false;
	
	
	Box2DDebugRenderer dRender;

	/**
	 * Seconds left in the break between waves: set to 65 when a wave ends, and the wave menu
	 * appears once it reaches 60.
	 */
	private float delay = 0;
	
	@Override
	public void create() 
	{	
		instance = this;
		
		
		//initialize locale & other
		LocaleStrings.InitStrings("data/String/locale.xml");
		GameSettings.Load();
		GameStatistics.Load();
		LeaderBoard.Load();
		stage = new Stage();
		
		Gdx.input.setInputProcessor(stage);
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		
		// With no world, render skips physics and body syncing until one is assigned.
		GameClass.world = null;
		
		//all content 	will placed in group;
		GameClass.stage = stage;
		GameClass.UILayout = new Group();
		GameClass.GroundLayout = new Group();
		GameClass.AirLayout = new Group();
		//Building loader
		loader = new Loader();
		
		loader.endLoadHandler = new Runnable() {				
			@Override
			public void run() 
			{
				// This handler reads textures from TextureManager, so it relies on loading having
				// already filled it.
				TextureManager.getTexture("UI.Icon.Money").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				TextureManager.getTexture("Items.HP+").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				
				GameClass.InitializeUI();	
				GameClass.setGameState(GameClass.GameState.Intro);
			}
		};
		loadCount = loader.count();
		
		dRender = new Box2DDebugRenderer();
		
		batch = new SpriteBatch();
	}

	@Override
	public void dispose() 
	{
		batch.dispose();	
		stage.dispose();
	}
	
	public void dropDelay(){
		delay = 0f;
	}

	@Override
	public void render() 
	{		
		float dt = Gdx.graphics.getDeltaTime();

		// Each frame advances loading by one step; once load_step returns true, the next frame
		// takes the game branch.
		if(!isLoaded) {
			isLoaded = loader.load_step();
			BitmapFont font = FontManager.get("Consolas");
			
			// Until the font is loaded nothing is drawn, not even the clear.
			if(font != null) {
				Gdx.gl.glClearColor(0, 0, 0, 1);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
				font.setColor(1, 1, 1, 1);
				// Example: loadCount 40 with 10 items left gives (30*100/40) = 75%.
				int percent = (int)((loadCount-loader.count())*100f/loadCount);
				String str =  "Loading: " + percent + "%";
				BitmapFont.TextBounds bounds = font.getBounds(str);
				font.draw(batch, str, Gdx.graphics.getWidth()/2f - bounds.width/2f,
									  Gdx.graphics.getHeight()/2f - bounds.height);
				batch.end();
			}
		}
		else {
			
			// A frame longer than half a second is skipped entirely, so the stall is not fed into
			// wave timers or the physics step.
			if (dt > 0.5)
				return;			

			Gdx.gl.glClearColor(1, 1, 1, 1);
			Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	
			//Logic
			switch(GameClass.getGameState())
			{
				case Game:
																
					processCameraEffects(dt);
					
					if(!GameClass.isPause()) {
						GameStatistics.TotalTimeInGame += dt;
						// Statistics are saved on every unpaused frame, not only at wave
						// boundaries.
						GameStatistics.Save();
						
						// Wave flow: tick returns true when the wave ends, so delay becomes 65.
						// After about 5 seconds the menu shows. When delay reaches 0, a false tick
						// with the menu open saves, hides the menu and starts the next wave.
						if (delay <= 0)
						{
							if(GameClass.GetWave().tick()) {
								GameClass.OnWaveEnd();
								GameUI.update();
								delay = 65;
							}
							else if (WaveDelayMenu.isShow()) {
								GameClass.savedGameData.syncSave();
								WaveDelayMenu.hide();
								GameClass.OnWaveStart();
							}
						}
						else
						{
							
							if (delay <= 60 && !WaveDelayMenu.isShow())
							{
								WaveDelayMenu.show(GameClass.UILayout);
							}
							delay -= dt;
						}
						
						if(GameClass.world != null)
						{
							Sensor.BeforeWorldStep();
							// A Box2D step with 6 velocity and 2 position iterations, placed
							// between the Sensor hooks and followed by the map graph's physics
							// pass on the same world.
							GameClass.world.step(dt, 6, 2);
							Sensor.AfterWorldStep();		
							GameClass.mapGraph.ProcessPhisics(GameClass.world);
								
							Array<Body> body_array = new Array<Body>();
							GameClass.world.getBodies(body_array);
								
							Body body = null;
							Actor actor = null;
							int idx = 0;
								
							// sync actors with their bodies, drop those that left the field
							while(idx < body_array.size)
							{
								body = body_array.get(idx++);
							
								if(body == null) continue;
								
								float bX = body.getPosition().x;
								float bY = body.getPosition().y;
								
								if (body.getUserData() != null && body.getUserData() instanceof Actor)
								{
									actor = (Actor)body.getUserData();
										
									// Actors whose bodies pass the world bounds plus the border
									// margin are removed from the stage; the rest follow their
									// body, converted to stage units and offset by their origin.
									if (bX <= GameClass.WORLD_X_MIN - GameClass.WORLD_BORDER_RADIUS) actor.remove();
									else if (bX >= GameClass.WORLD_X_MAX + GameClass.WORLD_BORDER_RADIUS) actor.remove();
									else if (bY <= GameClass.WORLD_Y_MIN - GameClass.WORLD_BORDER_RADIUS) actor.remove();
									else if(bY >= GameClass.WORLD_Y_MAX + GameClass.WORLD_BORDER_RADIUS) actor.remove();
									else {
										actor.setPosition(bX*GameClass.WORLD_TO_STAGE - actor.getOriginX(), bY*GameClass.WORLD_TO_STAGE - actor.getOriginY());
										actor.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
									}
								}
							}
						}	
					}

					break;
			}				
			// The stage acts and draws on every loaded frame, in every game state and even while
			// paused.
			stage.act(dt);
			stage.draw();
			
			if (GameClass.getGameState() == GameClass.GameState.Game)
			{
				if (Gdx.input.isKeyPressed(Input.Keys.F12))
				{	
					GameClass.showInputBox("console:", "", new Input.TextInputListener() {
						
						@Override
						public void input(String text) {
							GameClass.processConsoleCommand(text);
						}
						
						@Override
						public void canceled() {
							GameClass.hideInputBox();
						}
					});
				}
					
				if(debugPath) {
					batch.begin();
					GameClass.mapGraph.debugRender();
					batch.end();	
				}
				
				if(debugPhisics && GameClass.world != null) {
					// The camera matrix is copied and scaled so the debug renderer's world-unit
					// shapes line up with stage-space actors.
					Matrix4 matrix = stage.getCamera().combined.cpy();
					matrix.scale(GameClass.WORLD_TO_STAGE, GameClass.WORLD_TO_STAGE, 1);
					dRender.render(GameClass.world, matrix);
				}
			}
		}
	}
	
	
	// CAMERA EFFECTS
	private boolean isCameraShaking = false;
	private float	cameraShakingTime = 0f;
	private float	cameraShakingPower = 1.0f;
	private float	cameraShakingTotalTime = 0f;
	public void cameraShakeStart() {
		cameraShakeStart(1.0f);
	}
	public void cameraShakeStart(float power) {
		cameraShakeStart(power, 0f);
	}
	/**
	 * When a shake is already running, the stronger power wins and a positive time extends the
	 * duration. A time of 0 makes the shake endless. Example: calling with power 3 and time 1
	 * during a 2 s shake at power 1 gives power 3 for 3 s.
	 */
	public void cameraShakeStart(float power, float time) {
		if(isCameraShaking) {
			cameraShakingPower = Math.max(power, cameraShakingPower);
			if(time > 0)	{ cameraShakingTime+= time; }
			else {								//Бесконечно
				cameraShakingTime = 0;
			}
		}
		else {
			isCameraShaking = true;
			cameraShakingTime = time;
			cameraShakingPower = power;
		}
	}
	/**
	 * Each shaking frame resets the 1366x768 viewport, then adds a random offset of up to 5 times
	 * the power on each axis. While paused the view is only recentred and the timer does not
	 * advance.
	 */
	private void processCameraEffects(float dt) {
		if(isCameraShaking) {
			if(GameClass.isPause()) {
				stage.setViewport(1366, 768, true);
				stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);
			} else {
				cameraShakingTotalTime += dt;
				stage.setViewport(1366, 768, true);
				stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);
				stage.getCamera().translate(cameraShakingPower*MathUtils.random(-5f, 5f), 
									cameraShakingPower*MathUtils.random(-5f, 5f), 0);
				// Only timed shakes end here; endless ones need cameraShakeStop.
				if(cameraShakingTotalTime >= cameraShakingTime && cameraShakingTime > 0) {
					cameraShakeStop();
				}
			}
		}
	}
	public void cameraShakeStop() {
		isCameraShaking = false;
		cameraShakingTime = 0f;
		cameraShakingTotalTime = 0f;
		stage.setViewport(1366, 768, true);
		stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);
	}
	
	@Override
	public void resize(int width, int height) {
		// Keeps a fixed 1366x768 virtual viewport with its aspect ratio and shifts the camera back
		// by the gutter sizes.
		stage.setViewport(1366, 768, true);
		stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);
	}

	@Override
	public void pause() 
	{
		// resume does nothing, so the game stays paused after the app returns until something else
		// clears the pause.
		GameClass.setPause(true);
	}

	@Override
	public void resume() 
	{
		
	}
}
