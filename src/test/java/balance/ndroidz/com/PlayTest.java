/*
 * Tests how a player handles figures on chosen levels: dragging one off the palette and back,
 * moving the active figure along one axis, turning and dropping it with its arrows, and the
 * palette's tab and slider. Each test starts through playLevel, which turns Sound on so the
 * collision sound can be waited for. The arrows are read from the scene's figures layer, where
 * they follow the figure sprites.
 */
package balance.ndroidz.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.object.FiguresPalette;
import balance.ndroidz.com.object.Slider;
import balance.ndroidz.com.util.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Taking, moving, rotating and dropping figures; the palette tab and slider. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Sound and level are set after launch but before Play, so the game opens on that level with
	 * sounds on.
	 */
	private static Player playLevel(int level) {
		Player p = Player.launch();
		SettingsManager.getInstance().setSound(true);
		SettingsManager.getInstance().setCurrentLevel(level);
		p.pressPlay();
		return p;
	}

	/** The drop, left and right arrows of the active figure: object/Controls adds them after the figure sprites. */
	private static Sprite[] arrows(Player p) {
		Entity figures = p.game.getEngine().getScene().getChild(Constants.LAYER_FIGURES);
		int n = LevelManager.getInstance().getLevelFigures().size();
		// With n figures the children at n, n+1 and n+2 are the drop, left and right arrows; e.g.
		// level 1 has one figure, so they sit at 1, 2 and 3.
		return new Sprite[] { (Sprite) figures.getChild(n), (Sprite) figures.getChild(n + 1), (Sprite) figures.getChild(n + 2) };
	}

	private static void dragOut(Player p, Sprite figure, float x, float y) {
		// Grabbing the sprite at its centre makes sure the touch lands on the figure.
		p.drag(figure.getX() + figure.getWidth() / 2, figure.getY() + figure.getHeight() / 2, x, y);
	}

	@Test
	public void figureReleasedOverThePaletteReturnsAndBelowItShowsTheArrows() {
		Player p = playLevel(1);
		Figure box = LevelManager.getInstance().getLevelFigures().get(0);
		Sprite sprite = box.getSprite();
		float x0 = sprite.getX(), y0 = sprite.getY();

		// out into the field and back up over the palette
		p.touch(MotionEvent.ACTION_DOWN, x0 + sprite.getWidth() / 2, y0 + sprite.getHeight() / 2);
		p.touch(MotionEvent.ACTION_MOVE, 160, 250);
		// While dragged the figure follows the finger with its centre, so its top sits half its
		// height above the touch.
		assertEquals(250 - sprite.getHeight() / 2, sprite.getY(), 0.01f);
		p.touch(MotionEvent.ACTION_MOVE, 100, 40);
		p.touch(MotionEvent.ACTION_UP, 100, 40);
		// Released at y 40, over the palette, it snaps back to where it started and no figure
		// becomes active.
		assertEquals(x0, sprite.getX(), 0.01f);
		assertEquals(y0, sprite.getY(), 0.01f);
		assertTrue(box.isOnPalette());
		assertFalse(box.isArrowsBound());
		assertNull(p.game.getActiveFigure());

		dragOut(p, sprite, 160, 250);
		assertFalse(box.isOnPalette());
		assertSame(box, p.game.getActiveFigure());
		Sprite[] arrows = arrows(p);
		for (Sprite arrow : arrows) {
			assertTrue(arrow.isVisible());
		}
		// The drop arrow sits wholly above the figure, the left arrow to its left and the right
		// arrow to its right.
		assertTrue(arrows[0].getY() + arrows[0].getHeight() <= sprite.getY());
		assertTrue(arrows[1].getX() + arrows[1].getWidth() <= sprite.getX());
		assertTrue(arrows[2].getX() >= sprite.getX() + sprite.getWidth());
	}

	@Test
	public void activeFigureMovesOneAxisAMoveRotatesAndDropsOntoTheObstacle() {
		Player p = playLevel(2);
		Figure box = LevelManager.getInstance().getLevelFigures().get(0);
		Sprite sprite = box.getSprite();
		Sprite obstacle = LevelManager.getInstance().getLevelObstacle().get(0).getSprite();
		dragOut(p, sprite, 160, 220);
		p.frames(600);
		float x = sprite.getX(), y = sprite.getY();

		// a touch on the field moves the active figure along the larger offset only
		p.touch(MotionEvent.ACTION_DOWN, 250, 400);
		// Each move is measured from the previous touch: (250, 400) to (270, 404) gives dx 20 and
		// dy 4, so only x moves by 20; then (272, 390) gives dx 2 and dy -14, so only y moves up
		// by 14.
		p.touch(MotionEvent.ACTION_MOVE, 270, 404);
		assertEquals(x + 20, sprite.getX(), 0.01f);
		assertEquals(y, sprite.getY(), 0.01f);
		p.touch(MotionEvent.ACTION_MOVE, 272, 390);
		assertEquals(x + 20, sprite.getX(), 0.01f);
		assertEquals(y - 14, sprite.getY(), 0.01f);
		p.touch(MotionEvent.ACTION_UP, 272, 390);

		Sprite[] arrows = arrows(p);
		assertTrue(arrows[1].isVisible());
		p.tap(arrows[1]);
		p.frames(50);
		// The left arrow turns the body by a quarter of pi, which the sprite shows as 45 degrees;
		// the right arrow turns it back to 0.
		assertEquals(Math.PI / 4, box.getBody().getAngle(), 1e-4);
		assertEquals(45, sprite.getRotation(), 0.01f);
		p.tap(arrows[2]);
		p.frames(50);
		assertEquals(0, box.getBody().getAngle(), 1e-4);

		// dropped turned: it lands on its corner, which only the turned bounds touch
		p.tap(arrows[1]);
		p.frames(50);
		p.tap(arrows[0]);
		assertTrue(box.isDropped());
		// falling, the sprite stays on its body (32 px a metre), also while collisions are checked
		p.frames(32);
		// The body's y in metres times 32 is the centre in pixels; less half the sprite's height
		// it gives the sprite's top.
		assertEquals(box.getBody().getPosition().y * 32 - sprite.getHeight() / 2, sprite.getY(), 0.01f);
		// Waiting in real time for the collision sound makes sure the figure has reached the
		// obstacle before the last frames run.
		p.waitFor(() -> shadowOf(Player.soundPool()).wasResourcePlayed(R.raw.collision), 5000);
		p.frames(1000);
		assertTrue(box.isLanded());
		assertEquals(45, sprite.getRotation(), 0.01f);
		// Turned 45 degrees, the square's lowest corner lies half a diagonal, height times
		// sqrt(0.5), below its centre; centre plus that drop must meet the obstacle's top within
		// 1.5 px.
		assertEquals(obstacle.getY(), sprite.getY() + sprite.getHeight() / 2 + sprite.getHeight() * (float) Math.sqrt(0.5), 1.5f);
		// The fall keeps the x reached by the earlier 20 px move.
		assertEquals(x + 20, sprite.getX(), 0.5f);
		// one figure is still waiting, so the palette came back
		assertTrue(FiguresPalette.getInstance().isOpen());
		// moving left is not landed
		box.getBody().setLinearVelocity(-1, 0);
		assertFalse(box.isLanded());
	}

	@Test
	public void paletteTabClosesAndOpensAndTheSliderScrollsMoreThanThreeFigures() {
		// Level 10 has more than three figures, which the slider checks below need, xs[3]
		// included.
		Player p = playLevel(10);
		FiguresPalette palette = FiguresPalette.getInstance();
		Sprite tab = palette.getCloserSprite();
		ArrayList<Figure> figures = LevelManager.getInstance().getLevelFigures();
		Sprite first = figures.get(0).getSprite();
		float y0 = first.getY();

		p.tap(tab);
		p.frames(600);
		assertTrue(palette.isClosed());
		// Closing the palette moves its figures up by one AREA_SIZE, and reopening returns them to
		// their start.
		assertEquals(y0 - GameManager.getConstants().AREA_SIZE, first.getY(), 0.01f);
		p.tap(tab);
		p.frames(600);
		assertTrue(palette.isOpen());
		assertEquals(y0, first.getY(), 0.01f);

		// the knob travels the slider's width less its own; the figures scroll the overflow across it
		Sprite knob = Slider.getInstance().getSliderSprite();
		Sprite track = Slider.getInstance().getSliderBgSprite();
		float[] xs = new float[figures.size()];
		for (int i = 0; i < xs.length; i++) {
			xs[i] = figures.get(i).getSprite().getX();
		}
		// The overflow is how far the row of figures reaches past the camera width, counting the
		// first figure's x again as a right margin; e.g. xs[0] 10, xs[3] 280 and width 60 give 280
		// + 60 + 10 - 320 = 30.
		float overflow = xs[3] + figures.get(3).getSprite().getWidth() + xs[0] - GameManager.CAMERA_WIDTH;
		p.drag(knob.getX() + knob.getWidth() / 2, knob.getY() + knob.getHeight() / 2, knob.getX() + knob.getWidth() / 2 + 100, knob.getY() + knob.getHeight() / 2);
		// A 100 px drag leaving the knob at x 100 shows it started at 0.
		assertEquals(100, knob.getX(), 0.01f);
		for (int i = 0; i < xs.length; i++) {
			// Each figure shifts left by the overflow times the knob's share of its travel; e.g. a
			// 100 px move on a 200 px travel shifts the figures by half the overflow.
			assertEquals(xs[i] - 100 * overflow / (track.getWidth() - knob.getWidth()), figures.get(i).getSprite().getX(), 0.01f);
		}
		// pushed to the right end, it comes back with the finger
		float end = track.getWidth() - knob.getWidth(), y = knob.getY() + knob.getHeight() / 2;
		p.drag(knob.getX() + knob.getWidth() / 2, y, knob.getX() + knob.getWidth() / 2 + 170, y);
		// A 170 px drag would pass the end, so the knob stops at the track width less its own.
		assertEquals(end, knob.getX(), 0.01f);
		p.drag(end + knob.getWidth() / 2, y, end + knob.getWidth() / 2 - 20, y);
		assertEquals(end - 20, knob.getX(), 0.01f);

		// three left on the palette: no slider
		dragOut(p, figures.get(3).getSprite(), 160, 250);
		// With the fourth figure taken out three stay on the palette, and the slider and its track
		// hide.
		assertFalse(knob.isVisible());
		assertFalse(track.isVisible());
	}

	@Test
	public void paletteStaysClosedWhileAFigureIsActiveAndOnceNoneIsLeft() {
		Player p = playLevel(2);
		FiguresPalette palette = FiguresPalette.getInstance();
		ArrayList<Figure> figures = LevelManager.getInstance().getLevelFigures();
		dragOut(p, figures.get(0).getSprite(), 130, 250);
		p.frames(600);
		p.tap(palette.getCloserSprite());
		p.frames(600);
		// The palette's tab still closes it while a figure is active.
		assertTrue(palette.isClosed());

		p.tap(arrows(p)[0]);
		p.frames(600);
		dragOut(p, figures.get(1).getSprite(), 200, 250);
		p.tap(arrows(p)[0]);
		p.frames(600);
		// Level 2's second figure is its last, so with none left the palette stays closed after
		// the drop.
		assertTrue(palette.isClosed());
	}
}
