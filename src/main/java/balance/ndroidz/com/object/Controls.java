/*
 * Places three arrow buttons around the figure being placed: down drops it, and left and right
 * rotate it. The constructor caches the figure's sprite and size, then creates, attaches and
 * registers the arrows. showControls and hideControls move and toggle them while the figure is
 * active, and unloadSprites removes them. The down arrow's handler releases the figure into the
 * physics world and tears down every control for it, the figure's own touch area included.
 */
package balance.ndroidz.com.object;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.core.SoundManager;
import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.util.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Controls {

	private Sprite mArrowDownSprite;
	private Sprite mArrowLeftSprite;
	private Sprite mArrowRightSprite;

	private Scene mScene;

	private TextureManager mTextureManager;

	private Figure mBoundFigure;

	/**
	 * The sprite's size is cached at construction; later layout pairs it with the sprite's current
	 * position.
	 */
	private float boundSpriteWidth;
	private float boundSpriteHeight;
	private Sprite boundSprite;

	private GameManager gameManager;
	private SoundManager soundManager;
	private LevelManager levelManager;

	public Controls(final Scene msScene, final Figure mBoundFigure,
			GameManager gameManager) {
		mScene = msScene;
		this.gameManager = gameManager;
		this.mTextureManager = TextureManager.getInstance();

		this.mBoundFigure = mBoundFigure;
		boundSprite = mBoundFigure.getSprite();
		boundSpriteWidth = boundSprite.getWidth();
		boundSpriteHeight = boundSprite.getHeight();

		soundManager = SoundManager.getInstance();
		levelManager = LevelManager.getInstance();

		initSprites();
	}

	private void initSprites() {
		final Constants constants = GameManager.getConstants();
		// The layout box is at least the default figure size, centred on the sprite. Take a 96x96
		// default and a 64x32 sprite at (100,200): width is 96, top is 200 - (96-32)/2 = 168, left
		// is 100 - 16 = 84, right is 180.
		float width = Math.max(constants.DEFAULT_FIGURE_WIDTH, boundSpriteWidth);
		final float top = boundSprite.getY() - (constants.DEFAULT_FIGURE_HEIGHT - boundSpriteHeight) /2;
		final float left = boundSprite.getX() - (width - boundSpriteWidth)/2;
		final float right = left + width;

		// The down arrow is centred on the sprite's width and sits a quarter of the default
		// height, plus its own height, beyond the box's top edge. In the example, x = 132 -
		// ARROW_DOWN_WIDTH/2 and y = 168 - 24 - ARROW_DOWN_HEIGHT.
		float arrowDownX = boundSprite.getX() + (boundSpriteWidth) / 2
				- constants.ARROW_DOWN_WIDTH / 2;
		float arrowDownY = top - constants.DEFAULT_FIGURE_HEIGHT / 4
				- constants.ARROW_DOWN_HEIGHT;

		mArrowDownSprite = new Sprite(arrowDownX, arrowDownY, constants.ARROW_DOWN_WIDTH,
				constants.ARROW_DOWN_HEIGHT, mTextureManager.downArrowTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the finger lift acts. Returning true consumes it, and false lets other
				// touch actions pass on to the scene.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					soundManager.playSound(SoundManager.SOUND_FIGURE_DROP);
					// The drop sequence turns physics on for the figure, ends its anti-gravity and
					// marks it dropped. It then hides the arrows, removes the figure's touch area
					// and every arrow's touch area, and unbinds the arrows, so the figure can no
					// longer be controlled. Finally it tells the palette, checks for collisions
					// and clears the active figure.
					mBoundFigure.getBody().setActive(true);
					mBoundFigure.setAntiGravity(false);
					mBoundFigure.setDropped(true);
					hideControls();
					mBoundFigure.unregisterTouchArea();
					unregisterTouchAreas();
					mBoundFigure.unbindArrows();
					mBoundFigure.getPalette().openOnFigureDropped(
							mBoundFigure);
					levelManager.checkCollision(mBoundFigure);
					Controls.this.gameManager.setActiveFigure(null);
					return true;
				}
				return false;
			}
		};
		mScene.getChild(Constants.LAYER_FIGURES).attachChild(mArrowDownSprite);
		mScene.registerTouchArea(mArrowDownSprite);

		// The left arrow's right edge sits one third of the default width left of the box. Its Y
		// shifts by a quarter of the difference between the arrow's height and the sprite's
		// height.
		float arrowLeftX = left - constants.DEFAULT_FIGURE_WIDTH / 3
				- mTextureManager.leftArrowTextureRegion.getWidth();
		float arrowLeftY = top
				- (mTextureManager.leftArrowTextureRegion.getHeight() - boundSpriteHeight) / 4;

		mArrowLeftSprite = new Sprite(arrowLeftX, arrowLeftY,
				mTextureManager.leftArrowTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					mBoundFigure.rotateLeft();
					return true;
				}
				return false;
			}
		};
		mScene.getChild(Constants.LAYER_FIGURES).attachChild(mArrowLeftSprite);
		mScene.registerTouchArea(mArrowLeftSprite);

		// Mirrors the left arrow: the right arrow's left edge sits one third of the default width
		// right of the box.
		float arrowRightX = constants.DEFAULT_FIGURE_WIDTH / 3 + right;
		float arrowRightY = top
				- (mTextureManager.rightArrowTextureRegion.getHeight() - boundSpriteHeight) / 4;

		mArrowRightSprite = new Sprite(arrowRightX, arrowRightY,
				mTextureManager.rightArrowTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					mBoundFigure.rotateRight();
					return true;
				}
				return false;
			}
		};
		mScene.getChild(Constants.LAYER_FIGURES).attachChild(mArrowRightSprite);
		mScene.registerTouchArea(mArrowRightSprite);
	}

	/**
	 * Only changes visibility; all touch areas stay registered.
	 */
	public void hideControls() {
		mArrowDownSprite.setVisible(false);
		mArrowLeftSprite.setVisible(false);
		mArrowRightSprite.setVisible(false);
	}

	/**
	 * Repeats the layout from initSprites using the sprite's current position, so any change to
	 * one must also be made in the other.
	 */
	public void showControls() {
		final Constants constants = GameManager.getConstants();
		float width = Math.max(constants.DEFAULT_FIGURE_WIDTH, boundSpriteWidth);
		final float top = boundSprite.getY() - (constants.DEFAULT_FIGURE_HEIGHT - boundSpriteHeight) /2;
		final float left = boundSprite.getX() - (width - boundSpriteWidth)/2;
		final float right = left + width;

		mArrowDownSprite
				.setPosition(boundSprite.getX() + (boundSpriteWidth) / 2
						- constants.ARROW_DOWN_WIDTH / 2, top
						- constants.DEFAULT_FIGURE_HEIGHT / 4
						- constants.ARROW_DOWN_HEIGHT);
		mArrowLeftSprite.setPosition(left - constants.DEFAULT_FIGURE_WIDTH / 3
				- mTextureManager.leftArrowTextureRegion.getWidth(), top
				- (mTextureManager.leftArrowTextureRegion.getHeight() - boundSpriteHeight) / 4);
		mArrowRightSprite
				.setPosition(
						constants.DEFAULT_FIGURE_WIDTH / 3 + right,
						top
								- (mTextureManager.rightArrowTextureRegion
										.getHeight() - boundSpriteHeight) / 4);
		mArrowDownSprite.setVisible(true);
		mArrowLeftSprite.setVisible(true);
		mArrowRightSprite.setVisible(true);
	}

	public void unloadSprites() {
		// Touch areas are removed before detaching, so detached arrows no longer receive touches.
		unregisterTouchAreas();
		// the arrows were attached to layer 4 in initSprites
		mScene.getChild(Constants.LAYER_FIGURES).detachChild(mArrowDownSprite);
		mScene.getChild(Constants.LAYER_FIGURES).detachChild(mArrowLeftSprite);
		mScene.getChild(Constants.LAYER_FIGURES).detachChild(mArrowRightSprite);
	}

	private void unregisterTouchAreas() {
		mScene.unregisterTouchArea(mArrowDownSprite);
		mScene.unregisterTouchArea(mArrowLeftSprite);
		mScene.unregisterTouchArea(mArrowRightSprite);
	}
}
