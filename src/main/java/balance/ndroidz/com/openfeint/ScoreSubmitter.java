package balance.ndroidz.com.openfeint;

import android.os.AsyncTask;

import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

/*
 * Submits a score to an OpenFeint leaderboard on a non-UI thread.
 * */
public class ScoreSubmitter extends AsyncTask<Long, Void, Void> {
	// board we want to submit our score to
	private String leaderBoardPath;
	
	public ScoreSubmitter(String lbPath) {
		leaderBoardPath = lbPath;
	}
	
	// task to run in the background
	@Override
	protected Void doInBackground(Long... params) {
		// Create an OpenFeint Score object
		Score s = new Score(params[0]);
		// The path string is used as the leaderboard's ID.
		Leaderboard l = new Leaderboard(leaderBoardPath);
		
		//submit to lb
		s.submitTo(l, new Score.SubmitToCB() {
			// after we have submitted our score
			// or failed to do so
			
			@Override
			public void onSuccess(boolean newTopScore) {
			}
			
			@Override
			public void onFailure(String exceptionMessage) {
			}
		});
		
		return null;
	}
	
}
