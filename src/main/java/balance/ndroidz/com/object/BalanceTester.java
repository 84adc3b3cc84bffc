/*
 * Runs the end-of-level check that sweeps two laser lines and a cursor over every figure in turn
 * within a fixed three seconds. startBalanceTest freezes all figures as static bodies, swaps the
 * music for a looped laser sound and aims at the first figure. After that, each update call works
 * out which figure's time slot has been reached, starts that figure's sweep once, and raises
 * finished when the slots run out. unload stops the sound and detaches the sprites.
 */
package balance.ndroidz.com.object;

import balance.ndroidz.com.core.SoundManager;
import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.util.Constants;

import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

public class BalanceTester {

	private static final int TEST_TIME = 3000;

	private Sprite horizontalLaserSprite;
	private Sprite verticalLaserSprite;
	private AnimatedSprite cursorSprite;
	
	/**
	 * One figure's slot in seconds, the value the entity modifiers expect.
	 */
	private float modifierTime;

	private Scene scene;

	private ArrayList<Figure> levelFigures;

	/**
	 * One flag per figure, set when its sweep is registered, so update starts each sweep only once
	 * even though it runs every frame.
	 */
	private boolean[] milestones;

	/**
	 * One figure's slot in milliseconds; all slots together fill TEST_TIME.
	 */
	private int moveTime;

	private boolean finished;

	private SoundManager soundManager;
	
	private TextureManager textureManager;

	public BalanceTester(Scene scene, ArrayList<Figure> levelFigures, long duration) {
		this.scene = scene;
		this.levelFigures = levelFigures;
		// Integer division: 4 figures give 750 ms each, and 7 give 428 ms. An empty list throws
		// ArithmeticException here, so at least one figure is needed.
		moveTime = TEST_TIME / levelFigures.size();
		modifierTime = moveTime / 1000f;
		textureManager = TextureManager.getInstance();
		milestones = new boolean[levelFigures.size()];
		initSprites();
		soundManager = SoundManager.getInstance();
	}

	private void initSprites() {
		horizontalLaserSprite = new Sprite(0, 0,
				textureManager.horizontalLaserTextureRegion);
		scene.getChild(Constants.LAYER_BALANCE_TESTER).attachChild(horizontalLaserSprite);

		verticalLaserSprite = new Sprite(0, 0,
				textureManager.verticalLaserTextureRegion);
		scene.getChild(Constants.LAYER_BALANCE_TESTER).attachChild(verticalLaserSprite);

		// The cursor starts centred on the scene origin, because its half size is subtracted.
		cursorSprite = new AnimatedSprite(
				-textureManager.cursorTextureRegion.getWidth() / 2,
				-textureManager.cursorTextureRegion.getHeight() / 2,
				textureManager.cursorTextureRegion);
		scene.getChild(Constants.LAYER_BALANCE_TESTER_CURSOR).attachChild(cursorSprite);
	}

	public void startBalanceTest() {
		for (Figure figure : levelFigures) {
			// Static bodies stay still, so the figures hold their positions while they are being
			// checked.
			figure.getBody().setType(BodyDef.BodyType.StaticBody);
		}
		soundManager.pauseMusic();
		soundManager.playLoopedSound(SoundManager.SOUND_LASER);
		// The first sweep starts at once and marks milestone 0, so update will not start it again.
		registerModifiers(0);
	}

	public void update(long elapsed) {
		if (!finished) {
			// Switching tiles on every call makes the cursor blink.
			if (cursorSprite.getCurrentTileIndex() == 0) {
				cursorSprite.setCurrentTileIndex(1);
			} else {
				cursorSprite.setCurrentTileIndex(0);
			}
			// With 750 ms slots, an elapsed time of 1600 gives index 2. Once elapsed reaches the
			// total, the index passes the last figure and the test ends.
			int index = (int) (elapsed / moveTime);
			if (index > levelFigures.size() - 1) {
				finished = true;
			} else {
				if (!milestones[index]) {
					registerModifiers(index);
				}
			}
		}
	}

	private void registerModifiers(int i) {
		Sprite currentFigureSprite = levelFigures.get(i).getSprite();
		// One fifth of the slot moves the sprites and the rest holds them still; a 0.75 s slot
		// gives 0.15 s of movement and 0.6 s of hold.
		float realModifierTime = this.modifierTime/5;
		float fakeModifierTime = modifierTime-realModifierTime;
		cursorSprite.setCurrentTileIndex(0);
		// The vertical laser moves along X until it is centred on the figure. It starts from its
		// current X, so each sweep continues from the previous figure. The ScaleModifier from 1 to
		// 1 changes nothing and only fills out the rest of the slot.
		verticalLaserSprite
				.registerEntityModifier(new SequenceEntityModifier(
						new MoveXModifier(
								realModifierTime,
								verticalLaserSprite.getX(),
								currentFigureSprite.getX()
										+ currentFigureSprite.getWidth()
										/ 2 - verticalLaserSprite.getWidth()
										/ 2, EaseLinear.getInstance()),
						new ScaleModifier(fakeModifierTime , 1, 1)));
		// The horizontal laser moves along Y until it is centred on the figure's height.
		horizontalLaserSprite
				.registerEntityModifier(new SequenceEntityModifier(
						new MoveYModifier(realModifierTime,
								horizontalLaserSprite.getY(),
								currentFigureSprite.getY()
										+ currentFigureSprite.getHeight()
										/ 2 - horizontalLaserSprite.getHeight()
										/ 2, EaseLinear.getInstance()),
						new ScaleModifier(fakeModifierTime, 1, 1)));
		// The cursor moves on both axes at once until it is centred over the figure. It then
		// shrinks to half size and grows back, each half of the hold taking equal time.
		cursorSprite
				.registerEntityModifier(new SequenceEntityModifier(
						new ParallelEntityModifier(
								new MoveYModifier(
										realModifierTime,
										cursorSprite.getY(),
										currentFigureSprite.getY()
												- (cursorSprite.getHeight() - currentFigureSprite
														.getHeight()) / 2,
										EaseLinear.getInstance()),
								new MoveXModifier(
										realModifierTime,
										cursorSprite.getX(),
										currentFigureSprite.getX()
												- (cursorSprite.getWidth() - currentFigureSprite
														.getWidth()) / 2,
										EaseLinear.getInstance())),
								new ScaleModifier(fakeModifierTime / 2, 0.5f, 0.5f),
								new ScaleModifier(fakeModifierTime / 2, 1, 1)));
		milestones[i] = true;
	}

	public void unload() {
		// Stops the loop started in startBalanceTest, then detaches each sprite from the layer it
		// was attached to.
		soundManager.stopLoopedSound();
		scene.getChild(Constants.LAYER_BALANCE_TESTER).detachChild(horizontalLaserSprite);
		scene.getChild(Constants.LAYER_BALANCE_TESTER).detachChild(verticalLaserSprite);
		scene.getChild(Constants.LAYER_BALANCE_TESTER_CURSOR).detachChild(cursorSprite);
	}

	public boolean isFinished() {
		return finished;
	}

}
