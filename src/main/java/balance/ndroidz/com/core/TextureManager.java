/*
 * Builds and owns the AndEngine textures and regions the game draws with, and publishes the most
 * recently constructed manager as a static instance. loadStaticTextures fills the public region
 * fields once, with each helper creating a texture, placing regions on it and asking the engine's
 * texture manager to load it; unloadStaticTextures frees those region buffers and then the
 * textures. Per-level images go through loadTexture, which caches one region per drawable resource
 * id until unloadLevelTextures frees them all. A solution image arrives as a Bitmap and is wrapped
 * by the inner BitmapTextureSource so it can be placed on a texture like a resource.
 */
package balance.ndroidz.com.core;

import android.content.Context;
import android.graphics.Bitmap;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.R;
import balance.ndroidz.com.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.util.MathUtils;

public class TextureManager{
	/**
	 * Passed to every TextureRegionFactory.createFromResource call so the drawables can be read
	 * from the app's resources.
	 */
	private Context mContext;
	/**
	 * Every load and unload in this class goes through this engine's texture manager.
	 */
	public Engine mEngine;
	private Texture fontTexture;
	private Texture mControlsTexture;
	private Texture mSliderTexture;
	private Texture bgTexture;
	private Texture mPauseBgTexture;
	private Texture mPaletteTexture;
	private Texture pausePaletteTexture;
	private Texture balanceTesterTexture;
	private Texture popupBackgroungTexture;
	private Texture exitButtonTexture;
	private Texture retryButtonTexture;
	private Texture solutionButtonTexture;
	private Texture settingsButtonTexture;
	private Texture backButtonTexture;
	private Texture nextButtonTexture;
	private Texture musicButtonTexture;
	private Texture soundButtonTexture;
	
	// only 1 solution -> valid only when solution is opened
	private Texture solutionTexture;
	/**
	 * Overwritten by each loadSolutionTexture call together with solutionTexture, so it refers
	 * only to the latest solution image.
	 */
	private TextureRegion solutionTextureRegion;
	
	public TextureRegion downArrowTextureRegion;
	public TextureRegion leftArrowTextureRegion;
	public TextureRegion rightArrowTextureRegion;
	
	public TextureRegion pauseBgTextureRegion;
	public TextureRegion sliderTextureRegion;
	public TextureRegion sliderBgTextureRegion;
	public TextureRegion paletteTextureRegion;
	public TextureRegion bgTextureRegion;
	/**
	 * Tiled regions here are all built with 2 columns and 1 row, so each drawable is split into
	 * two tiles side by side.
	 */
	public TiledTextureRegion paletteCloserTextureRegion;
	public TiledTextureRegion pauseCloserTextureRegion;
	public TiledTextureRegion pauseRestartTextureRegion;
	public TiledTextureRegion pauseExitTextureRegion;
	public TiledTextureRegion pauseSettingsTextureRegion;
	public TiledTextureRegion pauseNextTextureRegion;
	public TiledTextureRegion pauseMusicTextureRegion;
	public TiledTextureRegion pauseSoundTextureRegion;
	public TiledTextureRegion pauseBackTextureRegion;
	
	public TextureRegion horizontalLaserTextureRegion;
	public TextureRegion verticalLaserTextureRegion;
	public TiledTextureRegion cursorTextureRegion;
	
	public TextureRegion popupBackgroundTextureRegion;
	
	public TextureRegion restartTextureRegion;
	public TiledTextureRegion requestSolutionTextureRegion;
	
	public TextureRegion facebookTextureRegion;
	public TextureRegion twitterTextureRegion;
	
	/**
	 * Supplies most texture sizes; loadSliderTexture instead reads its sizes from
	 * GameManager.getConstants().
	 */
	private Constants constants;
	
	/**
	 * Holds each texture created by loadTexture so unloadLevelTextures can unload it; the map
	 * below keys the matching region by drawable resource id.
	 */
	private ArrayList<Texture> levelTextures;
	private HashMap<Integer, TextureRegion> levelTextureRegions;
	
	/**
	 * Set by the constructor, so a second construction replaces the first as the shared instance.
	 */
	private static TextureManager instance;
	
