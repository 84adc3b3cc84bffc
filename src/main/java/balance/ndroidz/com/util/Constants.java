/*
 * Holds the game's fixed values: static layer indices, screen-type codes and game-wide numbers,
 * plus per-instance sizes chosen once by screen type. The constructor picks one of four screen
 * layouts, or a fallback, and fills every final size field from that branch. Other code reads
 * these sizes through an instance, as TObstacle does through GameManager.getConstants(). Texture
 * dimensions are powers of two in every branch, but figure sizes are not, so TObstacle rounds them
 * up.
 */
package balance.ndroidz.com.util;

public class Constants {
	// Tag used for log
	public static final String TAG = "APP";
	
	//layers
	public static final int LAYER_BACKGROUND = 0;
	/**
	 * Several layers share an index: the info and balance-tester layers are both 5, and the tester
	 * cursor and pause background are both 6.
	 */
	public static final int LAYER_PALETTE = 1;
	public static final int LAYER_SLIDER = 2;
	public static final int LAYER_OBSTACLES = 3;
	public static final int LAYER_FIGURES = 4;
	public static final int LAYER_INFO = 5;
	public static final int LAYER_BALANCE_TESTER = 5;
	public static final int LAYER_BALANCE_TESTER_CURSOR = 6;
	public static final int LAYER_PAUSE_BG = 6;
	public static final int LAYER_PAUSE_MENU = 7;
	public static final int LAYER_SOLUTION = 8;
	/**
	 * One more than the highest index, 8, so valid layers run from 0 to 8; a layer added past
	 * LAYER_SOLUTION needs this raised.
	 */
	public static final int LAYERS_COUNT = 9;
	
	// screen resolution types
	public static final int HVGA = 0;
	/**
	 * Screen-type codes passed to the constructor; any other value selects the default branch.
	 */
	public static final int WVGA = 1;
	public static final int WVGA_L = 2;
	public static final int WXVGA = 3;
	
	public static final int MUSIC_MAIN = 1;
	public static final int PACKAGES_COUNT = 4;
	public static final int SOLUTION_IMAGE_WIDTH = 480;
	public static final int SOLUTION_IMAGE_HEIGHT = 800;
	/**
	 * The score a level starts from; AchievementManager's 990 threshold is 99% of it.
	 */
	public static final int STARTING_SCORE = 1000;
	public static final int PACKAGE_LEVEL_COUNT = 18;
		
	private int type;
		
	/**
	 * These are blank finals, so Java requires every switch branch, default included, to assign
	 * each of them exactly once. A new size field must be set in all five branches or the class
	 * will not compile.
	 */
	public final int BG_TEXTURE_WIDTH;
	public final int BG_TEXTURE_HEIGHT;
	
	public final int CONTROLS_TEXTURE_WIDTH;
	public final int CONTROLS_TEXTURE_HEIGHT;
	
	public final int SLIDER_TEXTURE_WIDTH;
	public final int SLIDER_TEXTURE_HEIGHT;
	
	public final int PALETTE_TEXTURE_WIDTH;
	public final int PALETTE_TEXTURE_HEIGHT;
	
	public final int PAUSE_PALETTE_TEXTURE_WIDTH;
	public final int PAUSE_PALETTE_TEXTURE_HEIGHT;
	
	/**
	 * Figure size in pixels; the values 64, 95, 120 and 159 are not powers of two, which is why
	 * TObstacle rounds them before loading a texture.
	 */
	public final int DEFAULT_FIGURE_WIDTH;
	public final int DEFAULT_FIGURE_HEIGHT;
	public final int SMALL_CIRCLE_HALF_WIDTH;
	public final int SMALL_CIRCLE_HALF_HEIGHT;
	
	/**
	 * Scale of this layout against HVGA; many sizes roughly follow it, e.g. AREA_SIZE 111 × 1.5 ≈
	 * 166 for WVGA and 111 × 2.5 ≈ 277 for WXVGA.
	 */
	public final float SCREEN_RATIO_X;
	public final float SCREEN_RATIO_Y;
	
	public final int ARROW_DOWN_WIDTH;
	public final int ARROW_DOWN_HEIGHT;
	
	public final float AREA_SIZE;
	
	public final int FIGURE_ALIGN;
	public final int RESTART_ALIGN;
	
	/**
	 * Level texture factor: 1 on HVGA, 2 on WVGA, 4 on the two larger layouts.
	 */
	public final int LEVEL_TEXTURE_MULTIPLIER;
	
