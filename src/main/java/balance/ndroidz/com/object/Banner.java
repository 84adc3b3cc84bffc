/*
 * Full-screen ad screen shown between levels, with a countdown before the user may go on. onCreate
 * builds the layout, requests an ad and starts a five-second timer whose ticks fill a progress
 * bar. Next only responds after the timer finishes or the ad fails to load; Buy works at once. Buy
 * opens the purchase flow from the main menu and closes the game, while Next reloads the current
 * level and closes this screen.
 */
package balance.ndroidz.com.object;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.MainMenu;
import balance.ndroidz.com.R;
import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.core.SettingsManager;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixIABRectangleMAdView;

public class Banner extends Activity implements MobclixAdViewListener {

	private MobclixIABRectangleMAdView adview;
	private ProgressBar progressBar;
    private ProgressBar progressBar2;
	private Button buy;
	private Button next;
	/**
	 * Unlocks the Next button; it becomes true in the timer's onFinish or in onFailedLoad.
	 */
	private boolean clickable = false;
	/**
	 * Progress value for the next tick, starting at 1.
	 */
	private int count = 1;
	private SettingsManager settingsManager;
	private LevelManager levelManager;
	private MainMenu mainMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which comes later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		settingsManager = SettingsManager.getInstance();
		levelManager = LevelManager.getInstance();
		mainMenu = MainMenu.getInstance();

		setContentView(R.layout.banner);

		adview = (MobclixIABRectangleMAdView) findViewById(R.id.advertising_rectangle_view);
		adview.addMobclixAdViewListener(this);
		// Autoplay is turned off before getAd, which starts the ad request.
		adview.setAllowAutoplay(false);
		adview.getAd();

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		
		buy = (Button) findViewById(R.id.buy);
		next = (Button) findViewById(R.id.next);

		buy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				buy.setBackgroundResource(R.drawable.popup_buy_pressed);
				clickBuy();
			}
		});
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps on Next before it is unlocked are ignored.
				if (clickable) {
					next.setBackgroundResource(R.drawable.popup_next_pressed2);
					clickNext();
				}
			}

		});

		initCountDown();
	}

	private void initCountDown() {
		// Five seconds in total, with a tick roughly every second.
		new MyCount(5000, 1000).start();
	}

	private void clickBuy() {
		// The order here is: show the menu, start the purchase, end the game activity, then close
		// this one.
		mainMenu.showMenu();
		mainMenu.initiatePurchase();
		levelManager.getGameManager().finish();
		finish();
	}

	private void clickNext() {
		// The flag is set before the level reloads on the game's existing physics world.
		GameManager.setBannerShow(true);
		levelManager.loadLevel(settingsManager.getCurrentLevel(),
				levelManager.getGameManager().getPhysicsWorld());
		finish();
	}

	public class MyCount extends CountDownTimer {
		
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			next.setBackgroundResource(R.drawable.popup_next_normal2);
			clickable = true;
			// Shows the value after the last tick, because onTick post-increments count.
			setProgres(count);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The post-increment shows the current value and then advances it, so ticks show 1, 2,
			// 3 and so on.
			setProgres(count++);
		}

	}

	private void setProgres(int pi) {
		progressBar.setProgress(pi);
	}
	
	private void progress2setVisibility(int pi) {
		progressBar2.setVisibility(pi);
	}

	/**
	 * The empty body swallows Back, so the Back key never closes this screen.
	 */
	@Override
	public void onBackPressed() {
	   
	}
	
	@Override
	public void onAdClick(MobclixAdView arg0) {
				
	}

	@Override
	public void onCustomAdTouchThrough(MobclixAdView arg0, String arg1) {
	}

	@Override
	public void onFailedLoad(MobclixAdView arg0, int arg1) {
		// If the ad fails, the user is not kept waiting for the timer.
		clickable = true;
		next.setBackgroundResource(R.drawable.popup_next_normal2);
		
	}

	@Override
	public boolean onOpenAllocationLoad(MobclixAdView arg0, int arg1) {		
		return false;
	}

	@Override
	public void onSuccessfulLoad(MobclixAdView arg0) {
		// Hides the second progress bar once an ad has loaded.
		progress2setVisibility(View.GONE);	
	}
	
	@Override
	public String keywords() {
		return null;
	}

	@Override
	public String query() {
	   return null;
	}

}
