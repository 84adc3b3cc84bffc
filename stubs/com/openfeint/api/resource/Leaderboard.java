// Stand-in for the OpenFeint game network (not the real service): a leaderboard keeps the scores
// submitted to it in memory, by id, so that a run can read what the game sent.
package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Leaderboard {
	public static final HashMap<String, List<Long>> SCORES = new HashMap<String, List<Long>>();

	public final String resourceID;

	public Leaderboard(String resourceID) {
		this.resourceID = resourceID;
	}

	boolean add(long score) {
		synchronized (SCORES) {
			List<Long> scores = SCORES.get(resourceID);
			if (scores == null) {
				scores = new ArrayList<Long>();
				SCORES.put(resourceID, scores);
			}
			boolean top = true;
			for (long s : scores) {
				top &= score > s;
			}
			scores.add(score);
			return top;
		}
	}
}
