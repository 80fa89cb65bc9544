/*
 * One sound, played by a MediaPlayer from the app's assets; AudioManager keeps a table of these.
 * init opens and prepares the named asset, replacing any sound set before. The loop and volume
 * set are kept here and given to each new MediaPlayer. Until a sound is set every call does
 * nothing and the getters read the kept values or 0.
 */
package jp.co.meldalix.kaerugoogleplay;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

//*****************************************************************************
//
/**
 * @brief サウンド再生
 */
//
//*****************************************************************************
class AudioPlayer {

	private MediaPlayer mediaPlayer = null;
	private boolean loop = false;
	private float volume = 1.0f;

	/**
	 * Returns 0 once the asset is opened and prepared, 1 when it can't be.
	 */
	public int init(String path) {

		release();

		AssetFileDescriptor afd = null;
		try {
			afd = AppSystem.getResources().getAssets().openFd(path);

			MediaPlayer player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.setLooping(loop);
			player.setVolume(volume, volume);
			player.prepare();
			mediaPlayer = player;
		} catch (Exception e) {
			Log.v("Kaeru", "AudioPlayer: " + path + ", load failed:" + e.toString());
			return 1;
		} finally {
			try {
				if (afd != null) {
					afd.close();
				}
			} catch (java.io.IOException e) {
			}
		}
		return 0;
	}

	public void play() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		if (isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * Pauses and rewinds, so that a later play starts from the beginning.
	 */
	public void stop() {
		pause();
		setSeek(0);
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(loop);
		}
	}

	public boolean getLoop() {
		return loop;
	}

	public void setVolume(float volume) {
		this.volume = volume;
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(volume, volume);
		}
	}

	public float getVolume() {
		return volume;
	}

	public int getDuration() {
		return (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;
	}

	public int getCurrentPosition() {
		return (mediaPlayer != null) ? mediaPlayer.getCurrentPosition() : 0;
	}

	/**
	 * pos is in milliseconds.
	 */
	public void setSeek(int pos) {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(pos);
		}
	}

	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
