package balance.ndroidz.com;

import static org.junit.Assert.assertEquals;

import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screen's width picks the layout constants, and level 1 is laid out with them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSizeTest {

	/**
	 * play resets the static state, so each test picks its constants afresh from the configured
	 * width.
	 */
	private static void startsWith(int type, float ratio) {
		Player.play();
		Constants constants = GameManager.getConstants();
		assertEquals(type, constants.getType());
		assertEquals(ratio, constants.SCREEN_RATIO_X, 0);
		// level 1's Base stands at x 128, scaled by the ratio
		assertEquals((int) (128 * ratio), LevelManager.getInstance().getLevelObstacle().get(0).getSprite().getX(), 0);
	}

	@Test
	public void hvga320() {
		startsWith(Constants.HVGA, 1.0f);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void wvga480() {
		startsWith(Constants.WVGA, 1.5f);
	}

	/** Every width from 481 to 799 takes the large WVGA layout: 720 stands for them. */
	@Test
	@Config(qualifiers = "w720dp-h1280dp")
	public void wvgaLargeBelow800() {
		startsWith(Constants.WVGA_L, 1.875f);
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void wxvga800() {
		startsWith(Constants.WXVGA, 2.5f);
	}
}
