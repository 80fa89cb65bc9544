/*
 * Drives AudioManager's static slot API under Robolectric: setup(2) sizes the table, init(n)
 * readies a slot, set(n, path) loads an asset into it, and every other call picks its sound by
 * slot index. The first test walks one sound through play, seek, pause, stop and release; the
 * second checks the 1 returned for a slot not yet inited, a second init of the same slot and a
 * missing asset.
 */
package jp.co.meldalix.kaerugoogleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioManagerTest {

	@Before
	public void launch() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Robolectric's MediaPlayer decodes nothing: every source lasts a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Every test starts with two slots, so only indexes 0 and 1 are valid, and neither is
		// inited yet.
		AudioManager.setup(2);
	}

	@Test
	public void playsAnAssetSound() {
		assertEquals(0, AudioManager.init(0));
		assertEquals(0, AudioManager.set(0, "se.wav"));
		assertEquals(1000, AudioManager.getDuration(0));

		AudioManager.setLoop(0, true);
		AudioManager.setVolume(0, 0.5f);
		AudioManager.play(0);
		assertTrue(AudioManager.isPlaying(0));
		assertTrue(AudioManager.getLoop(0));
		assertEquals(0.5f, AudioManager.getVolume(0), 0f);

		AudioManager.setSeek(0, 400);
		// The shadow player completes a seek through the main looper, so the looper is idled
		// before the position is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(400, AudioManager.getCurrentPosition(0));
		AudioManager.pause(0);
		assertFalse(AudioManager.isPlaying(0));

		AudioManager.stop(0);
		shadowOf(Looper.getMainLooper()).idle();
		AudioManager.play(0);
		assertTrue(AudioManager.isPlaying(0));
		// stop rewound the sound to 0, so this play starts from the beginning rather than from
		// 400.
		assertEquals(0, AudioManager.getCurrentPosition(0));

		AudioManager.release();
		// After release the slot holds no player, so isPlaying reads false instead of failing.
		assertFalse(AudioManager.isPlaying(0));
	}

	@Test
	public void emptySlotOrMissingSoundGivesOne() {
		assertEquals(1, AudioManager.set(1, "se.wav"));
		assertEquals(0, AudioManager.init(1));
		assertEquals(1, AudioManager.init(1));
		assertEquals(1, AudioManager.set(1, "none.wav"));
		assertFalse(AudioManager.isPlaying(1));
	}
}
