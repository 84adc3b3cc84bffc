/*
 * Drives a real game session through Player to win level 1 and tap Next on the won popup, which
 * starts the Banner activity. Robolectric records that start, and the helper then builds the
 * activity by hand. The tests check three things: Next stays locked for a while unless the ad
 * fails to load, a Next that goes through loads level 2, and Buy shows the menu, opens the store
 * page and finishes both activities. While the banner is up, the game controller is paused.
 */
package balance.ndroidz.com.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.Player;
import balance.ndroidz.com.R;
import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.figures.Box;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.obstacle.BoxObstacle;
import balance.ndroidz.com.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.mobclix.android.sdk.MobclixAdView;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	/** Wins level 1, taps the won popup's Next and opens the Banner it starts. */
	private static Banner winAndOpenBanner(Player p) {
		p.winLevelOne();
		Constants c = GameManager.getConstants();
		TextureManager tm = TextureManager.getInstance();
		// the popup's layout (object/Popup): background centred, Next at its bottom right
		float bgX = (int) (GameManager.CAMERA_WIDTH - c.POPUP_BACKGROUNG_WIDTH) / 2;
		float bgY = (int) (GameManager.CAMERA_HEIGHT / 2.0f - c.POPUP_BACKGROUNG_SIZE / 2);
		int half = c.POPUP_BUTTON_SIZE / 2;
		// Puts Next two and a half half-buttons in from the background's right edge, with integer
		// halving. For example, a 64-pixel button gives half 32, so Next starts 64 + 16 = 80
		// pixels in from the edge.
		float nextX = bgX + tm.popupBackgroundTextureRegion.getWidth() - (half * 2 + half / 2);
		float nextY = bgY + tm.popupBackgroundTextureRegion.getHeight() - half;
		// Taps the centre of one tile of the Next/pause texture, so the touch lands inside the
		// button.
		p.tap(nextX + tm.pauseNextTextureRegion.getTileWidth() / 2, nextY + tm.pauseNextTextureRegion.getTileHeight() / 2);

		Intent intent = shadowOf(p.game).getNextStartedActivity();
		assertEquals(Banner.class.getName(), intent.getComponent().getClassName());
		// The current level is already 2 when the banner opens, before its Next is used.
		assertEquals(2, SettingsManager.getInstance().getCurrentLevel());
		// The game stays paused while the banner is shown. The first test resumes it before it
		// checks the loaded level.
		p.gameController.pause();
		Banner banner = Robolectric.buildActivity(Banner.class, intent).setup().get();
		// Lets the banner's posted work run, such as the stub ad view's load callback.
		p.frames(16);
		return banner;
	}

	@Test
	public void nextUnlocksAfterFiveSecondsAndLoadsTheNextLevel() {
		Player p = Player.play();
		Banner banner = winAndOpenBanner(p);
		assertEquals(View.GONE, banner.findViewById(R.id.progressBar2).getVisibility());
		LevelManager levels = LevelManager.getInstance();

		// After 4000 frames, Next does nothing: the banner stays open and no figures are loaded.
		p.frames(4000);
		banner.findViewById(R.id.next).performClick();
		assertFalse(banner.isFinishing());
		assertTrue(levels.getLevelFigures().isEmpty());

		// 1000 more frames make Next go through.
		p.frames(1000);
		banner.findViewById(R.id.next).performClick();
		assertTrue(banner.isFinishing());
		p.gameController.resume();
		p.frames(100);
		// Level 2 has two Box figures on the palette and one BoxObstacle.
		assertEquals(2, levels.getLevelFigures().size());
		for (Figure f : levels.getLevelFigures()) {
			assertTrue(f instanceof Box);
			assertTrue(f.isOnPalette());
		}
		assertEquals(1, levels.getLevelObstacle().size());
		assertTrue(levels.getLevelObstacle().get(0) instanceof BoxObstacle);
		assertFalse(p.game.isGameOverWon());
	}

	@Test
	public void failedAdUnlocksNextAtOnce() {
		Player p = Player.play();
		Banner banner = winAndOpenBanner(p);
		// the ad network reports a failed load
		banner.onFailedLoad((MobclixAdView) banner.findViewById(R.id.advertising_rectangle_view), -1);
		banner.findViewById(R.id.next).performClick();
		assertTrue(banner.isFinishing());
		assertEquals(2, LevelManager.getInstance().getLevelFigures().size());
	}

	@Test
	public void buyShowsTheMenuOpensTheStoreAndClosesTheGame() {
		Player p = Player.play();
		Banner banner = winAndOpenBanner(p);
		banner.findViewById(R.id.buy).performClick();

		assertEquals(View.VISIBLE, p.menu.findViewById(R.id.menu).getVisibility());
		Intent store = shadowOf(p.menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store intent points at this game's own package.
		assertEquals("market://details?id=balance.ndroidz.com", store.getDataString());
		assertTrue(p.game.isFinishing());
		assertTrue(banner.isFinishing());
	}
}
