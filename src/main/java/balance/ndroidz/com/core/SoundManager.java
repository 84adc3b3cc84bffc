/*
 * Plays short effects through a SoundPool and one looping music track through a MediaPlayer,
 * checking SettingsManager's sound and music flags on each play call. The constructor calls
 * SettingsManager.getInstance, so SettingsManager must be built first. initSound must run before
 * any effect is played, because it creates the pool and fills the static sound IDs. The state flag
 * mutes ordinary effects while a looped sound is playing.
 */
package balance.ndroidz.com.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import balance.ndroidz.com.R;
import balance.ndroidz.com.util.Constants;

public class SoundManager{
	private SoundPool soundPool;
	private MediaPlayer mediaPlayer;
	/**
	 * 0 means no track is loaded; releaseMusic sets it back to 0.
	 */
	private int currentPlayingId;
	private boolean state = true; 
	private int streamID;
	
	public static int SOUND_FIGURE_COLLSION; 
	public static int SOUND_FIGURE_DROP; 
	public static int SOUND_FIGURE_ROTATE;
	public static int SOUND_LEVEL_COMPLETE; 
	public static int SOUND_LEVEL_FAILED;
	public static int SOUND_PALLETE_SLIDE;
	public static int SOUND_TAP;
	public static int SOUND_LASER;

	private Context context;
	private SettingsManager settingsManager;
	private static SoundManager instance;
	
	public SoundManager(Context context){
		this.context = context;
		this.settingsManager = SettingsManager.getInstance();
		instance = this;
	}
	
	public static SoundManager getInstance(){
		if(instance == null)
			throw new NullPointerException("SoundManager is null");
		return instance;
	}
	
	public void initMusic(final int id){
		// Asking for the track that is already loaded keeps the existing player and its position.
		if(currentPlayingId != id){
	        if(currentPlayingId > 0){
	        	stopMusic();
	        	releaseMusic();
	        }
	        currentPlayingId = id;
	        switch(id){
	    		case Constants.MUSIC_MAIN:
	    			mediaPlayer = MediaPlayer.create(context, R.raw.music);
	    			
	    			break;
	    		default:
	    			break;
	        }
	        mediaPlayer.setLooping(true);
	        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
	}
	
	public void initSound(){
		// Up to 5 streams can play at once.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		SOUND_FIGURE_COLLSION = soundPool.load(context, R.raw.collision, 1);
		SOUND_FIGURE_DROP = soundPool.load(context, R.raw.drop, 1);
		SOUND_FIGURE_ROTATE = soundPool.load(context, R.raw.rotate, 1);
		SOUND_LEVEL_COMPLETE = soundPool.load(context, R.raw.level_complete, 1); 
		SOUND_LEVEL_FAILED = soundPool.load(context, R.raw.level_failed, 1);
		SOUND_PALLETE_SLIDE = soundPool.load(context, R.raw.menu_slide, 1);
		SOUND_TAP = soundPool.load(context, R.raw.tap, 1);
		SOUND_LASER = soundPool.load(context, R.raw.laser, 1);
	}
	
	public void playSound(int id){
		// state is false while a looped sound runs, so ordinary effects are skipped until
		// stopLoopedSound.
		if(settingsManager.getSound() & state)
			soundPool.play(id, 1, 1, 1, 0, 1.0f);
	}
	
	public void playLoopedSound(int id){
		if(settingsManager.getSound()){
			// A loop count of -1 repeats until stopped; the returned stream ID is kept so
			// stopLoopedSound can stop it.
			streamID = soundPool.play(id, 1, 1, 1, -1, 1.0f);
			state = false;
		}
	}
	
	public void stopLoopedSound(){
		// A streamID of 0 means no looped sound has been started.
		if(streamID != 0){
			soundPool.stop(streamID);
			state = true;
		}
	}
	
	public void playMusic(){
		if(settingsManager.getMusic()){
			if(mediaPlayer != null)
				mediaPlayer.start();
		}
	}
	
	public void pauseMusic(){
		if(mediaPlayer != null){
			if(mediaPlayer.isPlaying())
				mediaPlayer.pause();
		}
	}	
	
	public void stopMusic(){
		if(mediaPlayer != null){
			if(mediaPlayer.isPlaying())
				mediaPlayer.stop();
		}
	}
	
	public void releaseMusic(){
		if(mediaPlayer != null){
			// Setting the player to null makes play, pause and stop skip it, and clearing the
			// track ID lets initMusic create a new player even for the same track.
			mediaPlayer.release();
			mediaPlayer = null;
			currentPlayingId = 0;
		}
	}
	
	public boolean getState(){
		return state;
	}
}
