/*
 * Loads the native library "megjb" once when the application process starts.
 */
package com.xm.mcat.anzhi;

import android.app.Application;

public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
		// 加载自己的so库
		System.loadLibrary("megjb");
		
	}
}
