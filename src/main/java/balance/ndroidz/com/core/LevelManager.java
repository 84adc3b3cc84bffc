/*
 * Builds and runs one level of a physics balancing game: it parses a level file into figures and
 * obstacles, lines the figures up in a row, and drives play through per-frame update handlers
 * registered on the shared scene. loadLevel must be called before play; it fills the figure and
 * obstacle lists, hands the figures to the palette and slider, resets timing state and registers
 * the handlers. Those handlers watch for a figure reaching the bottom of the screen (loss), for
 * all figures landing or staying dropped long enough (start of the balance test), and recompute
 * the time-based score while not paused. unloadLevel tears all of this down so the next level can
 * be loaded into the same scene.
 */
package balance.ndroidz.com.core;

import android.view.KeyEvent;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.figures.Box;
import balance.ndroidz.com.figures.Circle;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.figures.Grider;
import balance.ndroidz.com.figures.JShaped;
import balance.ndroidz.com.figures.LLongShaped;
import balance.ndroidz.com.figures.LShaped;
import balance.ndroidz.com.figures.MShaped;
import balance.ndroidz.com.figures.Pentagon;
import balance.ndroidz.com.figures.SShaped;
import balance.ndroidz.com.figures.TLongShaped;
import balance.ndroidz.com.figures.TShaped;
import balance.ndroidz.com.figures.Triangle;
import balance.ndroidz.com.figures.UShaped;
import balance.ndroidz.com.figures.XShaped;
import balance.ndroidz.com.figures.ZShaped;
import balance.ndroidz.com.object.BalanceTester;
import balance.ndroidz.com.object.FiguresPalette;
import balance.ndroidz.com.object.LevelInfo;
import balance.ndroidz.com.object.PausePalette;
import balance.ndroidz.com.object.Popup;
import balance.ndroidz.com.object.Slider;
import balance.ndroidz.com.obstacle.BaseObstacle;
import balance.ndroidz.com.obstacle.Box2Obstacle;
import balance.ndroidz.com.obstacle.BoxObstacle;
import balance.ndroidz.com.obstacle.CircleObstacle;
import balance.ndroidz.com.obstacle.DynamicBar;
import balance.ndroidz.com.obstacle.DynamicCross;
import balance.ndroidz.com.obstacle.Obstacle;
import balance.ndroidz.com.obstacle.TObstacle;
import balance.ndroidz.com.util.Constants;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

public class LevelManager {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG_LEVEL = "level";
	private static final String TAG_FIGURE = "figure";
	private static final String TAG_OBSTACLE = "obstacle";

	private static final String TAG_ATTRIBUTE_TYPE = "type";
	private static final String TAG_ATTRIBUTE_X = "x";
	private static final String TAG_ATTRIBUTE_Y = "y";
	private static final String TAG_ATTRIBUTE_NAME = "name";
	private static final String TAG_ATTRIBUTE_ROTATION = "rotation";
	private static final String TAG_LEVEL_NUM = "number";

	/**
	 * Milliseconds that all figures must stay dropped before the balance test is forced to start,
	 * counted from the first frame in which every figure reported dropped.
	 */
	private static final long ALL_DROPPED_TIMEOUT = 5000;

	// ===========================================================
	// Fields
	// ===========================================================
	private static LevelManager instance;
	private LevelLoader mLevelLoader;
	private ArrayList<Obstacle> levelObstacles;
	private ArrayList<Figure> mLevelFigures;
	private GameManager gameManager;
	private Scene mScene;
	private FiguresPalette figuresPalette;
	private PausePalette pausePalette;
	private Slider slider;
	/**
	 * Distance by which the row of figures extends past the camera width, set after loading; for
	 * example a camera width of 480 and a final position of 625 give 145, and the value is zero or
	 * negative when the row fits on screen.
	 */
	private float levelFiguresWidth;
	/**
	 * Wall-clock time in milliseconds when loading finished; the score counts whole seconds from
	 * here.
	 */
	private long levelStartTime;
	private final float screenRatioX;
	private int score;
	/**
	 * Set once the balance test begins and checked before starting it, so the test is set up only
	 * once per level.
	 */
	private boolean testStarted;
	private boolean gamePaused;
	/**
	 * Time in milliseconds when all figures were first seen dropped; 0 means not yet seen, which
	 * is why loadLevel resets it.
	 */
	private long allDroppedTime;
	private long balanceTestStartingTime;
	/**
	 * Sum of paused intervals in milliseconds, subtracted from elapsed time so pausing does not
	 * cost score.
	 */
	private long gamePausedTotalTime;
	/**
	 * Start of the current pause, set by setGamePaused(true) and cleared on resume.
	 */
	private long gameStoppedTime;
	private BalanceTester balanceTester;
	private LevelInfo levelInfo;
	private SettingsManager settingsManager;
	private TextureManager textureManager;

