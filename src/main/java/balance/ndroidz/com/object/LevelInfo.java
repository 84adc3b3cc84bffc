/*
 * Shows the current level and score as two white bold text lines near the bottom-right corner of
 * the scene. The labels come from string resources, and the font is created and loaded into the
 * engine in the constructor. setLevel and setScore then replace the text.
 */
package balance.ndroidz.com.object;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.R;
import balance.ndroidz.com.core.SettingsManager;
import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.util.Constants;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class LevelInfo {
	
	private String levelStr;
	private String scoreStr;
		
	private int score;
	
	private TextureManager textureManager = TextureManager.getInstance();
	private SettingsManager settingsManager = SettingsManager.getInstance();
	private Font font;
	
	private ChangeableText levelText;
	private ChangeableText scoreText;
	
	public LevelInfo(Context context, Engine engine, Scene scene) {
		

		Resources res = context.getResources();
		
		levelStr = res.getString(R.string.level);
		scoreStr = res.getString(R.string.score);
		
	    this.font = new Font(textureManager.loadFontTexture(), Typeface.create(Typeface.DEFAULT,
	    		Typeface.BOLD), GameManager.getConstants().FONT_LEVEL_INFO_SIZE, true, Color.WHITE);
	    engine.getFontManager().loadFont(this.font);
	    // The placeholder digits and the "xxxxx" width keep room for the values written later. A
	    // ChangeableText cannot show more characters than its initial text holds. Both lines use
	    // the level label's width, so the score line shares its x position.
	    this.levelText = new ChangeableText(GameManager.CAMERA_WIDTH - font.getStringWidth(levelStr) - font.getStringWidth("xxxxx"), GameManager.CAMERA_HEIGHT - font.getLineHeight() * 3, font, levelStr + " " + "0000");
	    this.scoreText = new ChangeableText(GameManager.CAMERA_WIDTH - font.getStringWidth(levelStr) - font.getStringWidth("xxxxx"), GameManager.CAMERA_HEIGHT - font.getLineHeight() * 2, font, scoreStr + " " + "0000");
		scene.getChild(Constants.LAYER_INFO).attachChild(this.levelText);
		scene.getChild(Constants.LAYER_INFO).attachChild(this.scoreText);
	}
	
	public void setLevel() {
		// Writes the level label, then "package-level" from the settings, for example "Level 2-5".
		this.levelText.setText(levelStr + " " + settingsManager.getCurrentPackage() + "-" + settingsManager.getCurrentLevel());
	}
	
	public int getScore() {
		return this.score;
	}
	
	public void setScore(int score) {
		this.score = score;
		// Puts the number on a new line below the label, and keeps the value for getScore.
		this.scoreText.setText(scoreStr + "\n" + score);
	}
}
