/*
 * Passes the "data" Parcelable from the launching intent to a comment-list fragment, adding a
 * "tag" flag set to true. It then installs that fragment in the comment container synchronously
 * and sets the title.
 */
package com.fenralia.app.appfactory.activity.collection;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.collection.UserCommentListFragment;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;

public class UserCommentListActivity extends  BaseBackActivity4NoDetail
{
	private UserCommentListFragment userCommentListActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		userCommentListActivity = new UserCommentListFragment();

		Bundle bundle = new Bundle();
		// If the intent has no "data" extra this is null, and null is what the fragment receives
		// under that key.
		Parcelable data = getIntent().getParcelableExtra("data");

		bundle.putParcelable("data", data);
		bundle.putBoolean("tag", true);

		userCommentListActivity.setArguments(bundle);

		FragmentManager fragmentManager0 = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager0
				.beginTransaction();
		fragmentTransaction.replace(R.id.commentContent,
				userCommentListActivity);
		fragmentTransaction.show(userCommentListActivity);
		// The synchronous commit means the fragment is in place before setTitle runs and before
		// onCreate returns.
		fragmentTransaction.commitNowAllowingStateLoss();

		setTitle(R.string.comment);
		
	}
	@Override
	public int getLayoutResID()
	{
		return R.layout.aappfactory_activity_comment;
	}
}
