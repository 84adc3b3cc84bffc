/*
 * Persists game settings and progress in one private SharedPreferences file: each setter commits
 * at once, and each getter returns a fixed default when its key is absent. The constructor opens
 * the preferences into a static field and stores itself as the instance that getInstance returns,
 * so it must run before the other methods are used. Per-package keys are built by appending
 * "_package_" plus the package number (and "_level_" plus the level) to a base key. Current-level
 * and current-score calls read getCurrentPackage first, so changing the package changes which
 * stored level and score they use.
 */
package balance.ndroidz.com.core;

import android.content.Context;
import android.content.SharedPreferences;

import balance.ndroidz.com.util.Constants;

public class SettingsManager {
	private static final String PREFS_NAME = "balance.ndroidz.com.basdfaserkjsdb";
	private static final String PREFS_SOUND = "balancePREFS_SOUND";
	private static final String PREFS_MUSIC = "balancePREFS_MUSIC";
	private static final String PREFS_CURRENT_PACKAGE = "balancePREFS_CURRENT_PACKAGE";
	private static final String PREFS_CURRENT_PACKAGE_PATH = "balancePREFS_CURRENT_PACKAGE_PATH";
	private static final String PREFS_CURRENT_LEVEL = "balancePREFS_CURRENT_LEVEL";
	private static final String PREFS_LEVEL_SCORE = "balancePREFS_LEVEL_SCORE";
	private static final String PREFS_MAX_LEVEL = "balancePREFS_MAX_LEVEL";
	private static final String PREFS_EXIT_VIEW = "balancePREFS_EXIT_VIEW";
	private static final String PREFS_CRASHREPORT_REQUEST = "balancePREFS_CRASH_REPORT_REQUEST";
	private static final String PREFS_OF_ENABLED = "balancePREFS_OF_ENABLED";
	private static final String PREFS_LAST_SOLUTION_REQUEST_TIME = "balancePREFS_LAST_SOLUTION_REQUEST_TIME";
	private static final String PREFS_LAST_SOLUTION_REQUEST_PACKAGE = "balancePREFS_LAST_SOLUTION_REQUEST_PACKAGE";
	private static final String PREFS_LAST_SOLUTION_REQUEST_LEVEL = "balancePREFS_LAST_SOLUTION_REQUEST_LEVEL";
	private static final String PREFS_ACHIEVEMENTS_BALANCE_ON_A_LEVEL = "balancePREFS_ACHIEVEMENTS_BALANCE_ON_A_LEVEL";
	private static final String PREFS_ACHIEVEMENTS_FIGURES_BALANCED = "balancePREFS_ACHIEVEMENTS_FIGURES_BALANCED";
	
	private static SettingsManager instance;
	/**
	 * Static, so only the first constructor call opens the file; later calls reuse that Context's
	 * preferences.
	 */
	private static SharedPreferences prefs;
	
	public SettingsManager(Context context){ 
		if(prefs == null)
			prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Each new construction replaces the stored instance.
		instance = this;
	}
	
	/**
	 * Returns whatever the latest constructor stored, which is null if none has run yet.
	 */
	public static SettingsManager getInstance(){
		if(instance == null)
			new NullPointerException("SettingsManager is null");
		return instance;
	}
	
	public int getCrashReportRequest(){
		// A default of -1 marks "never set", apart from any state value the caller stores.
		return prefs.getInt(PREFS_CRASHREPORT_REQUEST, -1);
	}
	
	public void setCrashReportRequest(int state){
		prefs.edit().putInt(PREFS_CRASHREPORT_REQUEST, state).commit();
	}
 	
	public void setSound(boolean sound){
		prefs.edit().putBoolean(PREFS_SOUND, sound).commit();
	}
	
	public boolean getSound(){
		return prefs.getBoolean(PREFS_SOUND, false);
	}
	
	public void setMusic(boolean music){
		prefs.edit().putBoolean(PREFS_MUSIC, music).commit();
	}
	
	public boolean getMusic(){
		return prefs.getBoolean(PREFS_MUSIC, false);
	}	
	
	public void setExitView(int exitView){
		prefs.edit().putInt(PREFS_EXIT_VIEW, exitView).commit();
	}
	
	public int getExitView(){
		return prefs.getInt(PREFS_EXIT_VIEW, 0);
	}
	
	public void setCurrentPackage(int value){
		//set the current package as the value
		SharedPreferences.Editor e = prefs.edit();
		e.putInt(PREFS_CURRENT_PACKAGE, value);
		// Number and path are written in one commit so they stay in step; for example, value 3
		// stores 3 and "package3/".
		e.putString(PREFS_CURRENT_PACKAGE_PATH, "package" + value + "/");
		e.commit();
	}
	
	public int getCurrentPackage(){
		//get the current package
		return prefs.getInt(PREFS_CURRENT_PACKAGE, 1);
	}
	
	/**
	 * The default "package1/" matches the default package 1 that getCurrentPackage returns.
	 */
	public String getCurrentPackagePath(){
		//get the current package path
		return prefs.getString(PREFS_CURRENT_PACKAGE_PATH, "package1/");
	}
	
