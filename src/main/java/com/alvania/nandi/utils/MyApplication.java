/*
 * Application entry point. attachBaseContext installs multidex before other app classes are
 * loaded, then onCreate starts a background HandlerThread and posts a Notification_RECEIVED
 * message to a BackgroundHandler on its looper. The thread, looper and handler are static, so they
 * are created once per process and outlive any single call. The ResponseListener callbacks and the
 * lifecycle overrides add nothing beyond the superclass.
 */
package com.alvania.nandi.utils;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.android.volley.VolleyError;
import com.alvania.nandi.background.BackgroundHandler;
import com.alvania.nandi.background.ResponseListener;

public final class MyApplication extends MultiDexApplication implements ResponseListener {

	public static Context context;
	public static int GENERAL_TRACKER = 0;
	public static boolean isOpened = false;

	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	private static BackgroundHandler mBKHanlder;
	private static Looper mLooper;
	private static HandlerThread mBKHanlerThread;
	public enum TrackerName {
		APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER,
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Miscellaneous
		initBackgroundHandler();
	}

	/**
	 * Public and static, so other code may call it again; later calls skip the thread setup and
	 * only post one more Notification_RECEIVED message.
	 */
	public static void initBackgroundHandler() {

		if (mBKHanlerThread == null) {
			mBKHanlerThread = new HandlerThread("BackgroundHandlerThread");
			mBKHanlerThread.start();
			mLooper = mBKHanlerThread.getLooper();
			mBKHanlder = new BackgroundHandler(context, mLooper);
		}
		// obtainMessage draws from the shared message pool and sets this handler as the message's
		// target.
		Message msgQuotesResponse = mBKHanlder.obtainMessage();
		msgQuotesResponse.what = AppConstants.Notification_RECEIVED;
		mBKHanlder.sendMessage(msgQuotesResponse);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(base);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

	}


	@Override
	public void unregisterOnProvideAssistDataListener(
			Application.OnProvideAssistDataListener listener) {
		super.unregisterOnProvideAssistDataListener(listener);
	}

	public void onBecameBackground()
	{
	}

	@Override
	public void onRestResponse(int responseCode, Object responseObject,
			String tag) {

	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}


}
