package balance.ndroidz.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.object.Popup;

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
		try {
			java.lang.reflect.Field prefs = SettingsManager.class.getDeclaredField("prefs");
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
		Intent intent = shadowOf(menu).getNextStartedActivity();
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
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	public void key(int keyCode) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(16);
	}
}
