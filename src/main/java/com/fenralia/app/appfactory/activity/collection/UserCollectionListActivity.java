/*
 * Shows the user's saved-items list in a collection-list fragment, with an edit/cancel text button
 * in the title bar that switches the fragment between edit mode and normal mode. onCreate shows
 * that text button, installs the fragment and sets the title. moreClicked then flips the label and
 * calls setEditLayout on the same fragment.
 */
package com.fenralia.app.appfactory.activity.collection;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.collection.CollectionListFragment;
import com.fenralia.app.model.activity.BaseBackActivity;

public class UserCollectionListActivity extends BaseBackActivity
{
	protected CollectionListFragment fragment;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
		mMoreText.setVisibility(View.VISIBLE);
        mTitlebar_More.setVisibility(View.GONE);
        setMoreText("编辑");
        
		fragment = new CollectionListFragment();

		FragmentManager fragmentManager0 = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager0
				.beginTransaction();

		fragmentTransaction.replace(R.id.newsContentFragment, fragment);
		fragmentTransaction.show(fragment);

		// Commits synchronously, so the fragment is already attached when onCreate returns and
		// moreClicked can act on it.
		fragmentTransaction.commitNowAllowingStateLoss();

		
		setTitle("我的收藏");
	}
	@Override
	public int getLayoutResID()
	{
		return R.layout.aappfactory_collectionlistactivity;
	}
	@Override
	protected void moreClicked()
	{
		String cc = mMoreText.getText().toString();
		// The label text itself is the mode state: the edit label sends 0 and the cancel label
		// sends 1. Any other text does nothing.
		if (cc.equals("编辑"))
		{
			mMoreText.setText("取消");
			// 进入编辑状态
			fragment.setEditLayout(0);
		}
		else if (cc.equals("取消"))
		{
			mMoreText.setText("编辑");
			// 退出编辑状态
			fragment.setEditLayout(1);
		}
	}
	@Override
	protected String getContent_show_top_color()
	{
		 // Paints the title bar white as a side effect before returning the title text colour.
		 mTitileBar.setBackgroundColor(getResources().getColor(com.fenralia.app.newsmodule.R.color.white));
		return "#333333";
	}
	@Override
	public int getStatusBarColor()
	{
		return Color.WHITE;
	}
	@Override
	protected boolean whenOfflineFinishPage()
	{
		return true;
	}
}