	private SoundManager soundManager;
	// variable position: use only when loading level
	private float position;
	/**
	 * Horizontal gap placed before the first figure and between neighbours; computed in the
	 * constructor.
	 */
	private float offset;

	// ===========================================================
	// Constructors
	// ===========================================================

	public LevelManager(GameManager gameManager, Engine engine, Scene scene) {
		// Every construction replaces the shared instance, so getInstance returns the most
		// recently built manager.
		instance = this;
		this.gameManager = gameManager;
		mScene = scene;
		settingsManager = SettingsManager.getInstance();
		// Reuses the existing settings singleton when there is one, creating it only when none
		// exists yet.
		if (settingsManager == null) {
			settingsManager = new SettingsManager(gameManager);
		}
		mLevelLoader = new LevelLoader(settingsManager.getCurrentPackagePath());
		levelInfo = new LevelInfo(gameManager, engine, scene);
		textureManager = TextureManager.getInstance();
		// Each palette and the slider build their sprites right after construction, before any
		// level hands them figures.
		figuresPalette = new FiguresPalette(mScene);
		figuresPalette.initSprites();
		pausePalette = new PausePalette(mScene, gameManager);
		pausePalette.initSprites();
		slider = new Slider(mScene);
		slider.initSprites();
		mLevelFigures = new ArrayList<Figure>();
		levelObstacles = new ArrayList<Obstacle>();
		screenRatioX = GameManager.getConstants().SCREEN_RATIO_X;
		soundManager = SoundManager.getInstance();
		// Spaces three default-width figures evenly across the camera with four equal gaps; for
		// example a camera width of 480 and a figure width of 100 give (480 - 300) / 4 = 45.
		offset = (GameManager.CAMERA_WIDTH - (GameManager.getConstants().DEFAULT_FIGURE_WIDTH * 3)) / 4f;
		position = offset;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	// singleton
	public static LevelManager getInstance() {
		// Error if not initialized
		if (instance == null) {
			// Thrown instead of returning null so callers fail at once if no manager has been
			// constructed.
			throw new NullPointerException("LevelManager not initialized");
		}
		return instance;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void loadLevel(final int level, final PhysicsWorld physicsWorld) {
		// The level tag resets per-level UI state: it unpauses figures, shows the pause palette
		// with its menu closed, shows the figures palette and hides the banner.
		mLevelLoader.registerEntityLoader(TAG_LEVEL, new LevelLoader.IEntityLoader() {
			@Override
			public void onLoadEntity(final String pEntityName,
					final Attributes pAttributes) {
				SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_LEVEL_NUM);
				levelInfo.setLevel();
				Figure.setPause(false);
				pausePalette = PausePalette.getInstance();
				pausePalette.setVisible(true);
				if (pausePalette.isOpen()) {
					pausePalette.close();
				}
				
				FiguresPalette.setVisible(true);
				
				GameManager.setBannerShow(false);
			}
		});

		mLevelLoader.registerEntityLoader(TAG_FIGURE, new LevelLoader.IEntityLoader() {
			@Override
			public void onLoadEntity(final String pEntityName,
					final Attributes pAttributes) {

				// The name defaults to Box when missing, while the type attribute is required for
				// every figure even though only some constructors take the colour.
				final String figureName = SAXUtils.getAttribute(pAttributes,
						TAG_ATTRIBUTE_NAME, "Box");
				final int figureColor = SAXUtils.getIntAttributeOrThrow(
						pAttributes, TAG_ATTRIBUTE_TYPE);

				// Each figure is placed at the running x position and the shared vertical
				// alignment, so figures appear left to right in the order they occur in the file.
				if ("Box".equals(figureName)) {
					Box box = new Box(physicsWorld, mScene, gameManager,
							position, GameManager.getConstants().FIGURE_ALIGN,
							figureColor);
					mLevelFigures.add(box);
				} else if ("Circle".equals(figureName)) {
					Circle circle = new Circle(physicsWorld, mScene,
							gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN,
							figureColor);
					mLevelFigures.add(circle);
				} else if ("Grider".equals(figureName)) {
					Grider grider = new Grider(physicsWorld, mScene,
							gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN,
							figureColor);
					mLevelFigures.add(grider);
				} else if ("LShaped".equals(figureName)) {
					LShaped lshaped = new LShaped(physicsWorld, mScene,
							gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN);
					mLevelFigures.add(lshaped);
				} else if ("MShaped".equals(figureName)) {
					MShaped mshaped = new MShaped(physicsWorld, mScene,
							gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN);
					mLevelFigures.add(mshaped);
				} else if ("Pentagon".equals(figureName)) {
					Pentagon pentagon = new Pentagon(physicsWorld, mScene,
							gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN);
					mLevelFigures.add(pentagon);
				} else if ("SShaped".equals(figureName)) {
					SShaped sshaped = new SShaped(physicsWorld, mScene,
							gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN,
							figureColor);
					mLevelFigures.add(sshaped);
				} else if ("Triangle".equals(figureName)) {
					Triangle triangle = new Triangle(physicsWorld, mScene,
							gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN,
							figureColor);
					mLevelFigures.add(triangle);
				} else if ("TShaped".equals(figureName)) {
					TShaped tshaped = new TShaped(physicsWorld, mScene,
							gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN);
					mLevelFigures.add(tshaped);
				} else if ("UShaped".equals(figureName)) {
					UShaped ushaped = new UShaped(physicsWorld, mScene,
							gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN);
					mLevelFigures.add(ushaped);
				} else if ("XShaped".equals(figureName)) {
					XShaped xshaped = new XShaped(physicsWorld, mScene,
							gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN);
					mLevelFigures.add(xshaped);
				} else if ("ZShaped".equals(figureName)) {
					ZShaped zshaped = new ZShaped(physicsWorld, mScene,
							gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN);
					mLevelFigures.add(zshaped);
				} else if ("LLongShaped"
						.equals(figureName)) {
					LLongShaped lLongShaped = new LLongShaped(physicsWorld,
							mScene, gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN);
					mLevelFigures.add(lLongShaped);
				} else if ("TLongShaped"
						.equals(figureName)) {
					TLongShaped tLongShaped = new TLongShaped(physicsWorld,
							mScene, gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN);
					mLevelFigures.add(tLongShaped);
				} else if ("JShaped".equals(figureName)) {
					JShaped jshaped = new JShaped(physicsWorld, mScene,
							gameManager, position,
							GameManager.getConstants().FIGURE_ALIGN);
					mLevelFigures.add(jshaped);
				}
				// Advances the running position past the figure just added plus one gap; with a
				// gap of 45 and a width of 100, the first figure sits at 45 and the next at 190.
				position += mLevelFigures.get(mLevelFigures.size() - 1)
						.getSprite().getWidth()
						+ offset;
			}
		});
		mLevelLoader.registerEntityLoader(TAG_OBSTACLE, new LevelLoader.IEntityLoader() {

			@Override
			public void onLoadEntity(final String pEntityName,
					final Attributes pAttributes) {

				final String obstacleName = SAXUtils.getAttribute(pAttributes,
						TAG_ATTRIBUTE_NAME, "Box");
				// Both coordinates are scaled by the horizontal screen ratio, keeping the obstacle
				// layout proportional, and the product is truncated; for example x 100 at ratio
				// 1.5 becomes 150.
				final int obstacleX = (int) (SAXUtils.getIntAttributeOrThrow(
						pAttributes, TAG_ATTRIBUTE_X) * screenRatioX);
				final int obstacleY = (int) (SAXUtils.getIntAttributeOrThrow(
						pAttributes, TAG_ATTRIBUTE_Y) * screenRatioX);
				// Rotation and type are required for every obstacle, though only some obstacle
				// kinds pass them on.
				int obstacleRotation = SAXUtils.getIntAttributeOrThrow(
						pAttributes, TAG_ATTRIBUTE_ROTATION);
				final int colour = SAXUtils.getIntAttributeOrThrow(pAttributes,
						TAG_ATTRIBUTE_TYPE);

				if ("Base".equals(obstacleName)) {
					BaseObstacle base = new BaseObstacle(physicsWorld, mScene,
							obstacleX, obstacleY, obstacleRotation);
					levelObstacles.add(base);
				} else if ("Box".equals(obstacleName)) {
					BoxObstacle box = new BoxObstacle(physicsWorld, mScene,
							obstacleX, obstacleY, obstacleRotation, colour);
					levelObstacles.add(box);
				} else if ("Box2".equals(obstacleName)) {
					Box2Obstacle box2 = new Box2Obstacle(physicsWorld, mScene,
							obstacleX, obstacleY, obstacleRotation);
					levelObstacles.add(box2);
				} else if ("Circle".equals(obstacleName)) {
					CircleObstacle circle = new CircleObstacle(physicsWorld,
							mScene, obstacleX, obstacleY, obstacleRotation,
							colour);
					levelObstacles.add(circle);
				} else if ("Bar".equals(obstacleName)) {
					DynamicBar bar = new DynamicBar(physicsWorld, mScene,
							obstacleX, obstacleY);
					levelObstacles.add(bar);
				} else if ("Cross".equals(obstacleName)) {
					DynamicCross cross = new DynamicCross(physicsWorld, mScene,
							obstacleX, obstacleY);
					levelObstacles.add(cross);
				} else if ("TObstacle".equals(obstacleName)) {
					TObstacle tObstacle = new TObstacle(physicsWorld, mScene,
							obstacleX, obstacleY, obstacleRotation);
					levelObstacles.add(tObstacle);
				}
			}
		});
		try {
			// Reset before parsing because the figure loader keeps adding to position; without it
			// a second load would start where the previous level's row ended. The file read is
			// "level" plus the number plus ".lvl", e.g. level7.lvl for level 7.
			position = offset;
			// filename dinamic
			mLevelLoader.loadLevelFromAsset(gameManager, "level" + level
					+ ".lvl");
			// all figure have been added to FigureArray
			// compute the width of the Level;
			levelFiguresWidth = position - GameManager.CAMERA_WIDTH;
			// set array of figure in FiguresPalette
			figuresPalette.setLevelFigures(mLevelFigures);
			// set array of figure in Slider
			slider.setLevelFigures(mLevelFigures);
			// set the vale of the levelFigureWidth for calculating the position
			slider.setLevelFiguresWidth(levelFiguresWidth);
			// initialise the elements in the slider
			slider.initialize();
			// show the slider only if there are more than 3 figures,
			// otherwise hide it
			if (mLevelFigures.size() > 3) {
				// The gaps are sized for three default-width figures, so the slider is shown only
				// when there are more than three.
				slider.showSlider();
				slider.setShowing(true);
			} else {
				slider.hideSlider();
				slider.setShowing(false);
			}
			// initialise the figurePalette
			figuresPalette.initialize();
			// set Slider in figurePalette
			figuresPalette.setSlider(slider);
			// Timing and test flags are reset so state from a previous level does not carry over;
			// the handlers are registered only after the figure list is filled because they
			// iterate it every frame.
			testStarted = false;
			gamePausedTotalTime = 0;
			allDroppedTime = 0;
			registerUpdateHandlers(physicsWorld);
			// Taken after loading and handler registration, so parsing time is not charged against
			// the score.
			levelStartTime = System.currentTimeMillis();
			gamePaused = false;
			gameManager.setGamePaused(gamePaused);
			gameManager.setActiveFigure(null);
		} catch (final IOException e) {
			// On a read failure the rest of the try block, including handler registration, is
			// skipped and the error is only logged; music still starts below.
			Debug.e(e);
		}
		soundManager.initMusic(Constants.MUSIC_MAIN);
		soundManager.playMusic();

	}

	public void registerUpdateHandlers(final PhysicsWorld physicsWorld) {
		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Both flags start true and any figure not landed or not dropped clears them; with
				// an empty list both stay true.
				boolean allLanded = true;
				boolean allDropped = true;
				for (int i = 0; i < mLevelFigures.size(); i++) {
					final Figure figure = mLevelFigures.get(i);
					if (!figure.isLanded()) {
						allLanded = false;
					}
					if (!figure.isDropped()) {
						allDropped = false;
					}
					// A figure whose sprite reaches within 5 pixels of the camera bottom while
					// still attached to its body ends the level as lost: the tester is unloaded,
					// handlers are cleared and scene updates frozen before the loss message is
					// drawn.
					if ((figure.getSprite().getY() >= GameManager.CAMERA_HEIGHT - 5)
							&& figure.isBodyConnected()) {
						// unload the balanceTester
						if (balanceTester != null) {
							balanceTester.unload();
						}
						// remove update handlers
						mScene.clearUpdateHandlers();
						// stop updating the scene
						gameManager.getEngine().getScene()
								.setIgnoreUpdate(true);
						// and show a message of loosing
						gameManager.drawGameOverLost();
					}
				}
				// The balance test starts on the first frame in which every figure has landed.
				if (allLanded && !testStarted) {
					startBalanceTestMode();
				}
				// Failing that, it starts once every figure has stayed dropped for
				// ALL_DROPPED_TIMEOUT; for example if all were first seen dropped at 12000 ms, the
				// test starts on the first frame at or after 17000 ms.
				if (allDropped) {
					if (allDroppedTime == 0) {
						allDroppedTime = System.currentTimeMillis();
					}
					if (System.currentTimeMillis() - allDroppedTime >= ALL_DROPPED_TIMEOUT
							&& !testStarted) {
						startBalanceTestMode();
					}
				}
			}
		});
		// The physics world is stepped as one of the scene's update handlers, so clearing the
		// handlers also stops the simulation.
		mScene.registerUpdateHandler(physicsWorld);

		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				for (int i = 0; i < mLevelFigures.size(); i++) {
					final Figure figure = mLevelFigures.get(i);
					// Anti-gravity figures receive their extra force once per frame for as long as
					// this handler stays registered.
					if (figure.isAntiGravity()) {
						figure.applyGravityForce();
					}
				}
			}
		});

		// Score Update Handler
		mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The score is frozen while paused; otherwise it is STARTING_SCORE minus whole
				// seconds played, excluding paused time and floored at 0, e.g. a starting score of
				// 1000 with 65.4 s since start and 5 s paused gives 1000 - 60 = 940.
				if (!gamePaused) {
					score = Constants.STARTING_SCORE
							- (int) ((System.currentTimeMillis()
									- levelStartTime - gamePausedTotalTime) / 1000);
					if (score < 0) {
						score = 0;
					}
					levelInfo.setScore(score);
				}
			}
		});
	}

	public void unloadLevel() {
		// Re-enables scene updates that a won or lost game froze, so the next level's handlers
		// will run.
		gameManager.getEngine().getScene().setIgnoreUpdate(false);
		// remove all update handlers
		mScene.clearUpdateHandlers();
		// disconnect bodies
		for (Figure f : mLevelFigures) {
			// The handlers, including the physics step, are cleared first, so nothing reads these
			// bodies after they are destroyed; each figure is detached from its body before the
			// body is destroyed and its touch area removed.
			f.disconnectBody();
			f.destroyBody();
			f.unregisterTouchArea();
			if (f.isArrowsBound()) {
				f.unbindArrows();
			}

		}
		for (Obstacle ob : levelObstacles) {
			ob.disconnectBody();
			ob.destroyBody();
		}
		// remove all children
		mScene.getChild(Constants.LAYER_FIGURES).detachChildren();
		mScene.getChild(Constants.LAYER_OBSTACLES).detachChildren();
		mLevelFigures.clear();
		levelObstacles.clear();
		// unload level textures
		textureManager.unloadLevelTextures();
	}

	private void startBalanceTestMode() {
		if (!testStarted) {
			balanceTestStartingTime = System.currentTimeMillis();
			testStarted = true;
			// Both palettes are hidden and the figures palette closed while the test runs; the
			// tester gets the live figure list and the test start time.
			FiguresPalette.setVisible(false);
			pausePalette.setVisible(false);
			figuresPalette.close();
			balanceTester = new BalanceTester(mScene, mLevelFigures,
					balanceTestStartingTime);
			Popup.setState(true);
			balanceTester.startBalanceTest();
			// Moves the first figure's sprite from its current Y toward 300 with a duration
			// argument of 3000; this needs at least one figure in the list, otherwise get(0)
			// throws.
			mLevelFigures
					.get(0)
					.getSprite()
					.registerEntityModifier(
							new MoveYModifier(3000, mLevelFigures.get(0)
									.getSprite().getY(), 300));
		}
		mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Feeds the tester the milliseconds since the test began, every frame until it
				// reports finished.
				balanceTester
						.update(System.currentTimeMillis()
								- balanceTestStartingTime);
				if (balanceTester.isFinished()) {
					// unload the balanceTester
					balanceTester.unload();
					// The count of balanced figures grows only when the stored score for this
					// level is still 0, so replaying a level already scored does not add its
					// figures again.
					if (settingsManager.getLevelScore(
							settingsManager.getCurrentPackage(),
							settingsManager.getCurrentLevel()) == 0) {
						settingsManager
								.setFiguresBalanced(settingsManager
										.getFiguresBalanced()
										+ mLevelFigures.size());
					}
					// The score stored is the one shown in the level info, and the next level in
					// the current package is unlocked.
					settingsManager
							.setLevelScore(levelInfo
									.getScore());
					settingsManager
							.setMaxLevel(settingsManager.getCurrentPackage(),
									settingsManager.getCurrentLevel() + 1);
					// stop the onUpdate
					gameManager.getEngine().getScene().setIgnoreUpdate(true);
					// send message that user successfull complete the level
					gameManager.drawGameOverWon();
					// Marks the game paused so the score handler stops changing the displayed
					// score after the win.
					gamePaused = true;
				}
			}
		});
	}

	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Menu or Back opens the pause palette only while the level is neither won nor lost; the
		// palette's result is returned as whether the key was handled, and any other key returns
		// false.
		if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
				&& !gameManager.isGameOverLost()
				&& !gameManager.isGameOverWon()) {
			return pausePalette.onPause(true);
		}
		return false;
	}

	public float getLevelFiguresWidth() {
		return this.levelFiguresWidth;
	}

	public ArrayList<Figure> getLevelFigures() {
		// Returns the live list, not a copy, so callers see and affect the figures this manager
		// loads and clears.
		return this.mLevelFigures;
	}

	public boolean isGamePaused() {
		return gamePaused;
	}

	/**
	 * Pausing records the stop time and resuming adds the paused interval to the total; for
	 * example pausing at 10000 ms and resuming at 13000 ms adds 3000 ms, which keeps the score
	 * from dropping during the pause.
	 */
	public void setGamePaused(boolean gamePaused) {
		this.gamePaused = gamePaused;
		Figure.setPause(gamePaused);
		if (gamePaused) {
			gameStoppedTime = System.currentTimeMillis();
		} else {
			gamePausedTotalTime += System.currentTimeMillis() - gameStoppedTime;
			gameStoppedTime = 0;
		}
	}

	public int getScore() {
		return score;
	}

	public PausePalette getPausePalette() {
		return this.pausePalette;
	}

	public ArrayList<Obstacle> getLevelObstacle() {
		// Returns the live obstacle list, which unloadLevel clears.
		return this.levelObstacles;
	}

	/**
	 * Watches the given figure each frame and plays the collision sound when it touches any
	 * obstacle or any other level figure. Each handler unregisters itself on its first collision.
	 */
	public void checkCollision(final Figure mBoundFigure) {
		mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				for (int i = 0; i < levelObstacles.size(); i++) {
					final Obstacle obstacle = levelObstacles.get(i);
					if (obstacle.collidesWith(mBoundFigure)) {
						soundManager.playSound(SoundManager.SOUND_FIGURE_COLLSION);
						// The handler passes itself so the scene removes exactly this watcher;
						// watchers for other figures keep running.
						unloadCheckCollision(this);
					}
				}
				for (int i = 0; i < mLevelFigures.size(); i++) {
					final Figure figure = mLevelFigures.get(i);
					// The bound figure is excluded from the figure check so it is only tested
					// against the others.
					if (mBoundFigure != figure && mBoundFigure.collidesWith(figure)) {
						soundManager.playSound(SoundManager.SOUND_FIGURE_COLLSION);
						unloadCheckCollision(this);
					}
				}

			}
		});

	}

	private void unloadCheckCollision(IUpdateHandler handler) {
		mScene.unregisterUpdateHandler(handler);
	}

	public GameManager getGameManager() {
		return gameManager;
	}

}
