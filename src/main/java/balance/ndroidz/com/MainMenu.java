package balance.ndroidz.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.core.SoundManager;
import balance.ndroidz.com.util.SplashView;

/**
 * The game's start: the splash fades in, then the menu, whose Play starts the game at the
 * current level.
 */
public class MainMenu extends Activity {

	/**
	 * Set on every onCreate and read by getInstance and haveInternet; it stays null until the
	 * first menu is created, so haveInternet needs a menu made first.
	 */
	private static MainMenu instance;
	// set by the game before it finishes, acted on when the menu is back in front
	private static boolean upgrade;

	private SplashView splash;
	private View menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// the game-network stand-in (stubs/com/openfeint) signs every player in
		new SettingsManager(this).setOFEnabled(true);
		new SoundManager(this).initSound();

		setContentView(R.layout.main);
		splash = (SplashView) findViewById(R.id.splash);
		menu = findViewById(R.id.menu);
		// The menu stays hidden until the splash reports its end; the test host must draw the
		// splash once for that to happen.
		splash.setOnSplashFinish(new SplashView.OnSplashFinish() {
			@Override
			public void onFinish() {
				showMenu();
			}
		});
		findViewById(R.id.play).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainMenu.this, GameManager.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the store opens, so a later resume does not open it a second
		// time.
		if (upgrade) {
			upgrade = false;
			initiatePurchase();
		}
	}

	public static MainMenu getInstance() {
		return instance;
	}

	public void showMenu() {
		splash.setVisibility(View.GONE);
		menu.setVisibility(View.VISIBLE);
	}

	public void initiatePurchase() {
		final Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=balance.ndroidz.com"));
		startActivity(i);
	}

	/**
	 * False when there is no active network (null) as well as when the active one is not
	 * connected.
	 */
	public static boolean haveInternet() {
		NetworkInfo info = ((ConnectivityManager) instance
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void setUpgrade(boolean value) {
		upgrade = value;
	}
}
