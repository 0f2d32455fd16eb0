/*
 * Loads one DoSomeThing implementation by reflection when this class is first initialized and
 * exposes it through a static field, which callers use for application lifecycle and font calls.
 */
package com.fenralia.app.assembly.app;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Typeface;

public final class AppDoSomething {
	public static DoSomeThing doSomething;

	static {
		try {
			// Any failure to load or create the class is only printed, so doSomething stays null
			// and callers must check for that.
			Class<?> cls = AppDoSomething.class.getClassLoader().loadClass("com.fenralia.app.appfactory.dexapplication.AppDoSomethingImpl");
			doSomething = (DoSomeThing) cls.asSubclass(DoSomeThing.class).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private AppDoSomething() {
	}

	public interface DoSomeThing {
		void initMust(Application application);//初始化必须该放入application中的操作

		void initNormal();//初始化一般性的操，可以不在 application中作的

		Application getApp();//获取application对象

		void onConfigurationChanged(Configuration newConfig);//对应Application类的onConfigurationChanged

		void onTerminate();//对应Application类的onTerminate（不存在于真实的生产环境）

		Typeface getFontFace();//获取typeFace对象
	}
}
