/*
 * Runs MainActivity through its lifecycle under Robolectric and checks, through the log lines
 * under the KaeruMain tag, the order of calls that reach the native engine on launch, pause, stop,
 * restart, destroy, touch and the render loop. It also checks the window set up at launch,
 * finishing on back press or when pause lifecycle is off, a keyguard holding back a resume until
 * unlock, the downloader's refusal and release, and the AppSystem calls the engine makes on the
 * window.
 */
package jp.co.meldalix.kaerugoogleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.vending.expansion.downloader.IDownloaderClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Built and set up fresh before each test, so every test starts from a created, started and
	 * resumed activity.
	 */
	private ActivityController<MainActivity> controller;

	/** What the engine stand-in reported receiving, in order. */
	private static List<String> engine() {
		return logs("KaeruMain");
	}

	/**
	 * Collects each message under the tag in logged order; tests call ShadowLog.clear first so the
	 * list holds only the step they check.
	 */
	private static List<String> logs(String tag) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void restore() {
		// AppSystem's pause lifecycle flag is static, so it is set back to true after every test
		// and the test that turns it off leaves nothing behind.
		AppSystem.setIsPauseLifecycle(true);
	}

	@Test
	public void launchCreatesEngineAndShowsGLView() {
		MainActivity activity = controller.get();

		assertSame(activity, AppSystem.getActivity());
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		List<String> calls = engine();
		// Launch reaches the engine as create, then the asset manager, then start and a cleared
		// suspend flag of 0; only the prefix of the asset manager's string form is checked.
		assertEquals("NDKonCreate", calls.get(0));
		assertTrue(calls.get(1), calls.get(1).startsWith("NDKsetAssetManager android.content.res.AssetManager"));
		assertEquals(List.of("NDKonStart", "NDKsetSuspendFlag 0"), calls.subList(2, 4));
		ViewGroup content = activity.findViewById(android.R.id.content);
		GLSurfaceView view = MainActivity.getGLSurfaceView();
		assertSame(view, content.getChildAt(0));
		// Launch copies the display's width and height into AppSystem's screen size.
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), AppSystem.getScreenWidth(), 0f);
		assertEquals(activity.getWindowManager().getDefaultDisplay().getHeight(), AppSystem.getScreenHeight(), 0f);
	}

	@Test
	public void pauseSuspendsAndResumeWhileLockedStaysSuspended() {
		ShadowLog.clear();
		KeyguardManager km = (KeyguardManager) controller.get().getSystemService(Context.KEYGUARD_SERVICE);
		// Restricted input mode makes the resume happen as if the screen were locked.
		shadowOf(km).setinRestrictedInputMode(true);
		controller.pause().resume();

		// Pause saves state, sets the suspend flag to 1 and pauses the engine, in that order; the
		// locked resume sends nothing, so no flag of 0 follows.
		assertEquals(List.of("NDKsaveState", "NDKsetSuspendFlag 1", "NDKonPause"), engine());
		assertFalse(controller.get().isFinishing());

		// Unlocking finishes the resume that was skipped.
		controller.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		// The main looper is idled so the unlock broadcast is delivered before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Index 3 is the first call after the three pause calls, the cleared suspend flag.
		assertEquals("NDKsetSuspendFlag 0", engine().get(3));
	}

	@Test
	public void pauseFinishesWithoutPauseLifecycleAndDestroyTearsDown() {
		// With pause lifecycle off, pausing finishes the activity as well as suspending the
		// engine.
		AppSystem.setIsPauseLifecycle(false);
		ShadowLog.clear();
		controller.pause();
		assertTrue(controller.get().isFinishing());

		controller.stop().destroy();
		// Pause sends the same three calls as before, then stop and destroy reach the engine, and
		// destroy also kills the app's own process.
		assertEquals(List.of("NDKsaveState", "NDKsetSuspendFlag 1", "NDKonPause", "NDKonStop", "NDKonDestroy"), engine());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void restartReachesEngine() {
		// The launch and stop calls are cleared so only restart's own calls remain: restart, then
		// start.
		controller.pause().stop();
		ShadowLog.clear();
		controller.restart();
		assertEquals(List.of("NDKonRestart", "NDKonStart"), engine());
	}

	@Test
	public void everyPointerReachesEngine() {
		MainActivity activity = controller.get();
		ShadowLog.clear();
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		ids[0].id = 0;
		ids[1].id = 3;
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		at[0].x = 10; at[0].y = 20;
		at[1].x = 30.5f; at[1].y = 40;

		// Pointer 0 at (10, 20) goes down, then pointer id 3 at index 1 goes down; the move
		// carries both, and every pointer in it is reported, not only the one that moved.
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		at[1].x = 35;
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// A pointer-up reports just the pointer at the action index, id 3 at its moved x of 35;
		// the last up reports pointer 0, and cancel reports each pointer left in its event, here
		// one.
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));

		// Each line is x, y and pointer id; the id comes from the pointer properties, not the
		// index, which is why the second pointer shows 3.
		assertEquals(List.of(
				"NDKtouchesBegan 10 20 0", "NDKtouchesBegan 30.5 40 3",
				"NDKtouchesMoved 10 20 0", "NDKtouchesMoved 35 40 3",
				"NDKtouchesEnded 35 40 3", "NDKtouchesEnded 10 20 0",
				"NDKtouchesCancelled 10 20 0"), engine());
	}

	@Test
	public void backFinishes() {
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void renderLoopReachesEngineAndStoresScreenSize() {
		// The renderer is called by hand with null GL arguments, as the test reads only the engine
		// log and AppSystem's screen size.
		GLRenderer renderer = new GLRenderer();
		ShadowLog.clear();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 640, 360);
		renderer.onDrawFrame(null);

		// Surface creation also resumes the engine, and the size given to onSurfaceChanged
		// replaces the screen size stored at launch.
		assertEquals(List.of("NDKonSurfaceCreated", "NDKonResume", "NDKonSurfaceChanged 640 360", "NDKonDrawFrame"), engine());
		assertEquals(640f, AppSystem.getScreenWidth(), 0f);
		assertEquals(360f, AppSystem.getScreenHeight(), 0f);
	}

	@Test
	public void downloaderIsRefusedAsUnlicensedAndReleasedOnDestroy() {
		// Launch connects the downloader, whose licence check always refuses, so the unlicensed
		// state was logged under the Kaeru tag before the test body ran.
		assertTrue(logs("Kaeru").contains("onDownloadStateChanged: " + IDownloaderClient.STATE_FAILED_UNLICENSED));
		APKExpantionFiles before = APKExpantionFiles.getInstance();

		controller.pause().stop().destroy();
		// Destroy releases the downloader client, so getInstance then builds a new instance.
		assertNotSame(before, APKExpantionFiles.getInstance());
	}

	@Test
	public void windowCallsFromEngine() {
		MainActivity activity = controller.get();
		// The main looper is idled before each check so any window change posted there has run.
		AppSystem.setKeepScreen(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		AppSystem.setKeepScreen(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// getContext gives the application context rather than the activity, and callFinish
		// finishes the activity.
		assertSame(activity.getApplicationContext(), AppSystem.getContext());
		AppSystem.callFinish();
		assertTrue(activity.isFinishing());
	}
}
