/*
 * Shows the end-of-level dialog over a shadow layer once a level is won or lost. The constructor
 * reads the level score and the stored best, halts the figures, the palette and the pause menu,
 * then init() attaches a background sprite, buttons and texts. The buttons depend on the outcome.
 * A win on a level at or past Constants.PACKAGE_LEVEL_COUNT gets next and exit with an advertising
 * text. Any other win gets next, exit and retry, and a loss gets exit, retry and solution. The
 * next, exit and retry handlers end in unloads(), which detaches everything and hands control back
 * to the pause palette.
 */
package balance.ndroidz.com.object;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.R;
import balance.ndroidz.com.button.ExitButton;
import balance.ndroidz.com.button.NextButton;
import balance.ndroidz.com.button.RetryButton;
import balance.ndroidz.com.button.SolutionButton;
import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.core.SoundManager;
import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.util.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class Popup
	{
		private GameManager gameManager;
		private PausePalette pausePalette;
		private Scene scene;
		private SettingsManager settingsManager = SettingsManager.getInstance();

		protected TextureManager textureManager = TextureManager.getInstance();

		private SoundManager soundManager = SoundManager.getInstance();	
		private LevelManager levelManager;
		private Font font_main;
		private Font font_second;
		private boolean advertising = false;
		
		private Sprite mSprite;

		private ChangeableText levelPass;
		private ChangeableText advertisingText;
		private NextButton nextButton;
		private ExitButton exitButton;
		private RetryButton retryButton;
		private SolutionButton solutionButton;
		private ChangeableText score;
		private ChangeableText highscore;
		private ChangeableText level; 

		/**
		 * Static so other code can ask whether a popup is up: it is set true in the constructor
		 * and false in unloads() or through setState.
		 */
		private static boolean state = false;

		private String sAdvr;
		private String sWin;
		private String sLost;
		private String sScore;
		private String sHighsocre;
		private String sLevel;

		private int iscore;
		/**
		 * Read before init() may store a new best, so the best-score text shows the value from
		 * before this result.
		 */
		private int ihighscore;

		private boolean win;
		/**
		 * The guarded click handlers return without acting while this is false; init() sets it
		 * true only as its last step, and setVisibility changes it.
		 */
		private boolean visible;

		/**
		 * The latest constructed popup, assigned only after init() has run.
		 */
		private static Popup instance;
		
		public Popup(GameManager gameManager, Scene scene, boolean win)
		{
			this.gameManager = gameManager;
			this.levelManager = LevelManager.getInstance();
			this.scene = scene;
			this.win = win;
			this.iscore = this.levelManager.getScore();
			this.ihighscore = settingsManager.getLevelScore(settingsManager.getCurrentPackage(), settingsManager.getCurrentLevel());
			
			this.sWin = gameManager.getApplicationContext().getString(R.string.win);
			this.sLost = gameManager.getApplicationContext().getString(R.string.lost);
			this.sScore = gameManager.getApplicationContext().getString(R.string.score_lowercase);
			this.sHighsocre = gameManager.getApplicationContext().getString(R.string.highscore);
			this.sLevel = gameManager.getApplicationContext().getString(R.string.level_lowercase);
			// Set before init() so the popup counts as showing while it builds; the pause palette
			// is disabled and hidden here and re-enabled only in unloads().
			state = true;
			pausePalette = PausePalette.getInstance();
			pausePalette.setState(false);
			pausePalette.setVisible(false);
			Figure.setPause(true);
			FiguresPalette.setGameFinish(true);

			// The shadow layer goes on before init() attaches anything, and unloads() removes it
			// first.
			gameManager.loadShadowLayer(Constants.LAYER_PAUSE_MENU);
			
			init();
			// Assigned last, so a getInstance() call during init() still throws or returns the
			// previous popup.
			instance = this;
		}
		
		/**
		 * Throws until the first Popup has been constructed.
		 */
		public static Popup getInstance()
		{
			if(instance == null)
				throw new NullPointerException("Popup is not initialized");
			return instance;
		}
		
		private void init()
		{
			soundManager.pauseMusic();
			GameManager.setMusicPause(true);
			advertising = false;

			// Centres the background: with a camera width of 800 and a background width of 500,
			// offsetX is 150. offsetY does the same vertically, using POPUP_BACKGROUNG_SIZE as the
			// height.
			int offsetX = (int) (GameManager.CAMERA_WIDTH - GameManager.getConstants().POPUP_BACKGROUNG_WIDTH) / 2;
			int offsetY = (int) ((GameManager.CAMERA_HEIGHT / 2.0f) - GameManager.getConstants().POPUP_BACKGROUNG_SIZE / 2);
			// Half a button. Buttons are placed at the background's bottom minus this, so they
			// straddle the bottom edge. With offsetButton 40, the left button starts 20 px in, and
			// the right one starts 100 px from the right edge, so its 80 px width ends 20 px in.
			int offsetButton = GameManager.getConstants().POPUP_BUTTON_SIZE / 2;
			
			mSprite = new Sprite(offsetX, offsetY, textureManager.popupBackgroundTextureRegion);
			
			scene.getChild(Constants.LAYER_PAUSE_BG).attachChild(mSprite);
			
			if(win)		//completed
			{
				soundManager.playSound(SoundManager.SOUND_LEVEL_COMPLETE);	
				
				// A win on the last level of a package, or beyond it, shows no retry and sets
				// advertising. That flag selects the font and text below and which parts unloads()
				// removes.
				if(settingsManager.getCurrentLevel() >= Constants.PACKAGE_LEVEL_COUNT)
				{
					advertising = true;
					nextButton = new NextButton(scene, mSprite.getX() + mSprite.getWidth() - ((offsetButton*2)+(offsetButton/2)), mSprite.getY() + mSprite.getHeight() - offsetButton)
					{
						@Override
						public void onClick()
						{
							// The level is unloaded and the flags dropped before the view intent
							// starts and the activity finishes.
							levelManager.unloadLevel();
							gameManager.dropGameOverFlags();	
							
							final Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse("market://details?id=balance.ndroidz.com"));
							gameManager.startActivity(i);
							
							gameManager.finish();
							unloads();
						}
					};

					exitButton = new ExitButton(scene, mSprite.getX() + (offsetButton/2), mSprite.getY() + mSprite.getHeight() - offsetButton)
					{
						@Override
						public void onClick()
						{
							gameManager.finish();
							unloads();
						}
					};
				}
				else{
					nextButton = new NextButton(scene, mSprite.getX() + mSprite.getWidth() - ((offsetButton*2)+(offsetButton/2)), mSprite.getY() + mSprite.getHeight() - offsetButton)
							{
								@Override
								public void onClick()
								{
									// Clicks are ignored while a solution is being requested or
									// the popup is hidden; the handlers below carry the same
									// guard.
									if(gameManager.isRequestingSolution() || visible == false)
										return;
    
									levelManager.unloadLevel();
									// The level number is advanced before the Banner activity
									// starts, so anything reading the current level afterwards
									// sees the next one.
									settingsManager.setCurrentLevel(settingsManager.getCurrentLevel() + 1);
									GameManager.setBannerShow(true);
									Intent bannerIntent = new Intent(gameManager, Banner.class);
									gameManager.startActivity(bannerIntent);	
									gameManager.dropGameOverFlags();
									unloads();
								}
							};
							
							exitButton = new ExitButton(scene, mSprite.getX() + (offsetButton/2), mSprite.getY() + mSprite.getHeight() - offsetButton)
							{
								@Override
								public void onClick()
								{
									if(gameManager.isRequestingSolution() || visible == false)
										return;
									gameManager.finish();
									unloads();
								}
							};
							
							// Centred on the background: a button is POPUP_BUTTON_SIZE, twice
							// offsetButton, wide.
							retryButton = new RetryButton(scene, mSprite.getX() + mSprite.getWidth() / 2 - offsetButton, mSprite.getY() + mSprite.getHeight() - offsetButton)
							{
								@Override
								public void onClick()
								{
									if(gameManager.isRequestingSolution() || visible == false)
										return;
									
									levelManager.unloadLevel();
									// Reloads the same level number in the existing physics world.
									levelManager.loadLevel(settingsManager.getCurrentLevel(), gameManager.getPhysicsWorld());
									gameManager.dropGameOverFlags();
									unloads();
								}
							};
				}
				
			}
			else		//game over
			{
				exitButton = new ExitButton(scene, mSprite.getX() + (offsetButton/2), mSprite.getY() + mSprite.getHeight() - offsetButton)
				{
					@Override
					public void onClick()
					{
						if(gameManager.isRequestingSolution() || visible == false)
							return;
						gameManager.finish();
						unloads();
					}
				};

				retryButton = new RetryButton(scene, mSprite.getX() + mSprite.getWidth() / 2 - offsetButton, mSprite.getY() + mSprite.getHeight() - offsetButton)
				{
					@Override
					public void onClick()
					{
						if(gameManager.isRequestingSolution() || visible == false)
							return;
						
						levelManager.unloadLevel();
						levelManager.loadLevel(settingsManager.getCurrentLevel(), gameManager.getPhysicsWorld());
						gameManager.dropGameOverFlags();
						unloads();
					}
				};

				// Takes the next button's place on the right; its handler only requests a solution
				// and leaves the popup attached.
				solutionButton = new SolutionButton(scene, mSprite.getX() + mSprite.getWidth() - ((offsetButton*2)+(offsetButton/2)),
				mSprite.getY() + mSprite.getHeight() - offsetButton)
				{
					@Override
					public void onClick()
					{
						if(gameManager.isRequestingSolution() || visible == false)
							return;
						gameManager.requestSolution();
					}
				};

				soundManager.playSound(SoundManager.SOUND_LEVEL_FAILED);	//game over
			}

			// Each Font gets its own texture from loadFontTexture(), and unloads() frees both of
			// them.
			font_main = new Font(textureManager.loadFontTexture(), Typeface.create(Typeface.DEFAULT, Typeface.BOLD), GameManager.getConstants().FONT_POPUP_MAIN_SIZE, true, Color.YELLOW);
			this.gameManager.getEngine().getFontManager().loadFont(font_main);

			// The advertising text uses normal weight and its own size; otherwise the secondary
			// text is bold.
			if(!advertising)
				font_second = new Font(textureManager.loadFontTexture(), Typeface.create(Typeface.DEFAULT, Typeface.BOLD), GameManager.getConstants().FONT_POPUP_SECONDARY_SIZE, true, Color.WHITE);
			else
				font_second = new Font(textureManager.loadFontTexture(), Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), GameManager.getConstants().FONT_POPUP_ADVERTISING_SIZE, true, Color.WHITE);
			this.gameManager.getEngine().getFontManager().loadFont(font_second);


			if (advertising)
			{
				sAdvr = gameManager.getApplicationContext().getString(R.string.Advertising);				
				// Centred horizontally by the width of the Advertising_Test string rather than the
				// shown text, and placed three line heights above the background's middle.
				advertisingText = new ChangeableText(mSprite.getX() + (mSprite.getWidth() - font_second.getStringWidth(gameManager.getApplicationContext().getString(R.string.Advertising_Test))) / 2.0f, mSprite.getY() + ((mSprite.getHeight() / 2.0f) - (font_second.getLineHeight() * 3)), font_second, sAdvr);
				scene.getChild(Constants.LAYER_PAUSE_MENU).attachChild(advertisingText);
			}
			else
			{
				if(win)
				{
					// The result text is centred on the background, and the score line goes one
					// main-font line below it.
					levelPass = new ChangeableText(mSprite.getX() + (mSprite.getWidth() - font_main.getStringWidth(sWin)) / 2.0f, mSprite.getY() + mSprite.getHeight() / 2.0f - font_main.getLineHeight() / 2, font_main, sWin);
					score = new ChangeableText(mSprite.getX() + (mSprite.getWidth() - font_second.getStringWidth(sScore + " " + iscore)) / 2.0f, levelPass.getY() + font_main.getLineHeight(), font_second, sScore + " " + iscore);
					scene.getChild(Constants.LAYER_PAUSE_MENU).attachChild(score);
					// The stored best is replaced only by a strictly higher score, so a tie leaves
					// it unchanged.
					if(iscore > ihighscore)
						settingsManager.setLevelScore(iscore);
				}
				else{
					levelPass = new ChangeableText(mSprite.getX() + (mSprite.getWidth() - font_main.getStringWidth(sLost)) / 2.0f, mSprite.getY() + mSprite.getHeight() / 2.0f - font_main.getLineHeight() / 2, font_main, sLost);
				}

				// Right-aligned: the width of the label plus "xx" is subtracted from the right
				// edge, so the width of "xx" acts as a margin. Both header texts sit one secondary
				// line below the top.
				highscore = new ChangeableText(mSprite.getX() + mSprite.getWidth() - font_second.getStringWidth(sHighsocre + " " + settingsManager.getLevelScore(settingsManager.getCurrentPackage(), settingsManager.getCurrentLevel()) + "xx"), mSprite.getY() + font_second.getLineHeight(), font_second, sHighsocre + " " +  ihighscore);
				// Uses a left margin of one "xx" width and shows the level as package-level.
				level = new ChangeableText(mSprite.getX() + font_second.getStringWidth("xx"), mSprite.getY() + font_second.getLineHeight(), font_second, sLevel + " " + settingsManager.getCurrentPackage() + "-" + settingsManager.getCurrentLevel());
				
				scene.getChild(Constants.LAYER_PAUSE_MENU).attachChild(highscore);
				scene.getChild(Constants.LAYER_PAUSE_MENU).attachChild(levelPass);
				scene.getChild(Constants.LAYER_PAUSE_MENU).attachChild(level);
			}
			
			// Enables the guarded handlers only once everything is attached.
			visible = true;
		}

		/**
		 * Reverses init(). It removes the shadow layer, detaches the sprite and texts, unloads the
		 * buttons matching the branch init() took and frees both font textures, then hands state
		 * back to the pause palette.
		 */
		private void unloads()
		{
			gameManager.unloadShadowLayer();
			scene.getChild(Constants.LAYER_PAUSE_BG).detachChild(mSprite);
			
			if (advertising)
				scene.getChild(Constants.LAYER_PAUSE_MENU).detachChild(advertisingText);
			else
			{
				scene.getChild(Constants.LAYER_PAUSE_MENU).detachChild(highscore);
				scene.getChild(Constants.LAYER_PAUSE_MENU).detachChild(levelPass);
				scene.getChild(Constants.LAYER_PAUSE_MENU).detachChild(level);
			}

			if(win)
				scene.getChild(Constants.LAYER_PAUSE_MENU).detachChild(score);

			exitButton.unload();
			if(!advertising)
				retryButton.unload();

			if(win)
				nextButton.unload();
			else
				solutionButton.unload();
			// Font textures are freed only after the texts drawn with them are detached.
			gameManager.getEngine().getTextureManager().unloadTextures(font_main.getTexture(), font_second.getTexture());
			
			state = false;
			// Re-enables the pause palette that the constructor disabled.
			pausePalette.setState(true);
		}

		public static boolean getState() {
			return state;
		}

		public static void setState(boolean _state) {
			state = _state;
		}

		/**
		 * Shows or hides the background, buttons and header texts together, and sets visible,
		 * which the guarded click handlers check.
		 */
		public void setVisibility(boolean visible)
		{
			this.visible = visible;
			mSprite.setVisible(visible);
			exitButton.getSprite().setVisible(visible);
			retryButton.getSprite().setVisible(visible);
			solutionButton.getSprite().setVisible(visible);
			levelPass.setVisible(visible);
			highscore.setVisible(visible);
			level.setVisible(visible);
		}
}
