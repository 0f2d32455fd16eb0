/*
 * Base for activities that hold a SlidingMenu created in onCreate, with left and right menu
 * fragment slots for subclasses to fill. While a menu is open, the back key returns to the content
 * and is consumed; otherwise the default key handling applies.
 */
package com.fenralia.app.appfactory.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.fenralia.app.appfactory.fragment.BaseMenuFragment;
import com.fenralia.app.model.activity.FragmentActivity4ChangeTheme;

public abstract class SlidingFragmentActivity4ChangeTheme extends FragmentActivity4ChangeTheme
{
	protected SlidingMenu mSliding;
	protected BaseMenuFragment leftMenu;
	protected BaseMenuFragment rightMenu;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		mSliding = new SlidingMenu(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// mSliding is created in onCreate, so this relies on onCreate having run before any key
		// event arrives.
		if(keyCode == KeyEvent.KEYCODE_BACK&& mSliding.isMenuShowing())
		{
			mSliding.showContent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
