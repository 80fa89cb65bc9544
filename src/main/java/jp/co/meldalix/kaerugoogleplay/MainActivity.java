/*
 * Hosts the game: an OpenGL ES 2.0 GLSurfaceView drives GLRenderer, while every Activity lifecycle
 * step and every touch is forwarded to native code in the KaeruMain library. onCreate registers
 * the Activity in AppSystem so other classes reach its Handler and GL view statically, then builds
 * the view through startGame. Rendering is suspended in onPause and resumed in onResume only when
 * the screen is not locked; otherwise the USER_PRESENT receiver resumes it after unlock. The
 * expansion-file downloader is connected in onStart, disconnected in onStop and released in
 * onDestroy, which then kills the process.
 */
package jp.co.meldalix.kaerugoogleplay;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

//*****************************************************************************
//
/**
 * @brief MainActivity
 */
//
//*****************************************************************************
public class MainActivity extends Activity {
	static {
		// Loaded once when the class is initialised, before any of the native methods below can be
		// called.
		System.loadLibrary("KaeruMain");
	}

	/**
	 * Receives USER_PRESENT, which is sent after the user unlocks the device, and finishes the
	 * resume that onResume skipped while the keyguard was showing.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			MainActivity.this.glView.onResume();
			MainActivity.this.NDKsetSuspendFlag(0);
			Log.v("Kaeru", "MyBroadcastReceiver#onReceive()");

		}
	}

	/**
	 * Registered in onResume and unregistered in onPause, so it listens only while the Activity is
	 * in the foreground.
	 */
	private MyBroadcastReceiver mReceiver = new MyBroadcastReceiver();

	/**
	 * Created in onCreate on the main thread, so any work posted to it through getHandler runs on
	 * the UI thread.
	 */
	private Handler handler;
	/**
	 * Set by startGame; getGLSurfaceView exposes it so that other classes can queue work on its GL
	 * thread.
	 */
	private GLSurfaceView glView;

	private GLRenderer glRenderer;

	public native void NDKonCreate();
	public native void NDKonStart();
	public native void NDKonPause();
	public native void NDKonStop();
	public native void NDKonRestart();
	public native void NDKonDestroy();
	public native void NDKsetAssetManager(AssetManager am);
	public native void NDKtouchesBegan(float x, float y, int id);
	public native void NDKtouchesEnded(float x, float y, int id);
	public native void NDKtouchesCancelled(float x, float y, int id);
	public native void NDKtouchesMoved(float x, float y, int id);

	public native void NDKsaveState();

	/**
	 * 1 tells the native side the app is suspended, which onPause sets; 0 tells it the app is
	 * running again, set by onResume or by the receiver.
	 */
	public native void NDKsetSuspendFlag(int flag);

	@Override
	public void onBackPressed() {
		try {
			Log.v("Kaeru", "onBackPressed()");

			Log.v("Kaeru", "finish 1");
			finish();
		} catch (Exception e) {
		}
		return;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Log.v("Kaeru", "onCreate()");

		super.onCreate(savedInstanceState);

		//AppSystemに保存、以降staticでそれを使う
		AppSystem.setActivity(this);

		handler = new Handler();
		//Title OFF.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Status bar OFF.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Native initialisation runs before native code receives the AssetManager. The no-title
		// request above must come before setContentView, which startGame calls.
		NDKonCreate();

		// assetを設定
		NDKsetAssetManager(getResources().getAssets());

		// 1. 画面を整える
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		// getWidth and getHeight give the current display size in pixels, which follows the
		// orientation at this moment.
		AppSystem.setScreenSize(disp.getWidth(), disp.getHeight());

		// 2.ゲームを開始する
		startGame();
	}

	//*************************************************************************
	//
	/**
	 * @brief ゲームを開始
	 */
	//
	//*************************************************************************
	public void startGame() {
		// setEGLContextClientVersion has to be called before setRenderer, which starts the GL
		// thread; setContentView then makes the view the whole window content.
		Log.v("Kaeru", "startGame()");

		//Rendererを設定
		glRenderer = new GLRenderer();
	  //GLSurfaceViewインスタンスを作成
		glView = new GLSurfaceView(this);
		//OpenGL ES 2.0を設定
		glView.setEGLContextClientVersion(2);
		//Rendererを設定
		glView.setRenderer(glRenderer);
		//ウィンドウに関連づける
		setContentView(glView);
	}

	//*************************************************************************
	//
	/**
	 * @brief Handler取得
	 */
	//
	//*************************************************************************
	public static Handler getHandler() {
		// Reads the field from the Activity stored in AppSystem, so the result is only meaningful
		// after onCreate has run.
		return AppSystem.getActivity().handler;
	}

	//*************************************************************************
	//
	/**
	 * @brief GLSUrfaceView取得
	 */
	//
	//*************************************************************************
	public static GLSurfaceView getGLSurfaceView() {
		return AppSystem.getActivity().glView;
	}

