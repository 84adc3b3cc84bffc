package balance.ndroidz.com.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import balance.ndroidz.com.Player;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level textures cached per image and released with the level; a solution from a Bitmap. */
@RunWith(RobolectricTestRunner.class)
public class TextureManagerTest {

	@Test
	public void levelTexturesAreCachedPerImageAndReleasedWithTheLevel() {
		Player p = Player.launch();
		// This is set before Play, so Play opens level 9 rather than level 1.
		SettingsManager.getInstance().setCurrentLevel(9);
		p.pressPlay();
		LevelManager levels = LevelManager.getInstance();
		// level 9 stands on two Bases: one region for their image
		TextureRegion base = levels.getLevelObstacle().get(0).getSprite().getTextureRegion();
		assertSame(base, levels.getLevelObstacle().get(1).getSprite().getTextureRegion());

		// Retry unloads the level with its textures: the reloaded level gets a new region
		p.key(KeyEvent.KEYCODE_BACK);
		p.frames(600);
		p.tapPauseButton(1);
		TextureRegion reloaded = levels.getLevelObstacle().get(0).getSprite().getTextureRegion();
		// A new region shows that the unload emptied the cache, and the next assert shows the
		// reloaded level shares one region again.
		assertNotSame(base, reloaded);
		assertSame(reloaded, levels.getLevelObstacle().get(1).getSprite().getTextureRegion());
	}

	@Test
	public void solutionImageLoadsFromABitmap() {
		Player.play();
		// The region takes the bitmap's own size, 300 by 500.
		TextureRegion solution = TextureManager.getInstance()
				.loadSolutionTexture(Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888));
		assertEquals(300, solution.getWidth());
		assertEquals(500, solution.getHeight());
	}
}
