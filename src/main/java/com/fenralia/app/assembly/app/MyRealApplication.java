/*
 * Application subclass whose attachBaseContext only passes the context to the superclass.
 */
package com.fenralia.app.assembly.app;

import android.app.Application;
import android.content.Context;

public class MyRealApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
}
