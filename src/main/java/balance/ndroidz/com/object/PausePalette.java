/*
 * Drives the in-game pause panel: a palette that slides up from below the screen with two rows of
 * buttons, a backdrop, a title text and a closer tab that toggles it. The constructor loads fonts
 * and registers the static instance; initSprites must run next, creating the sprites and buttons
 * that every other method uses. Closer touches reach onPause, which calls open or close; their 0.5
 * s slides clear the finish flag until the last one ends. changeState slides both button rows
 * sideways by one camera width to swap the main and settings buttons. Scene updates stay frozen
 * while the palette rests open.
 */
package balance.ndroidz.com.object;

import android.graphics.Color;
import android.graphics.Typeface;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.R;
import balance.ndroidz.com.button.BackButton;
import balance.ndroidz.com.button.ExitButton;
import balance.ndroidz.com.button.MusicButton;
import balance.ndroidz.com.button.RetryButton;
import balance.ndroidz.com.button.SettingsButton;
import balance.ndroidz.com.button.SoundButton;
import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.core.SoundManager;
import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.util.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.modifier.IModifier;

public class PausePalette {

	// ===========================================================
	// Fields
	// ===========================================================
	private TextureManager mTextureManager;
	private SettingsManager settingsManager;
	// Sprites
	private Sprite pauseBgSprite;
	private Sprite mPaletteSprite;
	/**
	 * Static, so it is shared by every PausePalette; each initSprites call replaces it.
	 */
	private static AnimatedSprite mCloserSprite;
	private SoundManager soundManager;

	/**
	 * Set to one sixth of the camera width (480 gives 80); the settings and back buttons sit this
	 * much farther from the right edge than button_size alone would place them.
	 */
	private int offset;
	/**
	 * Half of POPUP_BUTTON_SIZE; it is the exit button's left margin and is subtracted from the
	 * centre to place the retry button.
	 */
	private int button_size;

	private GameManager gameManager;
	private LevelManager levelManager;

	// navigation buttons

	private ExitButton exitButton;
	private RetryButton retryButton;
	private BackButton backButton;
	private SoundButton soundButton;
	private MusicButton musicButton;
	private SettingsButton settingsButton;

	// state
	private static PausePalette instance;
	/**
	 * Gates the closer's touch handler together with visible; it is changed through setState and
	 * reset to true by unload.
	 */
	private boolean state;

	// the scene
	private Scene mScene;

	// check for animation isFinish
	private boolean finish = true;

	// game paused text
	private Font font;
	private Text gamePaused;
	private String gamePausedStr;

	// button text
	private ChangeableText button1Tx;
	private ChangeableText button2Tx;
	private ChangeableText button3Tx;

	// button strings
	private String text1;
	private String text2;
	private String text3;

	/**
	 * Starting position of the first label, centred under the exit button. open restores it
	 * because changeButtonText shifts that label sideways each time the rows swap.
	 */
	private float initX, initY;

	/**
	 * Logical target set at the start of open and close; isOpen and isClosed instead test the
	 * palette's actual position.
	 */
	private boolean open;

	/**
	 * Static flag read by the closer touch handler and by onPause; while it is false, neither
	 * toggles the palette.
	 */
	private static boolean visible;

	private Font button_font;

