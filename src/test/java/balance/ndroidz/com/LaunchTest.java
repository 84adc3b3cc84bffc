/*
 * Launches the app through Player and checks the first screens a player meets: the splash has
 * given way to the menu, and Play loads level 1 with one figure waiting on the palette, one
 * obstacle and the level label.
 */
package balance.ndroidz.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.util.Constants;

import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashThenMenuThenPlayStartsLevelOne() {
		Player p = Player.launch();
		// Player.launch already waited for the menu to become visible, so by now the splash must
		// be gone.
		assertEquals(View.GONE, p.menu.findViewById(R.id.splash).getVisibility());

		p.pressPlay();
		LevelManager levels = LevelManager.getInstance();
		assertEquals(1, levels.getLevelFigures().size());
		Figure box = levels.getLevelFigures().get(0);
		assertTrue(box.isOnPalette());
		assertTrue(box.getSprite().getY() < GameManager.getConstants().AREA_SIZE);
		assertEquals(1, levels.getLevelObstacle().size());
		// the level label, first on the info layer
		Text label = (Text) p.game.getEngine().getScene().getChild(Constants.LAYER_INFO).getChild(0);
		assertEquals(p.game.getString(R.string.level) + " 1-1", label.getText());
	}
}