	/**
	 * Each package keeps its own current level, for example under
	 * "balancePREFS_CURRENT_LEVEL_package_2".
	 */
	public void setCurrentLevel(int value){
		//set the current level as the value
		prefs.edit().putInt(PREFS_CURRENT_LEVEL + "_package_" + getCurrentPackage(), value).commit();
	}
	
	public int getCurrentLevel(){
		//get the current level
		return prefs.getInt(PREFS_CURRENT_LEVEL + "_package_" + getCurrentPackage(), 1);
	}
	
	public void setMaxLevel(int _package, int value){
	//if new level > the last you have completed, then set it the maximum level you've achieved.
		if(value > getMaxLevel(_package)){
			if(value <= Constants.PACKAGE_LEVEL_COUNT) //the last level is 18, so no larger level is stored
				prefs.edit().putInt(PREFS_MAX_LEVEL + "_package_" + _package, value).commit();
		}
	}
	
	public int getMaxLevel(int _package){
		//get the highest level the player has reached on the specified package
		return prefs.getInt(PREFS_MAX_LEVEL + "_package_" + _package, 1);
	}
	
	/**
	 * Keyed by the current package and level, for example
	 * "balancePREFS_LEVEL_SCORE_package_2_level_5"; a score equal to or below the stored best
	 * (default 0) changes nothing.
	 */
	public void setLevelScore(int value){ 
		// if the new score > score on current level, then overwrite the high-score
		if(value > getCurrentLevelScore()){
			prefs.edit().putInt(PREFS_LEVEL_SCORE + "_package_" + getCurrentPackage() + "_level_" + getCurrentLevel(), value).commit();
		}
	}
	
	public int getLevelScore(int _package, int level){
		//get the highest score for the specified package and level
		return prefs.getInt(PREFS_LEVEL_SCORE + "_package_" + _package + "_level_" + level, 0);
	}
	
	private int getCurrentLevelScore(){
		//get the highest score for the current package and the current level
		return prefs.getInt(PREFS_LEVEL_SCORE + "_package_" + getCurrentPackage() + "_level_" + getCurrentLevel(), 0);
	}
	
	public int getPackageScore(int _package){
		//gets the total score for a specified package
		int score = 0;
        // Levels are numbered from 1, so index i reads level i+1.
        for(int i = 0; i < Constants.PACKAGE_LEVEL_COUNT; i++)
        	score += getLevelScore(_package, i+1);
        return score;
	}
	
	public int getTotalScore(){
		//get the total score for the game
		int score = 0;
		// Sums every level of every package from 1 to PACKAGES_COUNT; missing scores add 0.
		for(int i = 0; i < Constants.PACKAGES_COUNT; i++)
			for(int j = 0; j < Constants.PACKAGE_LEVEL_COUNT; j++)
				score += getLevelScore(i+1, j+1);
		return score;
	}
	
	public void setOFEnabled(boolean value){
		prefs.edit().putBoolean(PREFS_OF_ENABLED, value).commit();
	}
	
	public boolean isOFEnabled(){
		return prefs.getBoolean(PREFS_OF_ENABLED, false);
	}
	
	public void setLastRequestSolutionTime(long time){
		prefs.edit().putLong(PREFS_LAST_SOLUTION_REQUEST_TIME, time).commit();
	}
	
	public long getLastRequestSolutionTime(){
		return prefs.getLong(PREFS_LAST_SOLUTION_REQUEST_TIME, 0);
	}
	
	/**
	 * Copies the package that is current at call time; later package changes do not alter it.
	 */
	public void registerLastRequestSolutionPackage(){
		prefs.edit().putInt(PREFS_LAST_SOLUTION_REQUEST_PACKAGE, getCurrentPackage()).commit();
	}

	public int getLastRequestSolutionPackage(){
		return prefs.getInt(PREFS_LAST_SOLUTION_REQUEST_PACKAGE, 0);
	}
	
	/**
	 * Stores the current level of the current package at call time; the default 0 means nothing
	 * has been recorded.
	 */
	public void registerLastRequestSolutionLevel(){
		prefs.edit().putInt(PREFS_LAST_SOLUTION_REQUEST_LEVEL, getCurrentLevel()).commit();
	}

	public int getLastRequestSolutionLevel(){
		return prefs.getInt(PREFS_LAST_SOLUTION_REQUEST_LEVEL, 0);
	}
	
	public void setBalanceOnALevelCompleted(boolean value){
		prefs.edit().putBoolean(PREFS_ACHIEVEMENTS_BALANCE_ON_A_LEVEL, value).commit();
	}
	
	public boolean isBalanceOnALevelCompleted(){
		return prefs.getBoolean(PREFS_ACHIEVEMENTS_BALANCE_ON_A_LEVEL, false);
	}
	
	public void setFiguresBalanced(int value){
		prefs.edit().putInt(PREFS_ACHIEVEMENTS_FIGURES_BALANCED, value).commit();
	}
	
	public int getFiguresBalanced(){
		return prefs.getInt(PREFS_ACHIEVEMENTS_FIGURES_BALANCED, 0);
	}
	
	public boolean isPackageCompleted(int _package){
		// A package counts as complete once every level has a saved score above zero, because
		// setLevelScore only stores values above the default 0.
		for(int i = 0; i < Constants.PACKAGE_LEVEL_COUNT; i++)
			if(getLevelScore(_package, i+1) == 0)
				return false;
		return true;
	}
	
}