	public TextureManager(Context context, Engine pEngine, Constants constants) {
		mContext = context;
		this.mEngine = pEngine;
		this.constants = constants;
		levelTextures = new ArrayList<Texture>();
		levelTextureRegions = new HashMap<Integer, TextureRegion>();
		// Publishing here means getInstance works only after some manager has been constructed.
		instance = this;
	}
	
	/**
	 * Throws explicitly instead of returning null, so a call made before construction fails at
	 * this call and not later at first use.
	 */
	public static TextureManager getInstance() {
		if (instance == null) {
			throw new NullPointerException("TextureManager not initialized");
		}
		return instance;
	}
	
	/**
	 * Must run after construction and before unloadStaticTextures. Each helper places its regions
	 * before loading its texture, and the font texture is created empty with no region.
	 */
	public void loadStaticTextures() {
		loadBgTexture();
		loadControlsTexture();
		loadSliderTexture();
		loadPaletteTexture();
		loadBalanceTesterTexture();
		loadPopupTexture();
		
		loadFontTexture();
		loadButtonsTextures();
	}
	
	/**
	 * Must run after loadStaticTextures, since it dereferences every region built there and would
	 * throw on any that is still null.
	 */
	public void unloadStaticTextures() {
		// Region buffers are released first, then the textures they map onto; fontTexture is left
		// to unloadFontTexture.
		BufferObjectManager bom = BufferObjectManager.getActiveInstance();
		
		bom.unloadBufferObjects(leftArrowTextureRegion.getTextureBuffer(),
				rightArrowTextureRegion.getTextureBuffer(),
				downArrowTextureRegion.getTextureBuffer(),
				sliderBgTextureRegion.getTextureBuffer(),
				sliderTextureRegion.getTextureBuffer(),
				paletteCloserTextureRegion.getTextureBuffer(),
				paletteTextureRegion.getTextureBuffer(),
				pauseBgTextureRegion.getTextureBuffer(),
				pauseCloserTextureRegion.getTextureBuffer(),
				bgTextureRegion.getTextureBuffer(),
				requestSolutionTextureRegion.getTextureBuffer(),
				horizontalLaserTextureRegion.getTextureBuffer(),
				verticalLaserTextureRegion.getTextureBuffer(),
				cursorTextureRegion.getTextureBuffer(),
				popupBackgroundTextureRegion.getTextureBuffer(),				
				pauseBackTextureRegion.getTextureBuffer(),
				pauseExitTextureRegion.getTextureBuffer(),
				pauseMusicTextureRegion.getTextureBuffer(),
				pauseNextTextureRegion.getTextureBuffer(),
				pauseRestartTextureRegion.getTextureBuffer(),
				pauseSettingsTextureRegion.getTextureBuffer(),
				pauseSoundTextureRegion.getTextureBuffer());
			
		// Unloads the sixteen textures built by the static loaders; the solution texture and level
		// textures are not part of this set.
		mEngine.getTextureManager().unloadTextures(mControlsTexture, 
				mPaletteTexture, 
				mSliderTexture, 
				pausePaletteTexture, 
				bgTexture, 
				mPauseBgTexture, 
				balanceTesterTexture, 
				popupBackgroungTexture,
				exitButtonTexture,
				retryButtonTexture,
				solutionButtonTexture,
				settingsButtonTexture,
				nextButtonTexture,
				musicButtonTexture,
				soundButtonTexture,
				backButtonTexture);
		unloadFontTexture();
	}
	
