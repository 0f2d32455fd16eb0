/*
 * Base fragment that inflates a layout chosen by the subclass on a white background, creates a
 * cancelable progress dialog, and implements the loading and toast calls of the view contract. The
 * Android lifecycle drives it: onCreateView builds the root view and the dialog, then
 * onViewCreated runs initView followed by initOther, so widgets exist before any extra setup runs.
 */
package com.torvarex.answer.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvarex.answer.view.BaseView;

import io.reactivex.disposables.Disposable;

public abstract class AnswerBaseFragment extends Fragment implements BaseView {
	public ViewGroup mRootView = null;
	private ProgressDialog mProgressDialog;

	public void addDispose(Disposable disposable) {

	}

	public abstract int getLayoutResID();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root is not attached here; the fragment framework
		// attaches the returned view.
		mRootView = (ViewGroup) inflater.inflate(getLayoutResID(), null);
		mRootView.setBackgroundColor(Color.WHITE);
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setCancelable(true);
		return mRootView;
	}


	@Override
	public void showLoading() {
		// The dialog exists only after onCreateView; while it is visible, a new call keeps the
		// current message rather than replacing it.
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.setMessage("数据加载中");
			mProgressDialog.show();
		}
	}

	@Override
	public void showLoading(String text) {
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.setMessage(text);
			mProgressDialog.show();
		}
	}

	@Override
	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void hideLoading() {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		initOther();
	}

	public abstract void initView();

	/**
	 * 该方法在 initView() 方法之后执行
	 */
	protected void initOther() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
