/*
 * Starts the X5 web engine setup after the base application's own onCreate has run.
 */
package com.application;

import com.client.X5client.X5Initializer;

import third.sdk.QiSuApplication;

public class GameApplication extends QiSuApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		new X5Initializer(this);
	}
}
