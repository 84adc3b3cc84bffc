/*
 * Drives the pause menu through Player: opening and closing it with its tab and the Back and Menu
 * keys, its Retry, Settings and Exit buttons, and the game going to the background. Sounds are
 * checked through the shadow of the game's SoundPool, music through the MediaPlayer caught when it
 * is created.
 */
package balance.ndroidz.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.object.PausePalette;
import balance.ndroidz.com.util.Constants;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** The pause menu, and sounds and music obeying the Sound and Music settings. */
@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {
	/**
	 * Each constant names a column's button on both rows, e.g. column 1 is Retry on the main row
	 * and Music on the settings row.
	 */
	private static final int EXIT_SOUND = 0, RETRY_MUSIC = 1, SETTINGS_BACK = 2;

	/**
	 * A one-element array so the lambda in catchMusic can store into it; it holds the last
	 * MediaPlayer created.
	 */
	private final MediaPlayer[] music = new MediaPlayer[1];

	private void catchMusic() {
		// Must run before the game creates its music player, so each test calls it before launch
		// or play.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = player);
	}

	@Test
	public void pauseTabAndBackKeyOpenTheMenuOverAFrozenLevel() {
		Player p = Player.play();
		PausePalette pause = PausePalette.getInstance();
		LevelManager levels = LevelManager.getInstance();
		p.tap(pause.getCloserSprite());
		p.frames(600);
		assertTrue(pause.isOpen());
		p.tap(pause.getCloserSprite());
		p.frames(600);
		assertTrue(pause.isClosed());

		Sprite box = levels.getLevelFigures().get(0).getSprite();
		p.drag(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight() / 2, 160, 150);
		p.frames(600);
		// the drop arrow over the box: it falls
		Constants c = GameManager.getConstants();
		float top = box.getY() - (c.DEFAULT_FIGURE_HEIGHT - box.getHeight()) / 2;
		// The tap aims above the figure's top, at the same point Player.dropFigure uses for the
		// drop arrow.
		p.tap(box.getX() + box.getWidth() / 2, top - c.DEFAULT_FIGURE_HEIGHT / 4 - c.ARROW_DOWN_HEIGHT / 2);
		p.key(KeyEvent.KEYCODE_BACK);
		p.frames(600);
		assertTrue(pause.isOpen());
		assertTrue(levels.isGamePaused());
		float y = box.getY();
		// The box is already falling when the menu opens; 500 more ms of the clock must not move
		// it while the level is paused.
		assertTrue(y > 150);
		p.frames(500);
		assertEquals(y, box.getY(), 0);

		p.key(KeyEvent.KEYCODE_MENU);
		p.frames(600);
		assertTrue(pause.isClosed());
		assertFalse(levels.isGamePaused());
		assertTrue(box.getY() > y);
	}

	@Test
	public void settingsSwitchSoundAndMusicThenBackAndExit() {
		catchMusic();
		Player p = Player.play();
		SettingsManager settings = SettingsManager.getInstance();
		ShadowSoundPool sounds = shadowOf(Player.soundPool());
		// Sound and Music start off
		assertFalse(music[0].isPlaying());

		p.tap(PausePalette.getInstance().getCloserSprite());
		p.frames(600);
		// Column 2 on the main row is Settings, which switches the row to Sound, Music and Back.
		p.tapPauseButton(SETTINGS_BACK);
		p.frames(600);
		p.tapPauseButton(RETRY_MUSIC);
		assertTrue(settings.getMusic());
		assertTrue(music[0].isPlaying());
		// Music was switched on while Sound was still off, so no tap sound may have played yet.
		assertFalse(sounds.wasResourcePlayed(R.raw.tap));
		p.tapPauseButton(EXIT_SOUND);
		assertTrue(settings.getSound());
		// Back: its tap is heard now, and the main row returns
		p.tapPauseButton(SETTINGS_BACK);
		assertTrue(sounds.wasResourcePlayed(R.raw.tap));
		p.frames(600);

		// With the static settings handle cleared, fresh SettingsManager objects must still report
		// both switches on.
		Player.newProcess();
		assertTrue(new SettingsManager(p.game).getSound());
		assertTrue(new SettingsManager(p.game).getMusic());

		// Back restored the main row, so column 0 is Exit again.
		p.tapPauseButton(EXIT_SOUND);
		assertTrue(p.game.isFinishing());
		assertFalse(music[0].isPlaying());
	}

	@Test
	public void retryReloadsTheLevel() {
		Player p = Player.play();
		LevelManager levels = LevelManager.getInstance();
		Figure box = levels.getLevelFigures().get(0);
		Sprite sprite = box.getSprite();
		p.drag(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2, 160, 200);
		p.frames(600);
		assertFalse(box.isOnPalette());

		p.key(KeyEvent.KEYCODE_BACK);
		p.frames(600);
		p.tapPauseButton(RETRY_MUSIC);
		p.frames(600);
		assertEquals(1, levels.getLevelFigures().size());
		Figure again = levels.getLevelFigures().get(0);
		// Retry builds a new figure object instead of resetting the old one.
		assertNotSame(box, again);
		assertTrue(again.isOnPalette());
		assertTrue(again.getSprite().getY() < GameManager.getConstants().AREA_SIZE);
		assertTrue(PausePalette.getInstance().isClosed());
		assertFalse(levels.isGamePaused());
	}

	@Test
	public void goingToTheBackgroundOpensTheMenuAndPausesTheMusic() {
		catchMusic();
		Player p = Player.launch();
		SettingsManager.getInstance().setMusic(true);
		p.pressPlay();
		assertTrue(music[0].isPlaying());

		// Pausing the game activity is what leaving for the background does to it; on resume the
		// pause menu must be up and the music playing again.
		p.gameController.pause();
		assertFalse(music[0].isPlaying());
		p.gameController.resume();
		p.frames(600);
		assertTrue(PausePalette.getInstance().isOpen());
		assertTrue(music[0].isPlaying());
	}
}
