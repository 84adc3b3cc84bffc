/*
 * Scrolls the figure palette with a draggable knob on a track: dragging the knob moves the palette
 * figures the opposite way, scaled by sliderPath. sliderPath maps the knob's travel onto the width
 * of all level figures. initSprites() must run before initialize() or any touch, and
 * setLevelFigures and setLevelFiguresWidth must be called before the path is computed or the knob
 * dragged. Touches are ignored until setShowing(true); hideSlider and showSlider change only
 * sprite visibility. The static instance is the latest constructed slider.
 */
package balance.ndroidz.com.object;

import android.view.MotionEvent;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.util.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Slider
{
	private float initialSliderBgY;
	private float initialSliderY;

	/**
	 * The distance from the knob's left edge to the finger at press, so the knob keeps its grip
	 * point instead of jumping under the finger.
	 */
	private float sliderTouchOffsetX;
	/**
	 * Holds the knob's x after the last accepted touch, not a finger position; drag deltas are
	 * taken against it.
	 */
	private float prevTouchX;
	/**
	 * For example, figures 1200 wide on a 400 px track with a 100 px knob give 4, so moving the
	 * knob 10 px moves the figures 40 px left.
	 */
	private float sliderPath; // 1px = sliderPath of figure width
	
	private ArrayList<Figure> mLevelFigures;
	private float mLevelFiguresWidth;
	private Sprite mSliderBgSprite;
	private Sprite mSliderSprite;

	/**
	 * The last value found by getOffset(), returned again when no figure is on the palette.
	 */
	private float offset;

	private Scene mScene;
	private TextureManager mTextureManager;
	private static Slider instance;
	private boolean showing;

	public Slider(Scene mScene)
	{
		this.mScene = mScene;
		this.mTextureManager = TextureManager.getInstance();

		instance = this;
	}

	public static Slider getInstance()
	{
		if (instance == null)
			throw new NullPointerException("Slider is not initialized");
		return instance;
	}

	/**
	 * Puts both sprites back at x 0 and clears the drag state; initSprites() must have created the
	 * sprites first.
	 */
	public void initialize()
	{
		prevTouchX = 0;
		sliderTouchOffsetX = 0;
		offset = 0;

		mSliderBgSprite.setPosition(0, initialSliderBgY);
		mSliderSprite.setPosition(0, initialSliderY);

		calculateSliderPath();
	}

	public void initSprites()
	{
		// The track sits two of its heights above AREA_SIZE, and the knob sits 1.2 knob heights
		// above AREA_SIZE.
		initialSliderBgY = GameManager.getConstants().AREA_SIZE - (mTextureManager.sliderBgTextureRegion.getHeight() * 2.0f);
		mSliderBgSprite = new Sprite(0, initialSliderBgY, mTextureManager.sliderBgTextureRegion);
		mScene.getChild(Constants.LAYER_SLIDER).attachChild(mSliderBgSprite);

		initialSliderY = GameManager.getConstants().AREA_SIZE - (mTextureManager.sliderTextureRegion.getHeight() * 1.2f);
		mSliderSprite = new Sprite(0, initialSliderY, mTextureManager.sliderTextureRegion)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(!showing)
					return false;

				// Ignores drags that push the knob past the left edge or the camera's right edge, so
				// the knob doesn't jitter against the bounds. A press is always taken.
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN || !(mSliderSprite.getX() <= 0 && pSceneTouchEvent.getX() - sliderTouchOffsetX < prevTouchX) && !(mSliderSprite.getX() + mSliderSprite.getWidth() >= GameManager.CAMERA_WIDTH && pSceneTouchEvent.getX() - sliderTouchOffsetX > prevTouchX))
				{
					if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE || pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
					{
						// Move and up events both reposition the knob, keeping the press offset.
						mSliderSprite.setPosition(pSceneTouchEvent.getX() - sliderTouchOffsetX, mSliderSprite.getY());

						// clamp sliderSprite
						if (mSliderSprite.getX() < 0)
							mSliderSprite.setPosition(0, mSliderSprite.getY());
						else if (mSliderSprite.getX() + mSliderSprite.getWidth() > mTextureManager.sliderBgTextureRegion.getWidth())
							mSliderSprite.setPosition(mTextureManager.sliderBgTextureRegion.getWidth() - mSliderSprite.getWidth(), mSliderSprite.getY());

						// The delta is taken against the previous knob x and negated, so the
						// figures move opposite to the knob.
						float sliderDx = mSliderSprite.getX() - prevTouchX;
						float realDx = -(sliderDx * sliderPath);

						// applying translation to the figures
						if (shouldMoveFigures())
						{
							for (Figure figure : mLevelFigures)
							{
								float figureY = figure.getSprite().getY();

								// translate only figures on the palette
								if (figureY < GameManager.getConstants().AREA_SIZE)
								{
									figure.applySpriteTranslation(realDx, 0);
								}
							}
						}
					}
					else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
					{
						sliderTouchOffsetX = pSceneTouchEvent.getX() - mSliderSprite.getX();
					}
				}

				// Runs for every event while showing, including drags rejected above, so the next
				// delta starts from the knob's current place.
				prevTouchX = mSliderSprite.getX(); // save sliderSprite pos for next call
				
				return true;
			}
		};
		mScene.getChild(Constants.LAYER_SLIDER).attachChild(mSliderSprite);
		mScene.registerTouchArea(mSliderSprite);
	}

	public void calculateSliderPath()
	{	
		// Usable travel is the track width minus the knob width, so a knob at its right end has
		// scrolled the full figures width.
		sliderPath = (mLevelFiguresWidth / (mTextureManager.sliderBgTextureRegion.getWidth() - mTextureManager.sliderTextureRegion.getWidth())) ;
	
	}

	public void recalculateFiguresPositions()
	{
		calculateSliderPath();

		// Recomputes the ratio, then applies the full scroll for the knob's current x, measured
		// from 0.
		float dx = -mSliderSprite.getX() * sliderPath;

		for (Figure f : mLevelFigures)
		{
			if (f.isOnPalette())
				f.applySpriteTranslation(dx, 0);
		}
	}

	public void hideSlider()
	{
		mSliderBgSprite.setVisible(false);
		mSliderSprite.setVisible(false);
	}

	public void showSlider()
	{
		mSliderBgSprite.setVisible(true);
		mSliderSprite.setVisible(true);
	}

	public float getOffset()
	{

		// Takes the offset of the first figure found on the palette from its initial x.
		for (Figure f : mLevelFigures)
		{
			if (f.isOnPalette())
			{
				offset = f.getSprite().getX() - f.getInitialX();
				break; // the offset of the first figure on the palette is used
			}
		}

		return offset;
	}

	public void unload()
	{
		mScene.getChild(Constants.LAYER_SLIDER).detachChild(mSliderBgSprite);
		mScene.getChild(Constants.LAYER_SLIDER).detachChild(mSliderSprite);
	}

	public Sprite getSliderBgSprite()
	{
		return mSliderBgSprite;
	}

	public Sprite getSliderSprite()
	{
		return mSliderSprite;
	}

	public void setLevelFigures(ArrayList<Figure> mLevelFigures)
	{
		this.mLevelFigures = mLevelFigures;
	}
	
	private boolean shouldMoveFigures()
	{
		int figuresOnPalette = 0;
		// Scrolling happens only when more than three figures are on the palette; with three or
		// fewer figures in the level, the loop is skipped.
		if (mLevelFigures.size() > 3)
		{
			for (Figure f : mLevelFigures)
			{
				if (f.isOnPalette())
					figuresOnPalette++;
			}
			
			return figuresOnPalette > 3;
		}
		else
		{
			return false;
		}
	}

	public void setLevelFiguresWidth(float width)
	{
		mLevelFiguresWidth = width;
	}
	
	public float getLevelFiguresWidth()
	{
		return mLevelFiguresWidth;
	}

	public float getInitialSliderBgY()
	{
		return initialSliderBgY;
	}

	public float getInitialSliderY()
	{
		return initialSliderY;
	}

	public boolean isShowing()
	{
		return showing;
	}

	public void setShowing(boolean showing)
	{
		this.showing = showing;
	}
}
