/*
 * Turns saved progress from the SettingsManager singleton into OpenFeint achievement IDs, and maps
 * package numbers to leaderboard IDs. The constructor reads every ID once from string resources
 * into final fields, so the Context must supply those resources when the object is built.
 * checkForAchievements afterwards only queries settings through their getters.
 */
package balance.ndroidz.com.openfeint;

import android.content.Context;
import android.content.res.Resources;

import balance.ndroidz.com.R;
import balance.ndroidz.com.core.SettingsManager;

import java.util.ArrayList;

public class AchievementManager {
	private Context context;
	private SettingsManager settingsManager;
	
	/**
	 * Leaderboard IDs for packages 1 to 6, returned by getLeaderboardIDByPackage.
	 */
	private final String PACKAGE_1_LB;
	private final String PACKAGE_2_LB;
	private final String PACKAGE_3_LB;
	private final String PACKAGE_4_LB;
	private final String PACKAGE_5_LB;
	private final String PACKAGE_6_LB;
	
	/**
	 * Achievement IDs; checkForAchievements adds each one to its result when that achievement's
	 * condition holds.
	 */
	private final String ACH_BALANCE_ON_A_LEVEL;
	private final String ACH_BALANCED_10_FIGURES;
	private final String ACH_COMPLETED_PACKAGE_1;
	private final String ACH_BALANCE_50_FIGURES;
	private final String ACH_BALANCE_100_FIGURES;
	private final String ACH_COMPLETED_PACKAGE_2;
	private final String ACH_COMPLETED_PACKAGE_3;
	private final String ACH_COMPLETED_WOUT_SOLUTIONS;
	private final String ACH_FINISH_LEVEL_UNDER_10_SEC;
	private final String ACH_COMPLETED_PACKAGE_4;
	private final String ACH_COMPLETED_PACKAGE_5;
	private final String ACH_COMPLETED_PACKAGE_6;
	
	public AchievementManager(Context context){
		this.context = context;
		settingsManager = SettingsManager.getInstance();
		
		Resources res = context.getResources();
		PACKAGE_1_LB = res.getString(R.string.openfeint_lb_lp1_id);
		PACKAGE_2_LB = res.getString(R.string.openfeint_lb_lp2_id);
		PACKAGE_3_LB = res.getString(R.string.openfeint_lb_lp3_id);
		PACKAGE_4_LB = res.getString(R.string.openfeint_lb_lp4_id);
		PACKAGE_5_LB = res.getString(R.string.openfeint_lb_lp5_id);
		PACKAGE_6_LB = res.getString(R.string.openfeint_lb_lp6_id);
		
		ACH_BALANCE_ON_A_LEVEL = res.getString(R.string.openfeint_ach_1_id);
		ACH_BALANCED_10_FIGURES = res.getString(R.string.openfeint_ach_2_id);
		ACH_COMPLETED_PACKAGE_1 = res.getString(R.string.openfeint_ach_3_id);
		ACH_BALANCE_50_FIGURES = res.getString(R.string.openfeint_ach_4_id);
		ACH_BALANCE_100_FIGURES = res.getString(R.string.openfeint_ach_5_id);
		ACH_COMPLETED_PACKAGE_2 =res.getString(R.string.openfeint_ach_6_id);
		ACH_COMPLETED_PACKAGE_3 = res.getString(R.string.openfeint_ach_7_id);
		ACH_COMPLETED_WOUT_SOLUTIONS = res.getString(R.string.openfeint_ach_8_id);
		ACH_FINISH_LEVEL_UNDER_10_SEC = res.getString(R.string.openfeint_ach_10_id);
		ACH_COMPLETED_PACKAGE_4 = res.getString(R.string.openfeint_ach_11_id);
		ACH_COMPLETED_PACKAGE_5 = res.getString(R.string.openfeint_ach_12_id);
		ACH_COMPLETED_PACKAGE_6 = res.getString(R.string.openfeint_ach_13_id);
	}
	
	/**
	 * Rebuilds the list on each call, so it returns every achievement whose condition currently
	 * holds, not just new ones, and an earned achievement comes back every time. Figure thresholds
	 * add up: 120 balanced figures yields the 10, 50 and 100 entries. The no-solutions achievement
	 * is checked only when at least one package is completed, and it passes when the last package
	 * that requested solutions differs from the current package.
	 */
	public String[] checkForAchievements(){
		ArrayList<String> achievementID = new ArrayList<String>();
		
		// balance on a level achieved
		if (settingsManager.isBalanceOnALevelCompleted())
			achievementID.add(ACH_BALANCE_ON_A_LEVEL);
		
		// finish level with 99% or more points
		if (settingsManager.getLevelScore(settingsManager.getCurrentPackage(), settingsManager.getCurrentLevel()) >= 990)
			achievementID.add(ACH_FINISH_LEVEL_UNDER_10_SEC);
			
		// balanced at least 10 figures
		if(settingsManager.getFiguresBalanced() >= 10)
			achievementID.add(ACH_BALANCED_10_FIGURES);
		
		// balanced at least 50 figures
		if(settingsManager.getFiguresBalanced() >= 50)
			achievementID.add(ACH_BALANCE_50_FIGURES);
				
		// balanced at least 100 figures
		if(settingsManager.getFiguresBalanced() >= 100)
			achievementID.add(ACH_BALANCE_100_FIGURES);
		
		// package completed
		if (settingsManager.isPackageCompleted(1) || 
			settingsManager.isPackageCompleted(2) || 
			settingsManager.isPackageCompleted(3) || 
			settingsManager.isPackageCompleted(4) || 
			settingsManager.isPackageCompleted(5) || 
			settingsManager.isPackageCompleted(6)){
			
			//each completed package
			if (settingsManager.isPackageCompleted(6))
				achievementID.add(ACH_COMPLETED_PACKAGE_6);
			// Packages are checked from 6 down to 1, so with packages 1 and 3 completed the
			// package 3 ID comes before the package 1 ID.
			if (settingsManager.isPackageCompleted(5))
				achievementID.add(ACH_COMPLETED_PACKAGE_5);
			if (settingsManager.isPackageCompleted(4))
				achievementID.add(ACH_COMPLETED_PACKAGE_4);
			if (settingsManager.isPackageCompleted(3))
				achievementID.add(ACH_COMPLETED_PACKAGE_3);
			if (settingsManager.isPackageCompleted(2))
				achievementID.add(ACH_COMPLETED_PACKAGE_2);
			if (settingsManager.isPackageCompleted(1))
				achievementID.add(ACH_COMPLETED_PACKAGE_1);
			
			// package completed without requesting solutions
			if (settingsManager.getLastRequestSolutionPackage() != settingsManager.getCurrentPackage())
				achievementID.add(ACH_COMPLETED_WOUT_SOLUTIONS);
		}
		
		// A zero-length array argument yields a String[] of exactly the list's size, or an empty
		// array when nothing qualifies.
		return achievementID.toArray(new String[0]);
	}
	
	/**
	 * Any number outside 1 to 6 matches no case and returns null, meaning there is no leaderboard
	 * for it.
	 */
	public String getLeaderboardIDByPackage(int _package){
		String id = null;
		switch (_package){
			case 1: id = PACKAGE_1_LB; break;
			case 2: id = PACKAGE_2_LB; break;
			case 3: id = PACKAGE_3_LB; break;
			case 4: id = PACKAGE_4_LB; break;
			case 5: id = PACKAGE_5_LB; break;
			case 6: id = PACKAGE_6_LB; break;
		}
		
		return id;
	}
}
