/*
 * Keeps a fixed-size static table of AudioPlayer slots, addressed by integer id. setup(max)
 * allocates the table, init(id) fills an empty slot, set(id, path) hands a path to that slot's
 * player, and the playback calls forward to it. Calls made on a missing table or an empty slot do
 * nothing, or return false, 0 or 0.0f. init and set return 1 in that case. Ids must lie in
 * 0..max-1, because only nulls are checked.
 */
package jp.co.meldalix.kaerugoogleplay;

import android.util.Log;

class AudioManager {

	static public AudioPlayer[] audioPlayer;

	/**
	 * Constructing an instance also clears the shared static table.
	 */
	AudioManager()
	{
		audioPlayer = null;
	}
	
	public static int init()
	{
		audioPlayer = null;
		return 0;
	}

	public static int setup(int max)
	{
		// Replaces any earlier table without releasing its players.
		audioPlayer = new AudioPlayer[max];
		return 0;
	}

	/**
	 * Releases each slot's player before dropping the table. A later call to init(id) needs setup
	 * to run again first.
	 */
	public static void release()
	{
		if(audioPlayer != null)
		{
			for(int i = 0; i < audioPlayer.length; i++) {
				release(i);
			}
			audioPlayer = null;
		}
	}

	/**
	 * Returns 1 when setup has not run or the slot already holds a player. A second init on the
	 * same id therefore keeps the first player.
	 */
	public static int init(int id)
	{
		if(audioPlayer == null) return 1;
		if(audioPlayer[id] == null) {	
			audioPlayer[id] = new AudioPlayer();
		}
		else {
			return 1;
		}
		return 0;
	}

	public static void release(int id)
	{
		if(audioPlayer != null && audioPlayer[id] != null)
		{
			audioPlayer[id].release();
			audioPlayer[id] = null;
		}
	}

	public static int set(int id, String path)
	{
		if(audioPlayer == null || audioPlayer[id] == null) {
			return 1;
		}
		// Returns whatever the player's own init returns for this path.
		return audioPlayer[id].init(path);
	}

	public static void play(int id)
	{
		if(audioPlayer != null && audioPlayer[id] != null)
		{
			audioPlayer[id].play();
		}
	}
	
	public static void pause(int id)
	{
		if(audioPlayer != null && audioPlayer[id] != null)
		{
			audioPlayer[id].pause();
		}
	}
	
	public static void stop(int id)
	{
		if(audioPlayer != null && audioPlayer[id] != null)
		{
			audioPlayer[id].stop();
		}
	}

	public static boolean isPlaying(int id)
	{
		if(audioPlayer != null && audioPlayer[id] != null)
		{
			return audioPlayer[id].isPlaying();
		}
		return false;
	}

	public static void setLoop(int id, boolean loop)
	{
		if(audioPlayer != null && audioPlayer[id] != null)
		{
			audioPlayer[id].setLoop(loop);
		}
	}

	public static boolean getLoop(int id)
	{
		if(audioPlayer != null && audioPlayer[id] != null)
		{
			return audioPlayer[id].getLoop();
		}
		return false;
	}

	public static void setVolume(int id, float volume)
	{
		if(audioPlayer != null && audioPlayer[id] != null)
		{
			if(id == 1) {
				Log.w("Kaeru", "setVolume(): " + volume);
			}
			audioPlayer[id].setVolume(volume);
		}
	}

	public static float getVolume(int id)
	{
		if(audioPlayer != null && audioPlayer[id] != null)
		{
			return audioPlayer[id].getVolume();
		}
		return 0.0f;
	}

	public static int getDuration(int id)
	{
		if(audioPlayer != null && audioPlayer[id] != null)
		{
			return audioPlayer[id].getDuration();
		}
		return 0;
	}

	public static int getCurrentPosition(int id)
	{
		if(audioPlayer != null && audioPlayer[id] != null)
		{
			return audioPlayer[id].getCurrentPosition();
		}
		return 0;
	}

	public static void setSeek(int id, int pos)
	{
		if(audioPlayer != null && audioPlayer[id] != null)
		{
			audioPlayer[id].setSeek(pos);
		}
	}
}