	/**
	 * Returns the cached region when resourceId was seen before, and then width and height are
	 * ignored: loadTexture(id, 512, 256) followed by loadTexture(id, 1024, 1024) returns the
	 * region on the first 512x256 texture. Otherwise it builds a texture of the given size, loads
	 * it, and places the drawable at its origin, so the size must be large enough to hold the
	 * image.
	 */
	public TextureRegion loadTexture(int resourceId, int width, int height) {
		TextureRegion textureRegion;
		if(levelTextureRegions.containsKey(resourceId)) {
			textureRegion = levelTextureRegions.get(resourceId);
		}
		else {
			Texture texture = new Texture(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Recorded before anything else so unloadLevelTextures can find and unload it.
			levelTextures.add(texture);
			mEngine.getTextureManager().loadTexture(texture);
			textureRegion = TextureRegionFactory.createFromResource(texture, mContext, resourceId, 0, 0);
			levelTextureRegions.put(resourceId, textureRegion);
		}
		return textureRegion;
	}		
	
	/**
	 * Frees every cached region buffer and texture and empties both collections.
	 */
	public void unloadLevelTextures() {
		BufferObjectManager bom = BufferObjectManager.getActiveInstance();
		for(TextureRegion tr : levelTextureRegions.values()) {
			bom.unloadBufferObject(tr.getTextureBuffer());
		}
		// Clearing the map makes a later loadTexture call for the same id build a new texture
		// instead of returning a region whose texture was just unloaded.
		levelTextureRegions.clear();
		for(Texture t : levelTextures) {
			mEngine.getTextureManager().unloadTexture(t);
		}
		levelTextures.clear();
	}

	/**
	 * Loads texture with background images
	 */
	private void loadBgTexture() {
		Texture texture;
		// Both background images use the same texture size, each placed at the origin of its own
		// texture.
		texture = new Texture(constants.BG_TEXTURE_WIDTH, constants.BG_TEXTURE_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bgTextureRegion = TextureRegionFactory.createFromResource(texture, mContext, R.drawable.main_bg, 0, 0);
		bgTexture = texture;
		
		texture = new Texture(constants.BG_TEXTURE_WIDTH, constants.BG_TEXTURE_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pauseBgTextureRegion = TextureRegionFactory.createFromResource(texture, mContext, R.drawable.black50, 0, 0);
		mPauseBgTexture = texture;
		
		mEngine.getTextureManager().loadTextures(bgTexture, mPauseBgTexture);
	}

	/**
	 * Loads texture with rotate and drop control buttons
	 */
	private void loadControlsTexture() {
		// The three drawables sit in one row: each region starts at xOffset, which then grows by
		// that region's width. With 64-pixel-wide images, rotate_ccw starts at x 64 and drop at x
		// 128, so the texture width must cover the sum of all three widths.
		Texture texture = new Texture(constants.CONTROLS_TEXTURE_WIDTH, constants.CONTROLS_TEXTURE_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		int xOffset = 0;
		
		leftArrowTextureRegion = TextureRegionFactory.createFromResource(texture, mContext, R.drawable.rotate_cw, xOffset, 0);
		xOffset += leftArrowTextureRegion.getWidth();
		
		rightArrowTextureRegion =  TextureRegionFactory.createFromResource(texture, mContext, R.drawable.rotate_ccw, xOffset, 0);
		xOffset += rightArrowTextureRegion.getWidth();
		
		// Last region in the row, so the offset is not advanced after it.
		downArrowTextureRegion = TextureRegionFactory.createFromResource(texture, mContext, R.drawable.drop, xOffset, 0);
		
		mControlsTexture = texture;
		mEngine.getTextureManager().loadTexture(mControlsTexture);		
	}
	
	/**
	 * Loads texture with slider thumb and background
	 */
	private void loadSliderTexture(){
		// Slider background first, thumb immediately to its right.
		Texture tex = new Texture(GameManager.getConstants().SLIDER_TEXTURE_WIDTH, GameManager.getConstants().SLIDER_TEXTURE_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		int xOffset=0;
		sliderBgTextureRegion = TextureRegionFactory.createFromResource(tex, mContext, R.drawable.slider_bg, xOffset, 0);
		xOffset += sliderBgTextureRegion.getWidth();
		sliderTextureRegion = TextureRegionFactory.createFromResource(tex, mContext, R.drawable.slider, xOffset, 0);
		mSliderTexture  = tex;
		mEngine.getTextureManager().loadTexture(mSliderTexture);
	}
	
	/**
	 * Loads textures with palette background, palette closer and pause closer
	 */
	private void loadPaletteTexture(){
		Texture texture;
		int xOffset = 0;		
		
		// Load palette and closer
		texture = new Texture(constants.PALETTE_TEXTURE_WIDTH, constants.PALETTE_TEXTURE_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Palette at x 0, closer placed right after it, so the texture must be as wide as both
		// images together.
		paletteTextureRegion = TextureRegionFactory.createFromResource(texture, mContext, R.drawable.palette, xOffset, 0);
		xOffset += paletteTextureRegion.getWidth();
		// A 64-pixel-wide closer drawable becomes two 32-pixel tiles.
		paletteCloserTextureRegion =
			TextureRegionFactory.createTiledFromResource(texture, mContext, R.drawable.closer, xOffset, 0, 2, 1);
		mPaletteTexture  = texture;
		
		// Load pause closer texture
		texture = new Texture(constants.PAUSE_PALETTE_TEXTURE_WIDTH, constants.PAUSE_PALETTE_TEXTURE_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The pause opener gets its own texture at the origin instead of sharing the palette
		// texture.
		pauseCloserTextureRegion =
			TextureRegionFactory.createTiledFromResource(texture, mContext, R.drawable.pause_opener, 0, 0, 2, 1);
		pausePaletteTexture  = texture;		
		
		
		// Both palette textures are loaded in one call after all their regions are placed.
		mEngine.getTextureManager().loadTextures(mPaletteTexture, pausePaletteTexture);	
	}

	/**
	 * Loads texture with balance tester elements
	 */
	private void loadBalanceTesterTexture() {
		Texture texture = new Texture(constants.BALANCE_TESTER_TEXTURE_WIDTH, constants.BALANCE_TESTER_TEXTURE_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		int xOffset = 0;
	
		// Horizontal laser, vertical laser and the tiled cursor are packed left to right like the
		// controls texture.
		horizontalLaserTextureRegion = TextureRegionFactory.createFromResource(texture, mContext, R.drawable.laser_h, xOffset, 0);
		xOffset += horizontalLaserTextureRegion.getWidth();
		
		verticalLaserTextureRegion = TextureRegionFactory.createFromResource(texture, mContext, R.drawable.laser_v, xOffset, 0);
		xOffset += verticalLaserTextureRegion.getWidth();
		
		cursorTextureRegion = TextureRegionFactory.createTiledFromResource(texture, mContext, R.drawable.laser_1, xOffset, 0, 2, 1);
		
		balanceTesterTexture = texture;
		mEngine.getTextureManager().loadTexture(balanceTesterTexture);
	}
	
	public Texture loadFontTexture() {
		// Fixed at 256x256 with no region placed; each call replaces fontTexture, so
		// unloadFontTexture frees only the most recent one.
		fontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEngine.getTextureManager().loadTexture(fontTexture);
		return fontTexture;
	}
	
	private void unloadFontTexture() {
		// Guards the unload for the case where loadFontTexture has not yet set the field.
		if (fontTexture != null)
			mEngine.getTextureManager().unloadTexture(fontTexture);
	}
	
	/**
	 * Loads texture for popup window
	 */
	private void loadPopupTexture(){
		popupBackgroungTexture = new Texture(constants.POPUP_TEXTURE_WIDTH, constants.POPUP_TEXTURE_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		popupBackgroundTextureRegion = TextureRegionFactory.createFromResource(popupBackgroungTexture, mContext, R.drawable.popup_bg, 0, 0);
		mEngine.getTextureManager().loadTexture(popupBackgroungTexture);
	}
	
	/**
	 * Each of the eight buttons gets its own texture of PAUSE_BUTTON_WIDTH by PAUSE_BUTTON_HEIGHT,
	 * holding one drawable at the origin split into two tiles.
	 */
	private void loadButtonsTextures(){
		loadExitButtonTexture();
		loadRetryButtonTexture();
		loadSolutionButtonTexture();
		loadSettingsButtonTexture();
		loadNextButtonTexture();
		loadMusicButtonTexture();
		loadSoundButtonTexture();
		loadBackButtonTexture();
	}

	private void loadExitButtonTexture(){
		exitButtonTexture = new Texture(constants.PAUSE_BUTTON_WIDTH, constants.PAUSE_BUTTON_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pauseExitTextureRegion =
	        TextureRegionFactory.createTiledFromResource(exitButtonTexture, mContext, R.drawable.popup_exit_normal, 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(exitButtonTexture);
	}
	
	private void loadRetryButtonTexture(){
		retryButtonTexture = new Texture(constants.PAUSE_BUTTON_WIDTH, constants.PAUSE_BUTTON_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pauseRestartTextureRegion =
	        TextureRegionFactory.createTiledFromResource(retryButtonTexture, mContext, R.drawable.popup_retry_normal, 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(retryButtonTexture);
	}
	
	private void loadSolutionButtonTexture(){
		solutionButtonTexture = new Texture(constants.PAUSE_BUTTON_WIDTH, constants.PAUSE_BUTTON_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The hint drawable fills requestSolutionTextureRegion, which unloadStaticTextures frees
		// with the other button regions.
		requestSolutionTextureRegion =
	        TextureRegionFactory.createTiledFromResource(solutionButtonTexture, mContext, R.drawable.popup_hint_normal, 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(solutionButtonTexture);
	}
	
	private void loadSettingsButtonTexture(){
		settingsButtonTexture = new Texture(constants.PAUSE_BUTTON_WIDTH, constants.PAUSE_BUTTON_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pauseSettingsTextureRegion =
	        TextureRegionFactory.createTiledFromResource(settingsButtonTexture, mContext, R.drawable.popup_settings_normal, 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(settingsButtonTexture);
	}
	
	private void loadNextButtonTexture(){
		nextButtonTexture = new Texture(constants.PAUSE_BUTTON_WIDTH, constants.PAUSE_BUTTON_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pauseNextTextureRegion =
	        TextureRegionFactory.createTiledFromResource(nextButtonTexture, mContext, R.drawable.popup_next_normal, 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(nextButtonTexture);
	}
	
	private void loadMusicButtonTexture(){
		musicButtonTexture = new Texture(constants.PAUSE_BUTTON_WIDTH, constants.PAUSE_BUTTON_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pauseMusicTextureRegion =
	        TextureRegionFactory.createTiledFromResource(musicButtonTexture, mContext, R.drawable.popup_music_normal, 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(musicButtonTexture);
	}
	
	private void loadSoundButtonTexture(){
		soundButtonTexture = new Texture(constants.PAUSE_BUTTON_WIDTH, constants.PAUSE_BUTTON_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pauseSoundTextureRegion =
	        TextureRegionFactory.createTiledFromResource(soundButtonTexture, mContext, R.drawable.popup_sound_normal, 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(soundButtonTexture);
	}

	private void loadBackButtonTexture(){
		backButtonTexture = new Texture(constants.PAUSE_BUTTON_WIDTH, constants.PAUSE_BUTTON_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pauseBackTextureRegion =
	        TextureRegionFactory.createTiledFromResource(backButtonTexture, mContext, R.drawable.popup_back_normal, 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(backButtonTexture);
	}

	public TextureRegion loadSolutionTexture(Bitmap bmp) {
		// Sizes are rounded up to powers of two: a 300 by 200 image gets a 512 by 256 texture.
		// Plain BILINEAR is used here, unlike the premultiplied-alpha option on every other
		// texture.
		solutionTexture = new Texture(MathUtils.nextPowerOfTwo(Constants.SOLUTION_IMAGE_WIDTH), MathUtils.nextPowerOfTwo(Constants.SOLUTION_IMAGE_HEIGHT), TextureOptions.BILINEAR);
		mEngine.getTextureManager().loadTexture(solutionTexture);
		// The region's size comes from the bitmap's own width and height, so it covers only the
		// image and not the padding up to the power of two.
		BitmapTextureSource src = new BitmapTextureSource(bmp);
		solutionTextureRegion = TextureRegionFactory.createFromSource(solutionTexture, src, 0, 0);
		
		return solutionTextureRegion;
	}
	
	/**
	 * Adapts an in-memory Bitmap to ITextureSource; as a non-static inner class each instance also
	 * holds a reference to its enclosing manager.
	 */
	public class BitmapTextureSource implements ITextureSource {
		private Bitmap mBitmap = null;

		public BitmapTextureSource(final Bitmap bitmap) {
			mBitmap = bitmap;
		}

		@Override
		public int getWidth() {
			// Width and height are read live from the bitmap on each call.
			return mBitmap.getWidth();
		}

		@Override
		public int getHeight() {
			return mBitmap.getHeight();
		}

		@Override
		public Bitmap onLoadBitmap() {
			// Each load receives a separate immutable copy in the same pixel config, so the bitmap
			// held here remains usable for later loads of this source.
			return mBitmap.copy(mBitmap.getConfig(), false);
		}

		@Override
		public BitmapTextureSource clone() {
			// The clone shares the same Bitmap object instead of copying its pixels.
			return new BitmapTextureSource(this.mBitmap);
		}
	}
}
