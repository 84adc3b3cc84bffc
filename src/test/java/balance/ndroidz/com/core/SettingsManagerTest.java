/*
 * Tests the rules SettingsManager keeps for scores, levels and packages. Before each test,
 * Player.newProcess() runs and a new manager is built on the Robolectric application. Scores and
 * the current level are written through the current package and level, which start at package 1,
 * level 1. A package counts as completed only once all 18 of its levels have a score. The total
 * score adds up packages 1 to 4 only.
 */
package balance.ndroidz.com.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import balance.ndroidz.com.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
	private SettingsManager settings;

	@Before
	public void setUp() {
		Player.newProcess();
		settings = new SettingsManager(RuntimeEnvironment.getApplication());
	}

	@Test
	public void bestScoreIsOnlyRaised() {
		// A lower score for the same level leaves the stored best at 700.
		settings.setLevelScore(700);
		settings.setLevelScore(500);
		assertEquals(700, settings.getLevelScore(1, 1));
		settings.setLevelScore(800);
		assertEquals(800, settings.getLevelScore(1, 1));
	}

	@Test
	public void highestLevelIsOnlyRaisedAndNeverPast18() {
		settings.setMaxLevel(1, 5);
		settings.setMaxLevel(1, 3);
		assertEquals(5, settings.getMaxLevel(1));
		// Level 19 is past the 18 levels of a package, so the call is ignored and 5 stays.
		settings.setMaxLevel(1, 19);
		assertEquals(5, settings.getMaxLevel(1));
		settings.setMaxLevel(1, 18);
		assertEquals(18, settings.getMaxLevel(1));
		// A package that was never set reports level 1.
		assertEquals(1, settings.getMaxLevel(2));
	}

	@Test
	public void eachPackageKeepsItsCurrentLevel() {
		settings.setCurrentLevel(7);
		settings.setCurrentPackage(2);
		assertEquals("package2/", settings.getCurrentPackagePath());
		// Package 2 has no current level of its own yet, so it starts at 1, while package 1 keeps
		// its 7.
		assertEquals(1, settings.getCurrentLevel());
		settings.setCurrentLevel(3);
		settings.setCurrentPackage(1);
		assertEquals(7, settings.getCurrentLevel());
	}

	@Test
	public void packageAndTotalScoresAndCompletion() {
		for (int level = 1; level <= 17; level++) {
			settings.setCurrentLevel(level);
			settings.setLevelScore(100);
		}
		// 17 of the 18 levels have a score, so the package is not completed yet.
		assertFalse(settings.isPackageCompleted(1));
		settings.setCurrentLevel(18);
		settings.setLevelScore(50);
		settings.setCurrentPackage(4);
		settings.setLevelScore(10);
		settings.setCurrentPackage(5);
		settings.setLevelScore(1);

		assertTrue(settings.isPackageCompleted(1));
		// Package score: 17 levels at 100, plus 50 for level 18, gives 1700 + 50 = 1750. The total
		// adds package 4's 10 to make 1760, and package 5's 1 is left out.
		assertEquals(1750, settings.getPackageScore(1));
		// the total counts packages 1 to 4
		assertEquals(1760, settings.getTotalScore());
	}
}