	public final int POPUP_BUTTON_SIZE;
	public final int POPUP_BACKGROUNG_SIZE;
	public final int POPUP_BACKGROUNG_WIDTH;
	
	public final int PAUSE_BUTTON_WIDTH;
	public final int PAUSE_BUTTON_HEIGHT;
	
	public final int FONT_LEVEL_INFO_SIZE;
	public final int FONT_POPUP_MAIN_SIZE;
	public final int FONT_POPUP_SECONDARY_SIZE;
	public final int FONT_POPUP_ADVERTISING_SIZE;
	public final int FONT_GAME_PAUSED_SIZE;
	
	public final int BALANCE_TESTER_TEXTURE_WIDTH;
	public final int BALANCE_TESTER_TEXTURE_HEIGHT;
	public final int POPUP_TEXTURE_WIDTH;
	public final int POPUP_TEXTURE_HEIGHT;
	
	/**
	 * Returns the constructor argument unchanged, so a code such as 7 comes back as 7 even though
	 * the default values were applied.
	 */
	public int getType() {
		return type;
	}
	

	public Constants(int type){
		this.type = type;
		
		// Each branch ends in break, which the final-field rule also needs, since falling into the
		// next branch would assign its finals a second time.
		switch (type){
		// Reference layout, marked by both ratios being 1.0.
		case HVGA:
			BG_TEXTURE_WIDTH = 512;
			BG_TEXTURE_HEIGHT = 512;
			
			CONTROLS_TEXTURE_WIDTH = 512;
			CONTROLS_TEXTURE_HEIGHT = 256;
			
			SLIDER_TEXTURE_WIDTH = 1024;
			SLIDER_TEXTURE_HEIGHT = 128;
			
			PALETTE_TEXTURE_WIDTH = 1024;
			PALETTE_TEXTURE_HEIGHT = 256;
			
			PAUSE_PALETTE_TEXTURE_WIDTH = 1024;
			PAUSE_PALETTE_TEXTURE_HEIGHT = 64;
			
			DEFAULT_FIGURE_WIDTH = 64;
			DEFAULT_FIGURE_HEIGHT = 64;
			SMALL_CIRCLE_HALF_WIDTH = 8;
			SMALL_CIRCLE_HALF_HEIGHT = 8;
			
			SCREEN_RATIO_X = 1.0f;
			SCREEN_RATIO_Y = 1.0f;
			
			ARROW_DOWN_WIDTH = 32;
			ARROW_DOWN_HEIGHT = 53;
			
			AREA_SIZE = 111.0f;
			
			FIGURE_ALIGN = 15;
			RESTART_ALIGN = 60;
			
			LEVEL_TEXTURE_MULTIPLIER = 1;
			
			POPUP_BUTTON_SIZE = 61;
			POPUP_BACKGROUNG_SIZE = 139;
			POPUP_BACKGROUNG_WIDTH = 269;
			
			PAUSE_BUTTON_WIDTH = 128;
			PAUSE_BUTTON_HEIGHT = 64;
			
			FONT_LEVEL_INFO_SIZE = 16;
			FONT_POPUP_MAIN_SIZE = 23;
			FONT_POPUP_SECONDARY_SIZE = 19;
			FONT_POPUP_ADVERTISING_SIZE = 15;
			FONT_GAME_PAUSED_SIZE = 26;
			
			BALANCE_TESTER_TEXTURE_WIDTH = 512;
			BALANCE_TESTER_TEXTURE_HEIGHT = 512;
			POPUP_TEXTURE_WIDTH = 512;
			POPUP_TEXTURE_HEIGHT = 256;
			break;
		// A SCREEN_RATIO_X of 1.5 gives figures of 95 pixels, about 64 × 1.5.
		case WVGA:
			BG_TEXTURE_WIDTH = 512;
			BG_TEXTURE_HEIGHT = 1024;
			
			CONTROLS_TEXTURE_WIDTH = 512;
			CONTROLS_TEXTURE_HEIGHT = 256;
			
			SLIDER_TEXTURE_WIDTH = 1024;
			SLIDER_TEXTURE_HEIGHT = 128;
			
			PALETTE_TEXTURE_WIDTH = 2048;
			PALETTE_TEXTURE_HEIGHT = 512;
			
			PAUSE_PALETTE_TEXTURE_WIDTH = 1024;
			PAUSE_PALETTE_TEXTURE_HEIGHT = 128;
			
			DEFAULT_FIGURE_WIDTH = 95;
			DEFAULT_FIGURE_HEIGHT = 95;
			SMALL_CIRCLE_HALF_WIDTH = 12;
			SMALL_CIRCLE_HALF_HEIGHT = 12;
			
			SCREEN_RATIO_X = 1.5f;
			SCREEN_RATIO_Y = 1.67f;
			
			ARROW_DOWN_WIDTH = 49;
			ARROW_DOWN_HEIGHT = 79;
			
			AREA_SIZE = 166.0f;
			
			FIGURE_ALIGN = 25;
			RESTART_ALIGN = 80;
			
			LEVEL_TEXTURE_MULTIPLIER = 2;
			
			POPUP_BUTTON_SIZE = 92;
			POPUP_BACKGROUNG_SIZE = 209;			
			POPUP_BACKGROUNG_WIDTH = 403;
			
			PAUSE_BUTTON_WIDTH = 256;
			PAUSE_BUTTON_HEIGHT = 128;
			
			FONT_LEVEL_INFO_SIZE = 24;
			FONT_POPUP_MAIN_SIZE = 34;
			FONT_POPUP_SECONDARY_SIZE = 28;
			FONT_POPUP_ADVERTISING_SIZE = 21;
			FONT_GAME_PAUSED_SIZE = 40;
			
			BALANCE_TESTER_TEXTURE_WIDTH = 1024;
			BALANCE_TESTER_TEXTURE_HEIGHT = 1024;
			POPUP_TEXTURE_WIDTH = 512;
			POPUP_TEXTURE_HEIGHT = 256;
			break;
		// Keeps WVGA's control, slider, pause-button, level-info font and align sizes, but uses
		// 120-pixel figures and a level texture multiplier of 4.
		case WVGA_L:
			BG_TEXTURE_WIDTH = 1024;
			BG_TEXTURE_HEIGHT = 1024;
			
			CONTROLS_TEXTURE_WIDTH = 512;
			CONTROLS_TEXTURE_HEIGHT = 256;
			
			SLIDER_TEXTURE_WIDTH = 1024;
			SLIDER_TEXTURE_HEIGHT = 128;
			
			PALETTE_TEXTURE_WIDTH = 2048;
			PALETTE_TEXTURE_HEIGHT = 512;
			
			PAUSE_PALETTE_TEXTURE_WIDTH = 2048;
			PAUSE_PALETTE_TEXTURE_HEIGHT = 128;
			
			DEFAULT_FIGURE_WIDTH = 120;
			DEFAULT_FIGURE_HEIGHT = 120;
			SMALL_CIRCLE_HALF_WIDTH = 15;
			SMALL_CIRCLE_HALF_HEIGHT = 15;
			
			SCREEN_RATIO_X = 1.875f;
			SCREEN_RATIO_Y = 2.13f;
			
			ARROW_DOWN_WIDTH = 61;
			ARROW_DOWN_HEIGHT = 100;
			
			AREA_SIZE = 209.0f;
			
			FIGURE_ALIGN = 25;
			RESTART_ALIGN = 80;
			
			LEVEL_TEXTURE_MULTIPLIER = 4;
			
			POPUP_BUTTON_SIZE = 116;
			POPUP_BACKGROUNG_SIZE = 263;
			POPUP_BACKGROUNG_WIDTH = 507;
			
			PAUSE_BUTTON_WIDTH = 256;
			PAUSE_BUTTON_HEIGHT = 128;
			
			FONT_LEVEL_INFO_SIZE = 24;
			FONT_POPUP_MAIN_SIZE = 34;
			FONT_POPUP_SECONDARY_SIZE = 28;
			FONT_POPUP_ADVERTISING_SIZE = 23;
			FONT_GAME_PAUSED_SIZE = 50;
			
			
			BALANCE_TESTER_TEXTURE_WIDTH = 1024;
			BALANCE_TESTER_TEXTURE_HEIGHT = 1024;
			POPUP_TEXTURE_WIDTH = 512;
			POPUP_TEXTURE_HEIGHT = 512;
			break;
		// Largest layout; its palette texture is 4096 wide, the only width above 2048.
		case WXVGA:
			BG_TEXTURE_WIDTH = 1024;
			BG_TEXTURE_HEIGHT = 2048;
			
			CONTROLS_TEXTURE_WIDTH = 512;
			CONTROLS_TEXTURE_HEIGHT = 256;
			
			SLIDER_TEXTURE_WIDTH = 1024;
			SLIDER_TEXTURE_HEIGHT = 128;
			
			PALETTE_TEXTURE_WIDTH = 4096;
			PALETTE_TEXTURE_HEIGHT = 512;
			
			PAUSE_PALETTE_TEXTURE_WIDTH = 2048;
			PAUSE_PALETTE_TEXTURE_HEIGHT = 128;
			
			DEFAULT_FIGURE_WIDTH = 159;
			DEFAULT_FIGURE_HEIGHT = 159;
			SMALL_CIRCLE_HALF_WIDTH = 8;
			SMALL_CIRCLE_HALF_HEIGHT = 8;
			
			SCREEN_RATIO_X = 2.5f;
			SCREEN_RATIO_Y = 2.86f;
			
			ARROW_DOWN_WIDTH = 81;
			ARROW_DOWN_HEIGHT = 132;
			
			AREA_SIZE = 277.0f;
			
			FIGURE_ALIGN = 50;
			RESTART_ALIGN = 120;
			
			LEVEL_TEXTURE_MULTIPLIER = 4;
			
			POPUP_BUTTON_SIZE = 153;
			POPUP_BACKGROUNG_SIZE = 348;
			POPUP_BACKGROUNG_WIDTH = 672;
			
			PAUSE_BUTTON_WIDTH = 512;
			PAUSE_BUTTON_HEIGHT = 256;
			
			FONT_LEVEL_INFO_SIZE = 32;
			FONT_POPUP_MAIN_SIZE = 46;
			FONT_POPUP_SECONDARY_SIZE = 38;
			FONT_POPUP_ADVERTISING_SIZE = 30;
			FONT_GAME_PAUSED_SIZE = 66;
			
			BALANCE_TESTER_TEXTURE_WIDTH = 2048;
			BALANCE_TESTER_TEXTURE_HEIGHT = 2048;
			POPUP_TEXTURE_WIDTH = 1024;
			POPUP_TEXTURE_HEIGHT = 512;
			break;
		
		// Fallback for unknown codes. Figures, popup sizes and fonts match HVGA, but the control,
		// slider, palette, pause-palette and popup textures are smaller. The arrow uses WVGA's 49
		// × 79, and both align values are 20.
		default:
			BG_TEXTURE_WIDTH = 512;
			BG_TEXTURE_HEIGHT = 512;
			
			CONTROLS_TEXTURE_WIDTH = 256;
			CONTROLS_TEXTURE_HEIGHT = 128;
			
			SLIDER_TEXTURE_WIDTH = 512;
			SLIDER_TEXTURE_HEIGHT = 32;
			
			PALETTE_TEXTURE_WIDTH = 512;
			PALETTE_TEXTURE_HEIGHT = 512;
			
			PAUSE_PALETTE_TEXTURE_WIDTH = 512;
			PAUSE_PALETTE_TEXTURE_HEIGHT = 64;
			
			DEFAULT_FIGURE_WIDTH = 64;
			DEFAULT_FIGURE_HEIGHT = 64;
			SMALL_CIRCLE_HALF_WIDTH = 8;
			SMALL_CIRCLE_HALF_HEIGHT = 8;
			
			SCREEN_RATIO_X = 1.0f;
			SCREEN_RATIO_Y = 1.0f;
			
			ARROW_DOWN_WIDTH = 49;
			ARROW_DOWN_HEIGHT = 79;
			
			AREA_SIZE = 111.0f;
			
			FIGURE_ALIGN = 20;
			RESTART_ALIGN = 20;
			
			LEVEL_TEXTURE_MULTIPLIER = 1;
			
			POPUP_BUTTON_SIZE = 61;
			POPUP_BACKGROUNG_SIZE = 139;
			POPUP_BACKGROUNG_WIDTH = 269;
			
			PAUSE_BUTTON_WIDTH = 128;
			PAUSE_BUTTON_HEIGHT = 64;
			
			FONT_LEVEL_INFO_SIZE = 16;
			FONT_POPUP_MAIN_SIZE = 23;
			FONT_POPUP_SECONDARY_SIZE = 19;
			FONT_POPUP_ADVERTISING_SIZE = 15;
			FONT_GAME_PAUSED_SIZE = 26;
			
			BALANCE_TESTER_TEXTURE_WIDTH = 512;
			BALANCE_TESTER_TEXTURE_HEIGHT = 512;
			POPUP_TEXTURE_WIDTH = 256;
			POPUP_TEXTURE_HEIGHT = 256;
			break;
		}
		
	
	}
}
