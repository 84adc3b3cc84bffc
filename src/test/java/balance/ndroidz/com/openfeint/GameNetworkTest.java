/*
 * Wins level 1 as a new player and checks what reaches the OpenFeint stubs, which record unlocks
 * and submitted scores in static collections. Those collections are cleared before each test
 * because they outlive a test. The win happens after nine figures balanced and after an optional
 * switch-off of the network. With the network on, the unlocked ids must equal exactly what
 * checkForAchievements computes from the stored progress. Package 1's score must go once to its
 * leaderboard. With the network off, nothing is recorded.
 */
package balance.ndroidz.com.openfeint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import balance.ndroidz.com.Player;
import balance.ndroidz.com.R;
import balance.ndroidz.com.core.SettingsManager;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GameNetworkTest {

	@Before
	public void setUp() {
		Leaderboard.SCORES.clear();
		Achievement.UNLOCKED.clear();
		// the game's AsyncTasks do their background work at once, so it is over when checked
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Wins level 1 as a new player; without the network, it is switched off after the start. */
	private static Player winLevelOne(boolean networkEnabled) {
		Player p = Player.launch();
		SettingsManager settings = SettingsManager.getInstance();
		if (!networkEnabled) {
			// Switched off after launch, so the start itself still sees the network enabled.
			settings.setOFEnabled(false);
		}
		// progress so far: 9 figures balanced, so this win's figure makes 10
		settings.setFiguresBalanced(9);
		p.pressPlay();
		p.winLevelOne();
		// Lets the win's follow-up work run before anything is checked.
		p.frames(100);
		return p;
	}

	@Test
	public void winWithTheNetworkUnlocksTheEarnedAchievementsAndSendsThePackageScore() {
		Player p = winLevelOne(true);
		SettingsManager settings = SettingsManager.getInstance();

		// Recomputes the expected ids from the progress stored after the win. These include the
		// first-win and ten-figures achievements.
		Set<String> expected = new HashSet<String>(Arrays.asList(new AchievementManager(p.game).checkForAchievements()));
		assertTrue(expected.contains(p.game.getString(R.string.openfeint_ach_1_id)));
		assertTrue(expected.contains(p.game.getString(R.string.openfeint_ach_2_id)));
		// Set equality means no achievement beyond the earned ones was unlocked.
		assertEquals(expected, new HashSet<String>(Achievement.UNLOCKED));

		long packageScore = settings.getPackageScore(1);
		assertTrue(packageScore > 0);
		// Exactly one leaderboard got exactly one score, equal to package 1's total.
		assertEquals(Collections.singletonMap(p.game.getString(R.string.openfeint_lb_lp1_id),
				Arrays.asList(packageScore)), Leaderboard.SCORES);
	}

	@Test
	public void winWithoutTheNetworkSendsNothing() {
		winLevelOne(false);
		assertTrue(Achievement.UNLOCKED.isEmpty());
		assertTrue(Leaderboard.SCORES.isEmpty());
	}
}
