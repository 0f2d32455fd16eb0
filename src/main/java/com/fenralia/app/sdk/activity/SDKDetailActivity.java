/*
 * Back-navigable screen titled from the "title" intent extra; on finish it removes the held
 * fragment, if there is one, through the fragment manager.
 */
package com.fenralia.app.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.activity.BaseBackActivity;

public class SDKDetailActivity  extends BaseBackActivity {

	Fragment fragment=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title=getIntent().getStringExtra("title");
		// A missing or empty extra becomes "", so setTitle never receives null.
		if (TextUtils.isEmpty(title))title="";
		setTitle(title);
		setFragment();
	}

	@Override
	public int getLayoutResID() {
		return com.fenralia.app.newsmodule.R.layout.appsdkdetailactivity;
	}

	void setFragment(){

	}

	@Override
	public void finish() {
		super.finish();
		if (fragment!=null){
			FragmentManager manager= getSupportFragmentManager();
			FragmentTransaction transaction= manager.beginTransaction();
			transaction.remove(fragment);
			// Runs the removal synchronously and does not throw if the activity state has already
			// been saved.
			transaction.commitNowAllowingStateLoss();
		}
	}
}
