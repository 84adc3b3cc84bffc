package balance.ndroidz.com.openfeint;

import android.os.AsyncTask;

import com.openfeint.api.resource.Achievement;

/*
 * Unlocks OpenFeint achievements on a non-UI thread.
 * */
public class AchievementUnlocker extends AsyncTask<String, Void, Void> {

	// task to run in the background
	@Override
	protected Void doInBackground(String... params) {
		// Each ID gets its own unlock call; both callbacks are empty, so neither success nor
		// failure reaches the caller.
		for (String id : params) {
			// unlock each achievement by its ID
			new Achievement(id).unlock(new Achievement.UnlockCB() {

				@Override
				public void onSuccess(boolean newUnlock) {
				}

				@Override
				public void onFailure(String exceptionMessage) {
				}
			});
		}

		return null;
	}

}
