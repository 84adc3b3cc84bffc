/*
 * Tests the Solution button of the lost popup. Level 1 is lost by dropping its Box far to the
 * left, and the button then shows a full-version dialog that stores the request; No lets play go
 * on, Yes finishes the game so that the menu opens the store. With no active network a
 * no-connection dialog is shown instead.
 */
package balance.ndroidz.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.figures.Figure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SolutionTest {

	private static void lose(Player p) {
		// Dropped at x 40, away from the obstacles, the Box falls past them and the level is lost
		// within the real-time bound.
		p.dropFigure(LevelManager.getInstance().getLevelFigures().get(0), 40, 200);
		p.waitFor(p.game::isGameOverLost, 5000);
	}

	private static AlertDialog pressSolution(Player p, int title) {
		// Column 2 of the lost popup is Solution, and the dialog it opens is the latest one shown.
		p.tapPopupButton(2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(p.game.getString(title), shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void solutionAsksForTheFullVersionAndYesOpensTheStore() {
		Player p = Player.play();
		lose(p);
		AlertDialog dialog = pressSolution(p, R.string.full_version_required);
		// the request is kept with the progress
		assertEquals(1, SettingsManager.getInstance().getLastRequestSolutionPackage());
		assertEquals(1, SettingsManager.getInstance().getLastRequestSolutionLevel());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		p.frames(16);
		assertFalse(dialog.isShowing());
		// the game goes on: Retry reloads the level
		p.tapPopupButton(1);
		Figure box = LevelManager.getInstance().getLevelFigures().get(0);
		assertTrue(box.isOnPalette());
		assertFalse(p.game.isGameOverLost());

		lose(p);
		pressSolution(p, R.string.full_version_required).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		p.frames(16);
		assertTrue(p.game.isFinishing());
		// Bringing the menu back to the front runs MainMenu.onResume, which opens the store when
		// the upgrade flag is set and clears the flag.
		p.menuController.restart().resume();
		Intent store = shadowOf(p.menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=balance.ndroidz.com", store.getDataString());
	}

	@Test
	public void solutionWithoutNetworkSaysThereIsNoConnection() {
		Player p = Player.play();
		lose(p);
		// MainMenu.haveInternet reads this same connectivity service, so clearing the active
		// network makes it return false.
		shadowOf((ConnectivityManager) p.menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AlertDialog dialog = pressSolution(p, R.string.no_connection);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		p.frames(16);
		assertFalse(dialog.isShowing());
		assertFalse(p.game.isRequestingSolution());
	}
}
