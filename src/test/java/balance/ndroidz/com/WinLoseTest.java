/*
 * Plays levels to their end through Player: a Box dropped on the Base wins after the balance test,
 * one dropped beside the obstacles loses, and the popup's Exit, Retry and Next buttons are checked
 * together with the scores and progress saved. The last level is won with a fixed pile of seven
 * figures, which leads to the full-version offer. The waits run in real time, so the timing bounds
 * use the system clock.
 */
package balance.ndroidz.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.object.Banner;
import balance.ndroidz.com.object.Popup;

import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WinLoseTest {

	@Test
	public void balancedFigureWinsTheLevelAfterTheBalanceTest() {
		Player p = Player.launch();
		// The start is taken before Play so that the score bound below allows for every second
		// since the level began.
		long start = System.currentTimeMillis();
		p.pressPlay();
		Figure box = LevelManager.getInstance().getLevelFigures().get(0);
		long dropped = System.currentTimeMillis();
		p.dropFigure(box, 160, 200);

		// landed on the Base: the laser sweep starts, the figure frozen, no result yet
		p.waitFor(Popup::getState, 5000);
		assertTrue(box.isLanded());
		assertEquals(BodyDef.BodyType.StaticBody, box.getBody().getType());
		assertFalse(p.game.isGameOverWon());

		p.waitFor(p.game::isGameOverWon, 6000);
		long end = System.currentTimeMillis();
		assertTrue(end - dropped >= 3000);
		assertFalse(p.game.isGameOverLost());
		assertTrue(Popup.getState());
		// the score clock: 1000 less the whole seconds played
		int score = LevelManager.getInstance().getScore();
		// Played time is rounded up to whole seconds: e.g. 4.2 s from the start gives (4200 + 999)
		// / 1000 = 5, so the score must be at least 995; it is at most 997 because at least three
		// seconds pass after the drop.
		assertTrue(score <= 997 && score >= 1000 - (end - start + 999) / 1000);
		SettingsManager settings = SettingsManager.getInstance();
		assertEquals(score, settings.getLevelScore(1, 1));
		// Winning level 1 unlocks level 2 of package 1 and counts one balanced figure.
		assertEquals(2, settings.getMaxLevel(1));
		assertEquals(1, settings.getFiguresBalanced());
	}

	@Test
	public void figureDroppedBesideTheObstaclesLosesAndExitLeaves() {
		Player p = Player.play();
		p.dropFigure(LevelManager.getInstance().getLevelFigures().get(0), 40, 200);
		p.waitFor(p.game::isGameOverLost, 5000);
		assertTrue(Popup.getState());
		assertFalse(p.game.isGameOverWon());
		assertEquals(1, SettingsManager.getInstance().getMaxLevel(1));

		// Column 0 of the popup is Exit, which finishes the game activity.
		p.tapPopupButton(0);
		assertTrue(p.game.isFinishing());
	}

	@Test
	public void wonPopupRetryReplaysTheLevelAndNextGoesThroughTheBanner() {
		Player p = Player.play();
		p.winLevelOne();
		SettingsManager settings = SettingsManager.getInstance();
		int first = settings.getLevelScore(1, 1);

		p.tapPopupButton(1);
		Figure box = LevelManager.getInstance().getLevelFigures().get(0);
		assertTrue(box.isOnPalette());
		assertFalse(Popup.getState() || p.game.isGameOverWon());
		// a replayed win keeps the best score and counts its figures no more
		p.winLevelOne();
		assertEquals(Math.max(first, LevelManager.getInstance().getScore()), settings.getLevelScore(1, 1));
		assertEquals(1, settings.getFiguresBalanced());

		// Next moves the current level to 2 and starts the Banner activity.
		p.tapPopupButton(2);
		assertEquals(2, settings.getCurrentLevel());
		Intent banner = shadowOf(p.game).getNextStartedActivity();
		assertEquals(Banner.class.getName(), banner.getComponent().getClassName());
		assertFalse(Popup.getState());
	}

	@Test
	public void wonLastLevelOffersTheFullVersion() {
		Player p = Player.launch();
		// Level 18 is stored before Play so that the game opens on it; on this level the won
		// popup's Next opens the store.
		SettingsManager.getInstance().setCurrentLevel(18);
		p.pressPlay();
		// Grider, Pentagon, SShaped, ZShaped and Triangle into the pit between the obstacles, MShaped
		// on the right one, Box into its notch: a pile that holds (tried with the x moved 8 px)
		float[][] spots = { { 160, 300 }, { 135, 250 }, { 185, 250 }, { 135, 170 }, { 264, 200 }, { 190, 170 }, { 264, 150 } };
		List<Figure> figures = LevelManager.getInstance().getLevelFigures();
		for (int i = 0; i < spots.length; i++) {
			p.dropFigure(figures.get(i), spots[i][0], spots[i][1]);
			// Two seconds of fake clock after each drop let the figure settle before the next one
			// lands on the pile.
			p.frames(2000);
		}
		p.waitFor(p.game::isGameOverWon, 12000);
		assertTrue(Popup.getState());

		p.tapPopupButton(2);
		Intent store = shadowOf(p.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=balance.ndroidz.com", store.getDataString());
		assertTrue(p.game.isFinishing());
	}
}
