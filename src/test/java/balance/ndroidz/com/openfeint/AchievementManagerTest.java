/*
 * Checks which achievement ids AchievementManager.checkForAchievements returns for progress
 * written through a SettingsManager. Both objects are built on the same application after
 * Player.newProcess(), so the achievements see what settings wrote. Ids are compared as the
 * resource strings read by id(). The result is cumulative: achievements already earned stay in the
 * list, in a fixed order.
 */
package balance.ndroidz.com.openfeint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import balance.ndroidz.com.Player;
import balance.ndroidz.com.R;
import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {
	private Context context;
	private SettingsManager settings;
	private AchievementManager achievements;

	@Before
	public void setUp() {
		Player.newProcess();
		context = RuntimeEnvironment.getApplication();
		settings = new SettingsManager(context);
		achievements = new AchievementManager(context);
	}

	/**
	 * Resolves a string resource to the id text that checkForAchievements returns.
	 */
	private String id(int res) {
		return context.getString(res);
	}

	@Test
	public void figuresBalancedThresholds() {
		settings.setFiguresBalanced(9);
		// Nine figures is below the first threshold, so the result is an empty array, not null.
		assertArrayEquals(new String[0], achievements.checkForAchievements());
		settings.setFiguresBalanced(10);
		assertArrayEquals(new String[] {id(R.string.openfeint_ach_2_id)}, achievements.checkForAchievements());
		// the lower ones stay earned
		settings.setFiguresBalanced(50);
		assertArrayEquals(new String[] {id(R.string.openfeint_ach_2_id), id(R.string.openfeint_ach_4_id)}, achievements.checkForAchievements());
		settings.setFiguresBalanced(100);
		// The figures-balanced thresholds are 10, 50 and 100, which give ach_2, ach_4 and ach_5.
		assertArrayEquals(new String[] {id(R.string.openfeint_ach_2_id), id(R.string.openfeint_ach_4_id), id(R.string.openfeint_ach_5_id)},
				achievements.checkForAchievements());
	}

	@Test
	public void levelWonWith990PointsAndABalance() {
		settings.setBalanceOnALevelCompleted(true);
		settings.setLevelScore(989);
		// With a balance on a completed level, ach_1 comes even at a score of 989.
		assertArrayEquals(new String[] {id(R.string.openfeint_ach_1_id)}, achievements.checkForAchievements());
		settings.setLevelScore(990);
		// 990 is the lowest score that adds ach_10.
		assertArrayEquals(new String[] {id(R.string.openfeint_ach_1_id), id(R.string.openfeint_ach_10_id)},
				achievements.checkForAchievements());
	}

	@Test
	public void everyCompletedPackageAndNoSolutionRequests() {
		for (int p = 1; p <= 2; p++) {
			settings.setCurrentPackage(p);
			for (int level = 1; level <= Constants.PACKAGE_LEVEL_COUNT; level++) {
				settings.setCurrentLevel(level);
				settings.setLevelScore(100);
			}
		}
		// Two completed packages with 100 per level give ach_6, ach_3 and ach_8. The order follows
		// the manager's checks, not the id numbers.
		assertArrayEquals(new String[] {id(R.string.openfeint_ach_6_id), id(R.string.openfeint_ach_3_id), id(R.string.openfeint_ach_8_id)},
				achievements.checkForAchievements());
		// a solution asked for in the current package takes the last one away
		settings.registerLastRequestSolutionPackage();
		assertArrayEquals(new String[] {id(R.string.openfeint_ach_6_id), id(R.string.openfeint_ach_3_id)}, achievements.checkForAchievements());
	}

	@Test
	public void leaderboardByPackage() {
		assertEquals(id(R.string.openfeint_lb_lp1_id), achievements.getLeaderboardIDByPackage(1));
		// Only packages 1 to 6 have a leaderboard, and 0 and 7 give null.
		assertEquals(id(R.string.openfeint_lb_lp6_id), achievements.getLeaderboardIDByPackage(6));
		assertNull(achievements.getLeaderboardIDByPackage(7));
		assertNull(achievements.getLeaderboardIDByPackage(0));
	}
}
