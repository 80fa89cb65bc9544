/*
 * Holds static state for the whole process: the current MainActivity, the surface size in pixels
 * and a pause-lifecycle flag. setActivity must run before getContext, getResources, setKeepScreen
 * or callFinish, because each of them dereferences the stored activity. setKeepScreen posts its
 * window change through MainActivity's handler, so the change happens later on that handler's
 * thread, not during the call.
 */
package jp.co.meldalix.kaerugoogleplay;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.WindowManager;

public class AppSystem {

	static private MainActivity activity = null;

	static public void setActivity(MainActivity act) {
		activity = act;
	}

	public static MainActivity getActivity() {
		return activity;
	}

	public static Context getContext() {
		return activity.getApplicationContext();
	}

	public static Resources getResources() {
		return activity.getResources();
	}

	/**
	 * Written by GLRenderer.onSurfaceChanged. Both stay 0 until then, so pixel-to-clip divisions
	 * that read them before that call give infinity or NaN.
	 */
	private static float screenWidth;
	private static float screenHeight;

	public static void setScreenSize(float width, float height) {
		screenWidth = width;
		screenHeight = height;
	}

	public static float getScreenWidth() {
		return screenWidth;
	}

	public static float getScreenHeight() {
		return screenHeight;
	}
	

	public static int setKeepScreen(final boolean flag) {

		MainActivity.getHandler().post(new Runnable() {
			
			final public void run() {
				
				if(flag == true) {
					getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
				else {
					getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});

		// Always returns 0, even though the flag change itself is only queued.
		return 0;
	}


	private static boolean isPauseLifecycle = true;

	public static int setIsPauseLifecycle(boolean flag) {

		isPauseLifecycle = flag;
		return 0;
	}
	public static boolean getIsPauseLifecycle() {

		if(isPauseLifecycle) {
			Log.v("Kaeru", "isPauseLifecycle() true");
		}
		else {
			Log.v("Kaeru", "isPauseLifecycle() false");
		}
		return isPauseLifecycle;
	}

	public static void callFinish() {

		Log.v("Kaeru", "callFinish");


		activity.finish();
	}
}
