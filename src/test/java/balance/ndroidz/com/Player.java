package balance.ndroidz.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.core.SoundManager;
import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.object.Popup;
import balance.ndroidz.com.util.Constants;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.sprite.Sprite;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Plays the game as a player does: from MainMenu, through taps, drags and keys. */
public class Player {
	public ActivityController<MainMenu> menuController;
	public MainMenu menu;
	public ActivityController<GameManager> gameController;
	public GameManager game;

	/**
	 * Starts as a new process would: the host keeps the app's static fields from one test to the
	 * next, so the stored settings handle is dropped and the static flags are cleared.
	 */
	public static void newProcess() {
		// The field is found by name; if it is renamed, this fails with an AssertionError.
		try {
			Field prefs = SettingsManager.class.getDeclaredField("prefs");
			prefs.setAccessible(true);
			prefs.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		Popup.setState(false);
		GameManager.setBannerShow(false);
		GameManager.setMusicPause(false);
		MainMenu.setUpgrade(false);
	}

	/** Launches MainMenu and waits for its splash to end, leaving the menu showing. */
	public static Player launch() {
		newProcess();
		// the host's media configuration: Robolectric knows no media files by itself
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		Player p = new Player();
		p.menuController = Robolectric.buildActivity(MainMenu.class).setup();
		p.menu = p.menuController.get();
		// the host draws the splash once, as a screen would: Robolectric draws nothing by itself
		p.menu.findViewById(R.id.splash).draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
		// Up to 6000 ms of real time for the splash to end and the menu to show.
		p.waitFor(() -> p.menu.findViewById(R.id.menu).getVisibility() == View.VISIBLE, 6000);
		return p;
	}

	/** Launches the game and presses Play. */
	public static Player play() {
		Player p = launch();
		p.pressPlay();
		return p;
	}

	public void pressPlay() {
		menu.findViewById(R.id.play).performClick();
		// performClick only records the intent; the game activity is built here from it.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The menu is paused and stopped as when the game covers it, and kept so a test can
		// restart it later.
		menuController.pause().stop();
		gameController = Robolectric.buildActivity(GameManager.class, intent).setup();
		game = gameController.get();
		frames(100);
	}

	/** Runs the main looper, and so the engine's updates, for ms of the fake clock. */
	public void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Keeps the game running until the condition holds, failing after realMs of real time. */
	public void waitFor(BooleanSupplier condition, long realMs) {
		// Real time bounds the wait because the fake clock advances 16 ms a round without limit;
		// the sleep gives threads outside the looper time to run. A condition already true costs
		// no frames.
		long end = System.currentTimeMillis() + realMs;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			frames(16);
			try {
				Thread.sleep(4);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and event time are the same, with no meta state; each touch then runs one 16 ms
		// frame.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		game.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		frames(16);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(Sprite shape) {
		tap(shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2);
	}

	/** Drags from one point to another in small moves. */
	public void drag(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 10; i++) {
			// Ten equal steps ending on the target: from (0, 0) to (100, 50) the first move is
			// (10, 5) and the last (100, 50).
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	public void key(int keyCode) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(16);
	}

	/**
	 * Taps a button of the open pause menu by its column, 0 to 2: Exit, Retry, Settings on the main
	 * row, Sound, Music, Back on the settings row (where object/PausePalette lays them out).
	 */
	public void tapPauseButton(int column) {
		TextureManager tm = TextureManager.getInstance();
		float size = GameManager.getConstants().POPUP_BUTTON_SIZE / 2;
		float width = GameManager.CAMERA_WIDTH;
		// The cast applies to width before dividing, so the division is integer: a 320 camera and
		// 64 px buttons give 32, 128 and 320 − 32 − 53 = 235.
		float[] x = { size, width / 2 - size, width - size - (int) width / 6 };
		float y = GameManager.CAMERA_HEIGHT - tm.paletteTextureRegion.getHeight() * 0.8f;
		// All three buttons are tapped at their centre using the Exit tile's size.
		tap(x[column] + tm.pauseExitTextureRegion.getTileWidth() / 2, y + tm.pauseExitTextureRegion.getTileHeight() / 2);
	}

	/** The game's SoundPool, which core/SoundManager keeps private: for shadowOf(pool).wasResourcePlayed. */
	public static SoundPool soundPool() {
		try {
			Field pool = SoundManager.class.getDeclaredField("soundPool");
			pool.setAccessible(true);
			// SoundManager must already have an instance, so the game has to be started first.
			return (SoundPool) pool.get(SoundManager.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Wins level 1: drops the Box just above the Base and waits out the balance test (real time). */
	public void winLevelOne() {
		Figure box = LevelManager.getInstance().getLevelFigures().get(0);
		Sprite base = LevelManager.getInstance().getLevelObstacle().get(0).getSprite();
		// the Base is rotated 270 degrees: its top edge lies half its width above its centre
		dropFigure(box, base.getX() + base.getWidth() / 2,
				base.getY() + base.getHeight() / 2 - base.getWidth() / 2 - box.getSprite().getHeight());
		waitFor(game::isGameOverWon, 15000);
	}

	/**
	 * Drags a figure off the palette, releases it with its centre at (x, y) and taps the drop
	 * arrow over it (object/Controls).
	 */
	public void dropFigure(Figure figure, float x, float y) {
		Sprite s = figure.getSprite();
		drag(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2, x, y);
		frames(600);
		Constants c = GameManager.getConstants();
		// The sprite is centred in a cell of the default figure height. With 64, a 32 px sprite at
		// y 100 has its cell top at 84, and the arrow's centre is 16 plus half the arrow above
		// that.
		float top = s.getY() - (c.DEFAULT_FIGURE_HEIGHT - s.getHeight()) / 2;
		tap(s.getX() + s.getWidth() / 2, top - c.DEFAULT_FIGURE_HEIGHT / 4 - c.ARROW_DOWN_HEIGHT / 2);
	}

	/**
	 * Taps a button of the won or lost popup by its column (where object/Popup lays them out on
	 * its background, the last sprite of layer 6): 0 Exit, 1 Retry, 2 Next or Solution.
	 */
	public void tapPopupButton(int column) {
		Sprite bg = (Sprite) game.getEngine().getScene().getChild(Constants.LAYER_PAUSE_BG).getLastChild();
		int half = GameManager.getConstants().POPUP_BUTTON_SIZE / 2;
		// half is an int, so half / 2 truncates. With 64 px buttons (half 32) the columns start
		// 16, w/2 − 32 and w − 80 from the left, and the tap is 32 px in, on the bottom edge.
		float[] x = { bg.getX() + half / 2, bg.getX() + bg.getWidth() / 2 - half,
				bg.getX() + bg.getWidth() - (half * 2 + half / 2) };
		tap(x[column] + half, bg.getY() + bg.getHeight());
	}
}
