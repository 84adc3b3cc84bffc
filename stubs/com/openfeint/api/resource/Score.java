// Stand-in for the OpenFeint game network (not the real service): a score is kept by the
// leaderboard it is submitted to, and the submission always succeeds.
package com.openfeint.api.resource;

public class Score {
	public final long score;

	public Score(long score) {
		this.score = score;
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		cb.onSuccess(leaderboard.add(score));
	}

	public static abstract class SubmitToCB {
		public abstract void onSuccess(boolean newTopScore);

		public abstract void onFailure(String exceptionMessage);
	}
}