	//*************************************************************************
	//
	/**
	 * @brief Option Menu生成
	 */
	//
	//*************************************************************************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	//*************************************************************************
	//
	/**
	 * @brief Option Menu処理分け
	 */
	//
	//*************************************************************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	//*************************************************************************
	//
	/**
	 * @brief LifeCycle:onStart
	 */
	//
	//*************************************************************************
	@Override
	public void onStart() {
		Log.v("Kaeru", "onStart()");

		super.onStart();

		NDKonStart();

		//拡張ファイル ダウンロードマネージャの初期化
		APKExpantionFiles downloader = APKExpantionFiles.getInstance();
		// Paired with disconnect in onStop, so the downloader stays connected only while the
		// Activity is visible.
		downloader.connect();
	}

	//*************************************************************************
	//
	/**
	 * @brief LifeCycle:onResume
	 */
	//
	//*************************************************************************

	@Override
	public void onResume() {
		Log.v("Kaeru", "onResume()");

		super.onResume();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(mReceiver, intentFilter);

		//ロックされてるかどうか確認。
		KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

		// While the keyguard is showing, the GL view stays paused and the suspend flag stays 1;
		// MyBroadcastReceiver performs this resume once the user unlocks.
		if(!myKM.inKeyguardRestrictedInputMode()) {
			// ロックされていないときの処理
			glView.onResume();
			NDKsetSuspendFlag(0);
		}
	}

	//*************************************************************************
	//
	/**
	 * @brief LifeCycle:onRestart
	 */
	//
	//*************************************************************************
	@Override
	public void onRestart() {
		Log.v("Kaeru", "onRestart()");

		super.onRestart();

		NDKonRestart();

	}

	//*************************************************************************
	//
	/**
	 * @brief LifeCycle:onDestroy
	 */
	//
	//*************************************************************************
	@Override
	public void onDestroy() {
		Log.v("Kaeru", "onDestroy()");

		super.onDestroy();

		NDKonDestroy();

		// release follows native teardown. killProcess then ends the whole process, so nothing
		// runs after it and every thread goes with it.
		APKExpantionFiles downloader = APKExpantionFiles.getInstance();
		//downloaderをリリース
		downloader.release();

		// ＲＡＭ全開放 ここでアプリを強制終了
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	//*************************************************************************
	//
	/**
	 * @brief LifeCycle:onPause
	 */
	//
	//*************************************************************************
	@Override
	public void onPause() {
		Log.v("Kaeru", "onPause()");

		// State is saved first, while native code is still marked as running and before rendering
		// is paused.
		NDKsaveState();

		super.onPause();

		unregisterReceiver(mReceiver);

		//サスペンドフラグ
		NDKsetSuspendFlag(1);

		// Pauses the GL thread; it restarts only through onResume or the receiver.
		glView.onPause();

		NDKonPause();

		/*
		 * finish?
		 */
		if (!AppSystem.getIsPauseLifecycle()) {
			Log.v("Kaeru", "finish 2");

			// 終了
			finish();
		}
	}

	//*************************************************************************
	//
	/**
	 * @brief LifeCycle:onStop
	 */
	//
	//*************************************************************************
	@Override
	public void onStop() {
		Log.v("Kaeru", "onStop()");

		super.onStop();

		NDKonStop();

		// 拡張ファイル ダウンロードマネージャの停止
		APKExpantionFiles downloader = APKExpantionFiles.getInstance();

		downloader.disconnect();

	}


	//*************************************************************************
	//
	/**
	 * @brief Touchイベント
	 */
	//
	//*************************************************************************
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		//タッチの種類を取得
		int action = event.getActionMasked();
		//タッチポインタの数
		int tCount = event.getPointerCount();
		//イベントを分けてそれぞれの処理を行う

		switch (action) {
		// Only the pointer that went down is reported; the ones already held are not begun again.
		case MotionEvent.ACTION_DOWN:	//いわゆる最初のタッチ
		case MotionEvent.ACTION_POINTER_DOWN: //押されている状態で別の場所を押した場合
		{
			//押されたポインタの座標を渡す
			int t = event.getActionIndex();
			NDKtouchesBegan(event.getX(t), event.getY(t), event.getPointerId(t));
			break;
		}

		// Likewise, only the pointer that was lifted is ended; the one still down stays.
		case MotionEvent.ACTION_UP:			//いわゆる最後のアップ
		case MotionEvent.ACTION_POINTER_UP:	//押されている状態でタッチが離れた場合
		{
			//離れたポインタの座標を渡す
			int t = event.getActionIndex();
			NDKtouchesEnded(event.getX(t), event.getY(t), event.getPointerId(t));
			break;
		}

		// Each pointer is sent at its latest position; older samples batched into the same event
		// are not sent.
		case MotionEvent.ACTION_MOVE: //タッチしたまま動いている場合

			//全てのポインタの座標を更新する
			for (int t = 0; t < tCount; t++) {

				NDKtouchesMoved(event.getX(t), event.getY(t), event.getPointerId(t));
			}
			break;

		case MotionEvent.ACTION_CANCEL: //タッチキャンセルイベント
			//全てのポインタの座標を更新する
			for (int t = 0; t < tCount; t++) {

				NDKtouchesCancelled(event.getX(t), event.getY(t), event.getPointerId(t));
			}
			break;
		}
		// The superclass result is returned no matter what was forwarded to native code.
		return super.onTouchEvent(event);
	}
}
