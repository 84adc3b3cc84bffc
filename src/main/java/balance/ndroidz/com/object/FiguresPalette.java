/*
 * Manages the level's figure palette, a strip at the top of the scene that holds the figures not
 * yet placed, along with a closer button and a horizontal slider. It slides the palette, closer,
 * slider and unplaced figures up out of view or back down, using 0.5-second MoveYModifier
 * animations. The logical `open` flag changes at once, while isOpen/isClosed read the palette
 * sprite's actual Y, so during an animation they can disagree. The last constructed instance is
 * reachable through getInstance, and the closer sprite and the visible/finish flags are static, so
 * they are shared by every instance.
 */
package balance.ndroidz.com.object;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.util.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class FiguresPalette {
	
	private Scene mScene;
	private Sprite mPaletteSprite;
	/**
	 * Static so that setVisible can reach it. Set only by initSprites, so setVisible before that
	 * call dereferences null.
	 */
	private static AnimatedSprite mCloserSprite;
	
	private Slider mSlider;
	private ArrayList<Figure> mLevelFigures;
	/**
	 * Each inner list holds one value: the figure's sprite Y when the figures were registered. It
	 * is looked up by the figure's index in mLevelFigures.
	 */
	private ArrayList<ArrayList<Float>> mLevelFiguresInitialY;
	
	/**
	 * Logical state, flipped as soon as an open or close starts rather than when the animation
	 * ends.
	 */
	private boolean open;
	private boolean figureActive;
	private static boolean gamefinish;
	
	private TextureManager mTextureManager;
	
	private static boolean visible;
	
	private static FiguresPalette instance = null;
	
	/**
	 * Creates no sprites, slider or figure list. initSprites, setSlider and setLevelFigures must
	 * run before any open or close method, which all use those fields.
	 */
	public FiguresPalette(Scene scene) {
		this.mScene = scene;
		this.mTextureManager = TextureManager.getInstance();
		
		FiguresPalette.instance = this;
		
		this.open = true;
	}
	
	public FiguresPalette(Scene scene, ArrayList<Figure> levelFigures, Slider slider) {
		this.mScene = scene;
		this.mLevelFigures = levelFigures;
		this.mSlider = slider;
		this.mTextureManager = TextureManager.getInstance();
		this.mLevelFiguresInitialY = new ArrayList<ArrayList<Float>>();
		for (Figure figure : mLevelFigures) {
			mLevelFiguresInitialY.add(new ArrayList<Float>());
			mLevelFiguresInitialY.get(mLevelFigures.indexOf(figure)).add(figure.getSprite().getY());
		}
		
		initSprites();
		
		FiguresPalette.instance = this;
	}
	
	public static FiguresPalette getInstance() {
		if (FiguresPalette.instance == null) {
			throw new NullPointerException("Palette is not initialized");
		}
		
		return FiguresPalette.instance;
	}
	
	public void initialize() {
		
		// Palette state stuff
		mPaletteSprite.setPosition(0, 0);
		// Centres the closer horizontally, whereas initSprites first places it against the right
		// edge.
		mCloserSprite.setPosition((GameManager.CAMERA_WIDTH - mTextureManager.paletteCloserTextureRegion.getTileWidth()) / 2, GameManager.getConstants().AREA_SIZE);
		FiguresPalette.mCloserSprite.setVisible(true);

		open = true;
		figureActive = false;
		FiguresPalette.gamefinish = false;
	}
	
	public void initSprites() {
		
		mPaletteSprite = new Sprite(0, 0, mTextureManager.paletteTextureRegion);
		mScene.getChild(Constants.LAYER_PALETTE).attachChild(mPaletteSprite);

		// closer sprite
		mCloserSprite = new AnimatedSprite(GameManager.CAMERA_WIDTH - mTextureManager.paletteCloserTextureRegion.getTileWidth(), 
																	GameManager.getConstants().AREA_SIZE,
																	mTextureManager.paletteCloserTextureRegion) {
			// Acts only on a finger lift while the closer is visible and the game is not finished.
			// With the palette open, it closes without a selected figure, so figureActive keeps
			// its value. With the palette closed, it reopens only if no figure is active.
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
						 		  				final float pTouchAreaLocalX, 
						 		  			    final float pTouchAreaLocalY) {
						  if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP & FiguresPalette.visible) {
							  if (open & !FiguresPalette.gamefinish) {
								  FiguresPalette.mCloserSprite.setCurrentTileIndex(1);
								  FiguresPalette.this.closeOnFigureSelected(null);
								  return true;
							  } else if (!open & !figureActive & !FiguresPalette.gamefinish) {
								  FiguresPalette.this.openOnFigureDropped(null);
								  // openOnFigureDropped returns early when no figure is on the
								  // palette, so the tile is reset only if the palette really
								  // opened.
								  if (open)
									  FiguresPalette.mCloserSprite.setCurrentTileIndex(0);
								  return true;
							  }
						  }
						  return false;
			}
		};
		mScene.getChild(Constants.LAYER_PALETTE).attachChild(mCloserSprite);
		mScene.registerTouchArea(mCloserSprite);
	  
	}
	
	public void closeOnFigureSelected(Figure selectedFigure) {
		
		// A second call while closed does nothing, so animations are never stacked.
		if (!open) {
			return;
		} else {
			open = false;
			
			if (selectedFigure != null) {
				figureActive = true;
			}
		}
		
		mSlider.getSliderSprite().registerEntityModifier(new MoveYModifier(0.5f, mSlider.getInitialSliderY(),
				 															- mSlider.getSliderSprite().getHeight()));
		mSlider.getSliderBgSprite().registerEntityModifier(new MoveYModifier(0.5f, mSlider.getInitialSliderBgY(), 
																			- mSlider.getSliderBgSprite().getHeight()));

		// The closer moves from just below the palette area to the top edge, so it stays reachable
		// while the palette is hidden.
		MoveYModifier move = new MoveYModifier(0.5f, GameManager.getConstants().AREA_SIZE, 0);
		mCloserSprite.registerEntityModifier(move);
		
		mPaletteSprite.registerEntityModifier(new MoveYModifier(0.5f, mPaletteSprite.getY(), 
														- mPaletteSprite.getHeight()));
		
		// The selected figure, landed figures and figures already below the palette area are left
		// alone. For example, with AREA_SIZE 120, a figure at Y 40 starts from its stored initial
		// Y and ends at -80.
		for (Figure figure : mLevelFigures) {
			if (figure != selectedFigure
							 & figure.getSprite().getY() < GameManager.getConstants().AREA_SIZE
							 & !figure.isLanded()) {
				figure.getSprite().registerEntityModifier(new MoveYModifier(0.5f,
					    mLevelFiguresInitialY.get(mLevelFigures.indexOf(figure)).get(0),
					    figure.getSprite().getY() - GameManager.getConstants().AREA_SIZE));
			}
		}
		
	}
	
	/**
	 * Same as closeOnFigureSelected, but no figure is excluded and figureActive is not touched.
	 * When the closer finishes moving, the closer is also hidden, which blocks its touch handler.
	 */
	public void close() {
		if (!open) {
			return;
		} else {
			open = false;
			
			for (Figure figure : mLevelFigures) {
				if (!figure.isLanded() & figure.getSprite().getY() < GameManager.getConstants().AREA_SIZE) {
					figure.getSprite().registerEntityModifier(new MoveYModifier(0.5f,
						    mLevelFiguresInitialY.get(mLevelFigures.indexOf(figure)).get(0),
						    figure.getSprite().getY() - GameManager.getConstants().AREA_SIZE));
				}
			}
			
			mSlider.getSliderSprite().registerEntityModifier(new MoveYModifier(0.5f, mSlider.getInitialSliderY(),
					 															- mSlider.getSliderSprite().getHeight()));
			mSlider.getSliderBgSprite().registerEntityModifier(new MoveYModifier(0.5f, mSlider.getInitialSliderBgY(), 
																				- mSlider.getSliderBgSprite().getHeight()));

			MoveYModifier move = new MoveYModifier(0.5f, GameManager.getConstants().AREA_SIZE, 0);
			mCloserSprite.registerEntityModifier(move);
			
			mPaletteSprite.registerEntityModifier(new MoveYModifier(0.5f, mPaletteSprite.getY(), 
															- mPaletteSprite.getHeight()));
			
			move.setModifierListener(new IEntityModifier.IEntityModifierListener() {
	  	        public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
	  	        	FiguresPalette.setVisible(false);
				}
	  	        });
		}
		
	}

	public void openOnFigureDropped(Figure droppedFigure) {
		if (open) {
			return;
		} else {
			
			// check if there are no figures on palette
			// if so, then cancel opening palette
			ArrayList<Figure> paletteFigures = new ArrayList<Figure>();
			for (Figure f : mLevelFigures) {
				if (f.isOnPalette()) {
					paletteFigures.add(f);
				}
			}
			// No figure remains on the palette, so the palette stays closed and open stays false.
			if (!(paletteFigures.size() > 0)) {
				return;
			}
			
			open = true;
			figureActive = false;
			
			mPaletteSprite.registerEntityModifier(new MoveYModifier(0.5f, mPaletteSprite.getY(), 0.0f));
			mCloserSprite.registerEntityModifier(new MoveYModifier(0.5f, 0, GameManager.getConstants().AREA_SIZE));
			
			mSlider.getSliderBgSprite().registerEntityModifier(new MoveYModifier(0.5f, 
					   mSlider.getSliderBgSprite().getY(), 
					   mSlider.getInitialSliderBgY()));
			mSlider.getSliderSprite().registerEntityModifier(new MoveYModifier(0.5f, 
																 mSlider.getSliderSprite().getY(),
																 mSlider.getInitialSliderY()));
			
			for (Figure figure : mLevelFigures) {
				if (figure != droppedFigure 
									 & figure.getSprite().getY() < GameManager.getConstants().AREA_SIZE
									 & !figure.isLanded()) {
					// Each figure returns from its current Y to the Y stored for it, undoing the
					// upward shift applied when closing.
					figure.getSprite().registerEntityModifier(new MoveYModifier(0.5f,
							figure.getSprite().getY(),
							mLevelFiguresInitialY.get(mLevelFigures.indexOf(figure)).get(0)));
				}
			}
		}
		
	}
	
	public void rearrangeFigures() {
		ArrayList<Figure> paletteFigures = new ArrayList<Figure>();
		for (Figure f : mLevelFigures) {
			if (f.isOnPalette()) {
				paletteFigures.add(f);
			}
		}
		
		// The gap is chosen so that three default-width figures and four equal gaps fill the
		// camera width. For example, with a width of 480 and a figure width of 100, the gap is 45
		// and the figures go at 45, 190 and 335.
		float offset = (GameManager.CAMERA_WIDTH - (GameManager.getConstants().DEFAULT_FIGURE_WIDTH * 3)) / 4;
		float position = offset;
		for (int i = 0; i < paletteFigures.size(); i++) {
			paletteFigures.get(i).applySpriteTranslationTo(position, paletteFigures.get(i).getSprite().getY()); 
			position += paletteFigures.get(i).getSprite().getWidth() + offset;
		}
		// This is how far the row overflows the screen. In the example above, three figures end at
		// 480, giving 0. A fourth figure makes it 145, which the slider then scrolls over.
		float levelFiguresWidth = position - GameManager.CAMERA_WIDTH;
		mSlider.setLevelFiguresWidth(levelFiguresWidth);
		mSlider.recalculateFiguresPositions();
		
		if (paletteFigures.size() > 3) {
			mSlider.showSlider();
		} else {
			mSlider.hideSlider();
		}
	}

	public boolean isOpen() {
		// Exact comparison, so this is true only once the open animation has fully finished.
		return (mPaletteSprite.getY() == 0);
	}
	
	public boolean isClosed() {
		return (mPaletteSprite.getY() == -mPaletteSprite.getHeight());
	}

	public void setSlider(Slider mSlider) {
		this.mSlider = mSlider;
	}

	/**
	 * Also takes a new snapshot of each figure's current Y, which is the position that open and
	 * close animations later restore.
	 */
	public void setLevelFigures(ArrayList<Figure> mLevelFigures) {
		this.mLevelFigures = mLevelFigures;
		this.mLevelFiguresInitialY = new ArrayList<ArrayList<Float>>();
		for (Figure f : mLevelFigures) {
			mLevelFiguresInitialY.add(new ArrayList<Float>());
			mLevelFiguresInitialY.get(mLevelFigures.indexOf(f)).add(f.getSprite().getY());
		}
	}
	
	public void unload() {
		
		FiguresPalette.gamefinish = false;
		mScene.getChild(Constants.LAYER_PALETTE).detachChild(mPaletteSprite);
		mScene.getChild(Constants.LAYER_PALETTE).detachChild(mCloserSprite);
	}
	
	public AnimatedSprite getCloserSprite() {
		return mCloserSprite;
	}
	
	public Sprite getPaletteSprite() {
		return mPaletteSprite;
	}
	
	public boolean isFigureActive() {
		return figureActive;
	}
	
	/**
	 * Static, and it changes the shared visible flag that the closer's touch handler checks.
	 */
	public static void setVisible(boolean _visible) {
		FiguresPalette.visible = _visible;
		FiguresPalette.mCloserSprite.setVisible(_visible);
	}
	
	public static void setGameFinish(boolean state) {
		FiguresPalette.gamefinish = state;
	}
	
	public void setFigureActive(boolean figureActive) {
		this.figureActive = figureActive;
	}
}
