/*
 * Checks every level of the first package against its level file. For each level the test stores
 * the level number as current, reloads the level through the pause menu's Retry, and compares the
 * class names of the loaded figures and obstacles, in order, with the names the file lists. Figure
 * names match their class names as they are; obstacle names go through the OBSTACLES map first.
 */
package balance.ndroidz.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import balance.ndroidz.com.core.LevelManager;
import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.obstacle.Obstacle;
import balance.ndroidz.com.util.Constants;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	/** The obstacle classes by the names the level files use; figure classes bear their names. */
	private static final Map<String, String> OBSTACLES = new HashMap<String, String>();
	static {
		// A file name missing from this map becomes null in listed, so that level's comparison
		// fails rather than throwing.
		OBSTACLES.put("Base", "BaseObstacle");
		OBSTACLES.put("Box", "BoxObstacle");
		OBSTACLES.put("Box2", "Box2Obstacle");
		OBSTACLES.put("Circle", "CircleObstacle");
		OBSTACLES.put("Bar", "DynamicBar");
		OBSTACLES.put("Cross", "DynamicCross");
		OBSTACLES.put("TObstacle", "TObstacle");
	}

	/** The class names the level file lists for its elements of the tag, in file order. */
	private static List<String> listed(GameManager game, int level, String tag, Map<String, String> classes) throws Exception {
		// Level files are read from the game's assets by number, e.g. level 3 opens
		// package1/level3.lvl.
		InputStream in = game.getAssets().open("package1/level" + level + ".lvl");
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName(tag);
		in.close();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < nodes.getLength(); i++) {
			String name = ((Element) nodes.item(i)).getAttribute("name");
			// With a null map the file's name is kept as it is, which is how figures are compared.
			names.add(classes == null ? name : classes.get(name));
		}
		return names;
	}

	@Test
	public void everyLevelLoadsTheFiguresAndObstaclesItsFileLists() throws Exception {
		Player p = Player.play();
		LevelManager levels = LevelManager.getInstance();
		TextureManager tm = TextureManager.getInstance();
		// the pause menu's Retry (object/PausePalette), where the open menu shows it
		float retryX = GameManager.CAMERA_WIDTH / 2 - GameManager.getConstants().POPUP_BUTTON_SIZE / 2
				+ tm.pauseRestartTextureRegion.getTileWidth() / 2;
		// The row's top lies 0.8 of a palette height above the camera's bottom; half a button tile
		// is added to reach the button's centre, as Player.tapPauseButton also does.
		float retryY = GameManager.CAMERA_HEIGHT - tm.paletteTextureRegion.getHeight() * 0.8f
				+ tm.pauseRestartTextureRegion.getTileHeight() / 2;

		for (int level = 1; level <= Constants.PACKAGE_LEVEL_COUNT; level++) {
			// The stored level is only picked up when Retry reloads, so the menu is opened with
			// the Menu key and 600 ms of the fake clock run after each step before the checks.
			SettingsManager.getInstance().setCurrentLevel(level);
			p.key(KeyEvent.KEYCODE_MENU);
			p.frames(600);
			p.tap(retryX, retryY);
			p.frames(600);

			List<String> figures = new ArrayList<String>();
			for (Figure f : levels.getLevelFigures()) {
				figures.add(f.getClass().getSimpleName());
				// Every freshly loaded figure must start on the palette, whatever the level.
				assertTrue("level " + level, f.isOnPalette());
			}
			assertEquals("level " + level, listed(p.game, level, "figure", null), figures);
			List<String> obstacles = new ArrayList<String>();
			for (Obstacle o : levels.getLevelObstacle()) {
				obstacles.add(o.getClass().getSimpleName());
			}
			assertEquals("level " + level, listed(p.game, level, "obstacle", OBSTACLES), obstacles);
		}
	}
}
