/*
 * Runs a portrait AndEngine game activity. onLoadEngine reads the display size into static camera
 * dimensions and picks a Constants scaling profile, onLoadResources loads static textures with
 * that profile, and onLoadScene builds a layered scene, a physics world and the current level. A
 * full-screen background sprite turns drag gestures into moves of the active Figure, which can be
 * dropped back onto its palette. Game-over methods set a won or lost flag once and show a Popup; a
 * win also records progress and may submit achievements and score. Static and instance flags for
 * pause, banner and solution state steer palette and music handling in onGamePaused and
 * onGameResumed.
 */
package balance.ndroidz.com;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.core.SoundManager;
import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.object.PausePalette;
import balance.ndroidz.com.object.Popup;
import balance.ndroidz.com.openfeint.AchievementManager;
import balance.ndroidz.com.openfeint.AchievementUnlocker;
import balance.ndroidz.com.openfeint.ScoreSubmitter;
import balance.ndroidz.com.util.Constants;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class GameManager extends BaseGameActivity {
	
	// ===========================================================
	// Fields
	// ===========================================================
	private static Constants constants;
	private Camera mCamera;
	private PhysicsWorld mPhysicsWorld;
	private LevelManager mLevelManager;
	private Scene scene;
	
	/**
	 * Figure that background touches move; null means touches are ignored, and it is cleared when
	 * the figure is dropped back onto its palette.
	 */
	private Figure activeFigure;
	
	/**
	 * Flipped on every key press by triggerGamePaused; while true, background touches do nothing.
	 */
	private boolean gamePaused;
	/**
	 * Only one game-over flag can become true, because each draw method checks both;
	 * dropGameOverFlags resets them so a later game over can be drawn.
	 */
	private boolean gameOverLost;
	private boolean gameOverWon;
	
	/**
	 * Last touch position, used to turn each event into a drag offset; updated on down and move,
	 * and on up only when the finger moved.
	 */
	private float lastTouchX;
	private float lastTouchY;
	
	private SettingsManager settingsManager;
	private SoundManager soundManager;
	private Sprite shadowBgSprite;
	private int shadowLayer;
	
	public static float CAMERA_WIDTH;
	public static float CAMERA_HEIGHT;
	
	/**
	 * True from requestSolution until the user answers or cancels the dialog it shows.
	 */
	private boolean requestingSolution;
	
	/**
	 * When true, onGameResumed leaves the music paused; set through setMusicPause and cleared by
	 * unloadShadowLayer.
	 */
	private static boolean show_solution = false;
	/**
	 * When true, onGamePaused does not open the pause palette.
	 */
	private static boolean banner_show = false;
	
	//OPENFEINT
	private AchievementManager achievementManager;
	
	//PALETTE
	private PausePalette pausePalette;
	
	//HANDLE POPUP LOGIC
	private Popup popup;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		//VIEW RELATED
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//GET DISPLAY CAPS
		GameManager.CAMERA_WIDTH  = this.getWindowManager().getDefaultDisplay().getWidth();
		GameManager.CAMERA_HEIGHT = this.getWindowManager().getDefaultDisplay().getHeight();
		
		//SET CAMERA
		this.mCamera = new Camera(0, 0, GameManager.CAMERA_WIDTH, GameManager.CAMERA_HEIGHT);
		
		//SETTING SCALINGS
		if(CAMERA_WIDTH < 480){
			// The branches cover every width: 320 gives HVGA, exactly 480 gives WVGA, 600 gives
			// WVGA_L, and 800 or more gives WXVGA.
			GameManager.constants = new Constants(Constants.HVGA);
		} else if(CAMERA_WIDTH == 480) {
			GameManager.constants = new Constants(Constants.WVGA);
		} else if(CAMERA_WIDTH > 480 && CAMERA_WIDTH < 800) {
			GameManager.constants = new Constants(Constants.WVGA_L);
		} else if(CAMERA_WIDTH >= 800){
			GameManager.constants = new Constants(Constants.WXVGA);
		}
		
		//ENGINE OPTIONS
		EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
	
		// Touch events are handled on the engine's update thread, so the touch handler below can
		// change bodies and sprites alongside the physics step.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		//RETURN ENGINE OBJ
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Needs the Constants profile, which onLoadEngine sets because it runs before this method.
		TextureManager tm = new TextureManager(this, mEngine, GameManager.getConstants()); 
		tm.loadStaticTextures();
	}

	@Override
	public Scene onLoadScene() {
		// Layers are addressed by index, here and in onUnloadResources and loadShadowLayer, so
		// indices must stay below LAYERS_COUNT.
		this.scene = new Scene(Constants.LAYERS_COUNT);
		//DRAW BACKGROUND 
		//GET TEXTURE MANAGER AND SET BACKGROUND 
		Sprite bgSprite = new Sprite(0, 0, TextureManager.getInstance().bgTextureRegion){
			@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
		    			float localX, float localY) {
				boolean onScreenTouch = false;	
				// Touches pass through unless a figure is active and the game is neither paused
				// nor over.
				if(activeFigure != null && !gamePaused && !gameOverLost && !gameOverWon){
				
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						// The body is made inactive so physics does not move it while the finger
						// drags the sprite.
						activeFigure.getBody().setActive(false);
						if (activeFigure.isOnPalette()) {
							activeFigure.setOnPalette(false);
						}
						//HIDE ARROWS
						if(activeFigure.isArrowsBound()){
							activeFigure.getControls().hideControls();
						}
					}	
					else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						// Dropping the sprite over the palette returns the figure to it and clears
						// the active figure; otherwise its body is reconnected and its arrows are
						// shown, or created on first use.
						activeFigure.setTakenFromPalette(false);
						//SNAP SPRITE TO POSITION
						if (activeFigure.getPalette().getPaletteSprite()
								.collidesWith(activeFigure.getSprite())) {
							activeFigure.setOnPalette(true);
							activeFigure.disconnectBody();
							activeFigure.getBody().setActive(false);
							activeFigure.placeToPalette();
							activeFigure.getPalette().rearrangeFigures();
							setActiveFigure(null);
						} else {
							//HANDLE REGULAR TOUCH UP
							activeFigure.connectBody();
							//SHOW ARROWS
							if(activeFigure.isArrowsBound()){
								//SHOW
								activeFigure.getControls().showControls();
							}else{
								//CREATE
								activeFigure.bindArrows();
							}
						}	
					}
					else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
						// Only the larger axis is applied: moving from (100,100) to (108,103)
						// gives offsets 8 and 3, so the figure shifts by (8,0).
						final float offsetX =  pSceneTouchEvent.getX() - lastTouchX;
						final float offsetY =  pSceneTouchEvent.getY() - lastTouchY;
						
						if(Math.abs(offsetX) > Math.abs(offsetY)){
							activeFigure.applySpriteTranslation(offsetX, 0);
						}else{
							activeFigure.applySpriteTranslation(0, offsetY);
						}
					
						//CHECK TO OPEN OR CLOSE PALETTE
						if(activeFigure.getSprite().getY() < activeFigure.getPalette().getPaletteSprite().getHeight()){
							activeFigure.getPalette().openOnFigureDropped(activeFigure);
						}else{
							activeFigure.getPalette().closeOnFigureSelected(activeFigure);
						}
					}
					
					//LAST STEP
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						// With signed offsets both under 5, e.g. 2 right and 3 down, the release
						// counts as a click: the stored position stays and the touch is not
						// consumed.
						final float offsetX =  pSceneTouchEvent.getX() - lastTouchX;
						final float offsetY =  pSceneTouchEvent.getY() - lastTouchY;
					
						//CHECK FOR CLICK ONLY
						if(offsetX < 5 && offsetY < 5){
							//NO FINAL ASSIGN
						}else{
							lastTouchX = pSceneTouchEvent.getX();
							lastTouchY = pSceneTouchEvent.getY();
							onScreenTouch = true;
						}
					}else{
							// Down and move events always store the position, so the next move
							// measures its offset from here.
							lastTouchX = pSceneTouchEvent.getX();
							lastTouchY = pSceneTouchEvent.getY();
							//TOUCH ON SCREEN
							onScreenTouch = true;
					}
				
				}
				return onScreenTouch; 
			}
		};
		// Attaching to the background layer and registering the sprite as a touch area lets it
		// receive every touch on the scene.
		scene.getChild(Constants.LAYER_BACKGROUND).attachChild(bgSprite);
		scene.registerTouchArea(bgSprite);
		//SETUP PHYSICS
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		
		//LOAD LEVEL
		mLevelManager = new LevelManager(this , mEngine, scene);
		
		//Setup settings manager
		settingsManager = SettingsManager.getInstance();
		
		//Instantianting achievement manager
		achievementManager = new AchievementManager(this);
		
		//LOAD BEGINING LEVEL
		mLevelManager.loadLevel(settingsManager.getCurrentLevel(), mPhysicsWorld);
		
		//SETUP PALETTE 
		pausePalette = PausePalette.getInstance();
		
		//SOUND MANAGER INIT
		soundManager = SoundManager.getInstance();
		
		//RETURN SET UP SCENE
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}
	
	@Override
	public void onUnloadResources() {
		super.onUnloadResources();
		TextureManager tm = null;
		// If no TextureManager is available, the stack trace is printed and nothing is unloaded,
		// not even the scene.
		try {
			tm = TextureManager.getInstance();
		} catch (NullPointerException e) {
			e.printStackTrace();
			return;
		}
		tm.unloadLevelTextures();
		tm.unloadStaticTextures();
		if(scene != null){
		// Each layer is emptied before update handlers and touch areas are cleared, so the scene
		// holds no sprites or callbacks afterwards.
		for( int i =0; i < Constants.LAYERS_COUNT; i++){
			if(scene.getChild(i) != null){
				scene.getChild(i).detachChildren();
			}
		}
		scene.clearUpdateHandlers();
		scene.clearTouchAreas();
		}
	}
	
	public void drawGameOverLost(){
		if(!gameOverLost && !gameOverWon){
			gameOverLost = true;
			//DRAW GAME OVER SCREEN
			popup = new Popup(this, scene, false);
		}
	}
	
	public void drawGameOverWon(){
		if(!gameOverWon && !gameOverLost) {
			gameOverWon = true;
			//ACHIEVE
			settingsManager.setBalanceOnALevelCompleted(true);
			//OPENFEINT
			if (settingsManager.isOFEnabled()) {
				unlockAchievements();
				// SINGLE IMPLEMENTATION FOR HI-SCORE IN SETTINGS MANAGER
				submitHighscore(settingsManager.getPackageScore(settingsManager
						.getCurrentPackage()));
			}
			//DRAW GAME OVER SCREEN
			popup = new Popup(this, scene, true);
		}
	}
	
	private void unlockAchievements(){
		// Achievements are checked inside the UI-thread runnable and passed to
		// AchievementUnlocker.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				new AchievementUnlocker().execute(achievementManager.checkForAchievements());
			}
		});
	}
	
	private void submitHighscore(final long score){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The leaderboard is chosen by the current package; score is captured as a final
				// parameter for the runnable.
				new ScoreSubmitter(achievementManager.getLeaderboardIDByPackage(settingsManager.getCurrentPackage())).execute(score);
			}
		});
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	public static Constants getConstants(){
		// Null until onLoadEngine has run.
		return GameManager.constants;
	}

	public boolean isGameOverLost() {
		return gameOverLost;
	}

	public boolean isGameOverWon() {
		return gameOverWon;
	}

	public PhysicsWorld getPhysicsWorld() {
		return mPhysicsWorld;
	}

	public void dropGameOverFlags(){
		gameOverLost = false;
		gameOverWon = false;
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press toggles pause before the level manager sees the key, so two presses
		// restore the earlier state.
		triggerGamePaused();
		
		// The level manager's result decides whether the key counts as handled.
		return mLevelManager.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onGameResumed(){
		//PLAY PAUSED MUSIC or SOLUTION
			if(!show_solution){
				// Music restarts on resume unless a solution is being shown.
				soundManager.playMusic();
			}
	}	
	
	@Override
	public void onGamePaused(){
		// The palette opens only when it is closed, no popup is showing and no banner is shown;
		// the single & evaluates both sides.
		if (pausePalette.isClosed() & !Popup.getState() && !GameManager.getBannerShow()) {
			pausePalette.onPause(false);
		}
		//PAUSE ALL SOUND/MUSIC
		soundManager.pauseMusic();
		// The looped sound is stopped only when the sound manager's state is false.
		if(!soundManager.getState()){
			soundManager.stopLoopedSound();
		}
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	public Figure getActiveFigure() {
		return activeFigure;
	}

	public void setActiveFigure(Figure activeFigure) {
		this.activeFigure = activeFigure;
	}
	
	public void triggerGamePaused(){
		if(gamePaused){
			//UNPAUSE GAME
			gamePaused = false;
		}else{
			//PAUSE GAME
			gamePaused = true;
		}
	}	
	

	public void setGamePaused(boolean value){
		gamePaused = value;
	}

	public void requestSolution() {
		requestingSolution = true;
		// Kept as progress: the package counts as completed with a solution request.
		settingsManager.setLastRequestSolutionTime(System.currentTimeMillis());
		settingsManager.registerLastRequestSolutionPackage();
		settingsManager.registerLastRequestSolutionLevel();
		
		// CHECK INTERNET AVAILABILITY
		if (MainMenu.haveInternet()) {
			//Show dialog
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Dialogs need the activity as context and must be shown on the UI thread,
					// hence runOnUiThread.
					AlertDialog.Builder builder = new AlertDialog.Builder(GameManager.this);
					builder.setTitle(R.string.full_version_required)
					.setMessage(R.string.full_version_required_text)
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							requestingSolution = false;
							// Flag the upgrade request and exit the game
							MainMenu.setUpgrade(true);
							// Sets MainMenu's upgrade flag, then closes this activity.
							GameManager.this.finish();
						}
					})
					.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							requestingSolution = false;
						}
						
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							requestingSolution = false;
						}
					});
					
					AlertDialog alert = builder.create();
					alert.show();					
				}
			});
		} else {
			//Throw dialog, no internet connection
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(GameManager.this);
					// Without a connection the dialog only closes; both ways out clear
					// requestingSolution.
					builder.setTitle(R.string.no_connection)
					.setMessage(R.string.connection_failed_text)
					.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							requestingSolution = false;
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							requestingSolution = false;
						}
					});
					
					AlertDialog alert = builder.create();
					alert.show();
				}
			});	
		}
	}

	public boolean isRequestingSolution() {
		return requestingSolution;
	}

	public void setRequestingSolution(boolean requestingSolution) {
		this.requestingSolution = requestingSolution;
	}

	public void loadShadowLayer(int layer){
		// The layer is stored so unloadShadowLayer can detach the sprite from the same layer.
		shadowLayer = layer;
		shadowBgSprite = new Sprite(0, 0, TextureManager.getInstance().pauseBgTextureRegion);
		scene.getChild(layer).attachChild(shadowBgSprite);
	}
	
	public void unloadShadowLayer(){
		show_solution = false;
		// Needs a prior loadShadowLayer call; shadowBgSprite is null before it. Clearing
		// show_solution lets music restart on the next resume.
		scene.getChild(shadowLayer).detachChild(shadowBgSprite);
	}
	
	public static void setBannerShow(boolean state){
		banner_show = state;
	}
	
	public static boolean getBannerShow(){
		return banner_show;
	}
	
	public static void setMusicPause(boolean state){
		// Writes the same flag that onGameResumed reads before playing music.
		show_solution = state;
	}

}