	// ===========================================================
	// Constructors
	// ===========================================================
	public PausePalette(final Scene scene, GameManager gameManager) {
		this.mScene = scene;
		this.state = true;
		this.mTextureManager = TextureManager.getInstance();
		this.settingsManager = SettingsManager.getInstance();
		this.gameManager = gameManager;
		this.levelManager = LevelManager.getInstance();
		font = new Font(mTextureManager.loadFontTexture(), Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD),
				GameManager.getConstants().FONT_GAME_PAUSED_SIZE, true,
				Color.WHITE);
		// Button labels use 60% of the title font size.
		button_font = new Font(mTextureManager.loadFontTexture(), Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD),
				GameManager.getConstants().FONT_GAME_PAUSED_SIZE * 0.6f, true,
				Color.WHITE);
		gameManager.getEngine().getFontManager().loadFont(font);
		gameManager.getEngine().getFontManager().loadFont(button_font);
		gamePausedStr = gameManager.getResources().getString(
				R.string.game_paused);
		// Centred on screen: a camera width of 480 and a string width of 200 start the text at x =
		// 140.
		gamePaused = new Text(
				(GameManager.CAMERA_WIDTH - font.getStringWidth(gamePausedStr))/2,
				(GameManager.CAMERA_HEIGHT - font.getLineHeight()) / 2, font,
				gamePausedStr);

		// The last palette constructed is the one getInstance returns from then on.
		instance = this;

		this.open = false;

		soundManager = SoundManager.getInstance();

		offset = (int) GameManager.CAMERA_WIDTH / 6;

		button_size = GameManager.getConstants().POPUP_BUTTON_SIZE / 2;

		this.visible = true;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public static PausePalette getInstance() {
		// Throws instead of creating a palette, since construction needs a scene and a
		// GameManager.
		if (instance == null) {
			throw new NullPointerException("Palette is not initialized");
		}
		return instance;

	}

	/**
	 * Puts the palette back below the screen and the closer at the bottom edge, centred
	 * horizontally, with no animation. It clears open but not finish, so it relies on no slide
	 * still running.
	 */
	public void initialize() {

		mPaletteSprite.setPosition(0,
				GameManager.CAMERA_HEIGHT);
		mCloserSprite
				.setPosition(
						(GameManager.CAMERA_WIDTH - mTextureManager.paletteCloserTextureRegion
								.getTileWidth()) / 2,
						GameManager.CAMERA_HEIGHT
								- mTextureManager.pauseCloserTextureRegion
										.getHeight());
		mCloserSprite.setVisible(true);
		open = false;
	}

	/**
	 * Must run after the constructor and before any other method. It places sprites on the pause
	 * background and menu layers, registers the closer as a touch area, then builds the buttons.
	 */
	public void initSprites() {

		// Game Paused background

		pauseBgSprite = new Sprite(0, 0,
				mTextureManager.pauseBgTextureRegion);
		mScene.getChild(Constants.LAYER_PAUSE_BG).attachChild(pauseBgSprite);
		// The backdrop stays hidden until open shows it.
		pauseBgSprite.setVisible(false);

		// palette
		mPaletteSprite = new Sprite(0, GameManager.CAMERA_HEIGHT,
				mTextureManager.paletteTextureRegion);
		mScene.getChild(Constants.LAYER_PAUSE_BG).attachChild(mPaletteSprite);

		// closer

		mCloserSprite = new AnimatedSprite(
				GameManager.CAMERA_WIDTH
						- mTextureManager.paletteCloserTextureRegion
								.getTileWidth(),
				GameManager.CAMERA_HEIGHT
						- mTextureManager.pauseCloserTextureRegion.getHeight(),
				mTextureManager.pauseCloserTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				// Non-short-circuit &, so all three operands are evaluated; the toggle happens
				// only on finger release while both state and visible are true.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
						& state & visible) {
					
					gameManager.triggerGamePaused();
					// onPause always returns true, so a release on the closer is consumed even
					// when a slide is still running.
					return onPause(true);
				} else {
					return false;
				}
			}
		};
		// Tile 1 is the closed look; close and onPause set 1 when closing, and onPause sets 0 when
		// opening.
		mCloserSprite.setCurrentTileIndex(1);
		this.mScene.getChild(Constants.LAYER_PAUSE_MENU).attachChild(
				mCloserSprite);
		// Without this registration onAreaTouched is never called for the closer.
		this.mScene.registerTouchArea(mCloserSprite);

		loadButton();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void loadButton() {

		// Buttons start below the screen by 20% of the palette height. A camera height of 800 and
		// a palette of 300 give y = 860, which is 60 px below the hidden palette's top, the same
		// gap open keeps.
		final int Yposition = (int) (GameManager.CAMERA_HEIGHT + mTextureManager.paletteTextureRegion
				.getHeight() * 0.2f);

		exitButton = new ExitButton(mScene, button_size, Yposition) {
			@Override
			public void onClick() {
				// Acts only when the palette sits exactly at its open position, so taps during a
				// slide are ignored.
				if (isOpen()) {
					soundManager.pauseMusic();
					gameManager.finish();
					// false skips the slide sound; because the palette is open, this call closes
					// it.
					onPause(false);
				}
			}
		};

		retryButton = new RetryButton(mScene, GameManager.CAMERA_WIDTH / 2
				- button_size, Yposition) {
			@Override
			public void onClick() {
				if (isOpen()) {
					// Reloads the current level from SettingsManager into the existing physics
					// world, then closes directly instead of through onPause, so no sound plays
					// and LevelManager's paused flag is left as it was.
					levelManager.unloadLevel();
					levelManager.loadLevel(settingsManager.getCurrentLevel(),
							gameManager.getPhysicsWorld());
					Figure.setPause(false);
					close();
				}
			}
		};

		settingsButton = new SettingsButton(mScene, GameManager.CAMERA_WIDTH
				- ((button_size + offset)), Yposition) {
			@Override
			public void onClick() {
				// Only from its resting x: a second tap during the slide would move the rows again.
				if (settingsButton.getSprite().getX() == GameManager.CAMERA_WIDTH - (button_size + offset))
					changeState(true, true);
			}
		};

		// button text
		text1 = gameManager.getResources().getString(R.string.button_exit) + " ";
		text2 = gameManager.getResources().getString(R.string.button_retry);
		text3 = gameManager.getResources().getString(R.string.button_settings);

		// Centres the exit label under the exit button, counting its trailing space in the width.
		initX = exitButton.getSprite().getX() + (exitButton.getSprite().getWidth() - button_font.getStringWidth(text1)) / 2;
		// Labels sit one line height above the screen bottom and are attached to the menu layer
		// only once open's slide finishes.
		initY = GameManager.CAMERA_HEIGHT - button_font.getLineHeight();

		button1Tx = new ChangeableText(initX, initY, button_font, text1);
		button2Tx = new ChangeableText(retryButton.getSprite().getX()
				+ (retryButton.getSprite().getWidth() - button_font
						.getStringWidth(text2)) / 2, GameManager.CAMERA_HEIGHT - button_font.getLineHeight(), button_font, text2);
		button3Tx = new ChangeableText(settingsButton.getSprite().getX()
				+ (settingsButton.getSprite().getWidth() - button_font
						.getStringWidth(text3)) / 2, GameManager.CAMERA_HEIGHT - button_font.getLineHeight(), button_font, text3);

		// The settings row starts one camera width left of its main-row partner: with width 480
		// and button_size 40 the sound button is at -440, and changeState's +480 brings it to 40,
		// where the exit button was.
		soundButton = new SoundButton(mScene, -(GameManager.CAMERA_WIDTH
				- button_size), Yposition) {
			@Override
			public void onClick() {
				// Tile 1 shows off and tile 0 shows on; the block after this constructor applies
				// the same mapping to the saved setting.
				if (settingsManager.getSound()) {
					settingsManager.setSound(false);
					soundButton.getSprite().setCurrentTileIndex(1);
				} else {
					settingsManager.setSound(true);
					soundButton.getSprite().setCurrentTileIndex(0);
				}
			}
		};
		if (!settingsManager.getSound()) {
			soundButton.getSprite().setCurrentTileIndex(1);
		} else {
			soundButton.getSprite().setCurrentTileIndex(0);
		}
		soundButton.setButtonChange(false);

		musicButton = new MusicButton(mScene, -(GameManager.CAMERA_WIDTH
				- (GameManager.CAMERA_WIDTH / 2 - button_size)), Yposition) {
			@Override
			public void onClick() {
				if (settingsManager.getMusic()) {
					settingsManager.setMusic(false);
					// Music playback is also stopped or started at once, not only the stored
					// setting.
					soundManager.pauseMusic();
					musicButton.getSprite().setCurrentTileIndex(1);
				} else {
					settingsManager.setMusic(true);
					soundManager.playMusic();
					musicButton.getSprite().setCurrentTileIndex(0);
				}
			}
		};
		if (!settingsManager.getMusic()) {
			musicButton.getSprite().setCurrentTileIndex(1);
		} else {
			musicButton.getSprite().setCurrentTileIndex(0);
		}
		musicButton.setButtonChange(false);

		// x works out to -(button_size + offset), one camera width left of the settings button.
		backButton = new BackButton(mScene, -(GameManager.CAMERA_WIDTH
				- (GameManager.CAMERA_WIDTH - (button_size + offset))),
				Yposition) {
			@Override
			public void onClick() {
				changeState(false, true);
			}
		};
	}

	/**
	 * true slides all six buttons one camera width right to show the settings row. false moves
	 * them to fixed resting x values, so positions stay the same when the main row is already
	 * showing. update says whether to freeze scene updates again once the slide ends; close passes
	 * false.
	 */
	public void changeState(boolean state, final boolean update) {
		// Scene updates drive entity modifiers, so they must run while the buttons slide; open
		// froze them once the palette was up.
		gameManager.getEngine().getScene().setIgnoreUpdate(false);
		if (state) {
			// true slides the settings buttons in, false slides the main
			// buttons back
			soundButton
					.getSprite()
					.registerEntityModifier(
							new MoveXModifier(
									0.5f,
									soundButton.getSprite().getX(),
									((soundButton.getSprite().getX() + GameManager.CAMERA_WIDTH))));
			musicButton
					.getSprite()
					.registerEntityModifier(
							new MoveXModifier(
									0.5f,
									musicButton.getSprite().getX(),
									((musicButton.getSprite().getX() + GameManager.CAMERA_WIDTH))));
			backButton
					.getSprite()
					.registerEntityModifier(
							new MoveXModifier(
									0.5f,
									backButton.getSprite().getX(),
									((backButton.getSprite().getX() + GameManager.CAMERA_WIDTH))));

			exitButton
					.getSprite()
					.registerEntityModifier(
							new MoveXModifier(
									0.5f,
									exitButton.getSprite().getX(),
									((exitButton.getSprite().getX() + GameManager.CAMERA_WIDTH))));
			retryButton
					.getSprite()
					.registerEntityModifier(
							new MoveXModifier(
									0.5f,
									retryButton.getSprite().getX(),
									((retryButton.getSprite().getX() + GameManager.CAMERA_WIDTH))));
			// Only the settings button's modifier gets a listener; all six slides last 0.5 s, so
			// its end marks the end of the whole swap.
			MoveXModifier m = new MoveXModifier(
					0.5f,
					settingsButton.getSprite().getX(),
					((settingsButton.getSprite().getX() + GameManager.CAMERA_WIDTH)));
			settingsButton.getSprite().registerEntityModifier(m);
			m.setModifierListener(new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier,
						IEntity pItem) {
					// false puts the sound, music and back labels in place.
					changeButtonText(false);
					if (update) {
						gameManager.getEngine().getScene()
								.setIgnoreUpdate(true);
					}

				}
			});
		} else {
			soundButton
					.getSprite()
					.registerEntityModifier(
							new MoveXModifier(
									0.5f,
									soundButton.getSprite().getX(),
									(-(GameManager.CAMERA_WIDTH - button_size))));
			musicButton
					.getSprite()
					.registerEntityModifier(
							new MoveXModifier(
									0.5f,
									musicButton.getSprite().getX(),
									(-(GameManager.CAMERA_WIDTH - (GameManager.CAMERA_WIDTH / 2 - button_size)))));
			backButton
					.getSprite()
					.registerEntityModifier(
							new MoveXModifier(
									0.5f,
									backButton.getSprite().getX(),
									(-((GameManager.CAMERA_WIDTH - (GameManager.CAMERA_WIDTH - (button_size + offset)))))));

			exitButton.getSprite().registerEntityModifier(
					new MoveXModifier(0.5f, exitButton.getSprite().getX(),
							button_size));
			retryButton.getSprite().registerEntityModifier(
					new MoveXModifier(0.5f, retryButton.getSprite().getX(),
							GameManager.CAMERA_WIDTH / 2 - button_size));
			MoveXModifier m = new MoveXModifier(
					0.5f,
					settingsButton.getSprite().getX(),
					GameManager.CAMERA_WIDTH - (button_size + offset));
			settingsButton.getSprite().registerEntityModifier(m);
			m.setModifierListener(new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					changeButtonText(true);
					if (update) {
						gameManager.getEngine().getScene().setIgnoreUpdate(true);
					}
				}
			});
		}
	}

	/**
	 * true restores the exit, retry and settings labels and moves the first label right by the
	 * width of "O"; false shows sound, music and back and moves it left by the same amount.
	 * Repeated calls in one direction keep shifting it, which is why open resets it to initX.
	 */
	private void changeButtonText(boolean TextState) {

		if (TextState) {
			button1Tx.setPosition(button1Tx.getX() + button_font.getStringWidth("O"),button1Tx.getY());
			button1Tx.setText(gameManager.getResources().getString(
					R.string.button_exit));
			button2Tx.setText(gameManager.getResources().getString(
					R.string.button_retry));
			button3Tx.setText(gameManager.getResources().getString(
					R.string.button_settings));
		} else {
			button1Tx.setPosition(button1Tx.getX()- button_font.getStringWidth("O"),button1Tx.getY());

			button1Tx.setText(gameManager.getResources().getString(
					R.string.button_sound));
			button2Tx.setText(gameManager.getResources().getString(
					R.string.button_music));
			// Four leading spaces pad the back label, whose x was centred for the settings text.
			button3Tx.setText("    " + gameManager.getResources().getString(
					R.string.button_back));
		}

	}

	/**
	 * Toggles the palette only when no slide is running and the palette is visible. It also
	 * mirrors the paused state into LevelManager, which open and close do not do themselves. It
	 * returns true in every case.
	 */
	public boolean onPause(boolean sound_state) {
		if (finish & visible) {
			if(sound_state)
			soundManager.playSound(SoundManager.SOUND_PALLETE_SLIDE);
			if (open) {
				this.close();
				mCloserSprite.setCurrentTileIndex(1);
				levelManager.setGamePaused(false);
			} else {
				this.open();
				mCloserSprite.setCurrentTileIndex(0);
				levelManager.setGamePaused(true);
			}
		}
		return true;
	}

	/**
	 * Starts the closing slides and clears finish; the back button's Y modifier listener sets it
	 * true again. The title and labels are detached at once, not after the slide.
	 */
	public void close() {
		this.open = false;
		this.finish = false;
		gameManager.setGamePaused(false);
		mCloserSprite.setCurrentTileIndex(1);
		// Brings the main row back while the palette hides, without refreezing updates afterwards.
		changeState(false, false);
		gameManager.getEngine().getScene().setIgnoreUpdate(false);
		pauseBgSprite.setVisible(false);
		gamePaused.setVisible(false);
		// The same below-screen y that loadButton used.
		float Yoffset = GameManager.CAMERA_HEIGHT + mTextureManager.paletteTextureRegion
				.getHeight() * 0.2f;

		mPaletteSprite.registerEntityModifier(new MoveYModifier(0.5f,
				mPaletteSprite.getY(), GameManager.CAMERA_HEIGHT));
		mCloserSprite
				.registerEntityModifier(new MoveYModifier(
						0.5f,
						mCloserSprite.getY(),
						(GameManager.CAMERA_HEIGHT - mTextureManager.pauseCloserTextureRegion
								.getHeight())));
		exitButton.getSprite().registerEntityModifier(
				new MoveYModifier(0.5f, exitButton.getSprite().getY(), Yoffset));
		retryButton
				.getSprite()
				.registerEntityModifier(
						new MoveYModifier(0.5f, retryButton.getSprite().getY(),
								Yoffset));
		settingsButton.getSprite().registerEntityModifier(
				new MoveYModifier(0.5f, settingsButton.getSprite().getY(),
						Yoffset));
		soundButton
				.getSprite()
				.registerEntityModifier(
						new MoveYModifier(0.5f, soundButton.getSprite().getY(),
								Yoffset));
		musicButton
				.getSprite()
				.registerEntityModifier(
						new MoveYModifier(0.5f, musicButton.getSprite().getY(),
								Yoffset));
		MoveYModifier m = new MoveYModifier(0.5f, backButton.getSprite()
				.getY(), Yoffset);
		backButton.getSprite().registerEntityModifier(m);

		m.setModifierListener(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				finish = true;
			}
		});

		this.mScene.getChild(Constants.LAYER_PAUSE_MENU)
				.detachChild(gamePaused);
		this.mScene.getChild(Constants.LAYER_PAUSE_MENU).detachChild(
				button1Tx);
		this.mScene.getChild(Constants.LAYER_PAUSE_MENU).detachChild(
				button2Tx);
		this.mScene.getChild(Constants.LAYER_PAUSE_MENU).detachChild(
				button3Tx);

	}

	/**
	 * Clears finish until the settings button's rise completes; then the scene is frozen, the
	 * labels are attached and toggling is allowed again.
	 */
	public void open() {

		this.open = true;
		this.finish = false;
		gameManager.setGamePaused(true);

		pauseBgSprite.setVisible(true);

		gamePaused.setVisible(true);
		// Undoes any sideways drift left by earlier changeButtonText calls.
		button1Tx.setPosition(initX,initY);

		// Buttons rest 20% of the palette height below its top: a camera of 800 and a palette of
		// 300 give palette y 500 and button y 560.
		float Yoffset = GameManager.CAMERA_HEIGHT - mTextureManager.paletteTextureRegion
				.getHeight() * 0.8f;

		mPaletteSprite
				.registerEntityModifier(new MoveYModifier(
						0.5f,
						mPaletteSprite.getY(),
						(GameManager.CAMERA_HEIGHT - mTextureManager.paletteTextureRegion
								.getHeight())));
		// The closer rides on top of the palette, its bottom touching the palette's top edge.
		mCloserSprite
				.registerEntityModifier(new MoveYModifier(
						0.5f,
						mCloserSprite.getY(),
						(GameManager.CAMERA_HEIGHT
								- mTextureManager.paletteTextureRegion
										.getHeight() - mTextureManager.pauseCloserTextureRegion
								.getHeight())));
		exitButton.getSprite().registerEntityModifier(
				new MoveYModifier(0.5f, exitButton.getSprite().getY(), Yoffset));
		retryButton
				.getSprite()
				.registerEntityModifier(
						new MoveYModifier(0.5f, retryButton.getSprite().getY(),
								Yoffset));
		MoveYModifier m = new MoveYModifier(0.5f, settingsButton.getSprite()
				.getY(), Yoffset);
		settingsButton.getSprite().registerEntityModifier(m);

		m.setModifierListener(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				// Freezing only after the slide lets the modifiers finish before the scene stops
				// updating.
				gameManager.getEngine().getScene().setIgnoreUpdate(true);
				mScene.getChild(Constants.LAYER_PAUSE_MENU).attachChild(button1Tx);
				mScene.getChild(Constants.LAYER_PAUSE_MENU).attachChild(button2Tx);
				mScene.getChild(Constants.LAYER_PAUSE_MENU).attachChild(button3Tx);
				finish = true;
			}
		});

		soundButton
				.getSprite()
				.registerEntityModifier(
						new MoveYModifier(0.5f, soundButton.getSprite().getY(),
								Yoffset));
		musicButton
				.getSprite()
				.registerEntityModifier(
						new MoveYModifier(0.5f, musicButton.getSprite().getY(),
								Yoffset));
		backButton.getSprite().registerEntityModifier(
				new MoveYModifier(0.5f, backButton.getSprite().getY(), Yoffset));

		// The title appears at once, while the labels wait for the slide to end.
		this.mScene.getChild(Constants.LAYER_PAUSE_MENU).attachChild(
				gamePaused);

	}

	/**
	 * Exact float comparison with the open resting y, so this is false for the whole 0.5 s slide.
	 */
	public boolean isOpen() {
		if (mPaletteSprite.getY() == (GameManager.CAMERA_HEIGHT - mTextureManager.paletteTextureRegion
				.getHeight())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True only at the exact closed y; both this and isOpen are false mid-slide.
	 */
	public boolean isClosed() {
		if (mPaletteSprite.getY() == GameManager.CAMERA_HEIGHT) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Detaches the backdrop and palette from layer 6 and the closer from layer 7, where
	 * initSprites attached them. state returns to true, so the closer works again after the next
	 * setup.
	 */
	public void unload() {
		this.mScene.getChild(Constants.LAYER_PAUSE_BG).detachChild(
				pauseBgSprite);
		this.mScene.getChild(Constants.LAYER_PAUSE_BG).detachChild(
				mPaletteSprite);
		this.mScene.getChild(Constants.LAYER_PAUSE_MENU).detachChild(
				mCloserSprite);
		exitButton.unload();

		retryButton.unload();

		settingsButton.unload();

		soundButton.unload();

		musicButton.unload();

		backButton.unload();
		state = true;
	}

	public AnimatedSprite getCloserSprite() {
		return mCloserSprite;
	}

	public Sprite getPaletteSprite() {
		return mPaletteSprite;
	}

	/**
	 * Also blocks onPause and the closer while false. Hiding unfreezes scene updates and hides the
	 * backdrop and title; showing again does not make those two visible.
	 */
	public void setVisible(boolean _visible) {
		visible = _visible;
		mCloserSprite.setVisible(visible);
		if (!visible) {
			mScene.setIgnoreUpdate(false);

			gamePaused.setVisible(false);
			pauseBgSprite.setVisible(false);
		}
		exitButton.getSprite().setVisible(visible);
		retryButton.getSprite().setVisible(visible);
		settingsButton.getSprite().setVisible(visible);
		soundButton.getSprite().setVisible(visible);
		musicButton.getSprite().setVisible(visible);
		backButton.getSprite().setVisible(visible);
		mPaletteSprite.setVisible(visible);

		button1Tx.setVisible(visible);
		button2Tx.setVisible(visible);
		button3Tx.setVisible(visible);

	}

	/**
	 * Gates only the closer's touch handler; direct onPause calls are not affected.
	 */
	public void setState(boolean _state) {
		this.state = _state;
	}
}
