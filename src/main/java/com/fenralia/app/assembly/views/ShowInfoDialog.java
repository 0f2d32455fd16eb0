/*
 * Two-button dialog whose text views are public, so callers fill in titles, counts and hints and
 * attach click handlers themselves. The layout is set in the constructor, so those fields are
 * usable as soon as the dialog is constructed, before show().
 */
package com.fenralia.app.assembly.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenralia.app.reslib.R;

/**
 * 取消 ok 对话框
 */

public class ShowInfoDialog extends Dialog {
	public TextView mTxTishi;
	public TextView mTxHaveNum;
	public TextView text_btu_cance;
	public TextView text_btu_ok;
	public TextView tx_ts_left;
	public TextView tx_ts_right;
	public ShowInfoDialog(Context context) {
		super(context, R.style.MyProgressDialog);
		setContentView(R.layout.lib_showinfodialog);
		mTxTishi = (TextView) findViewById(R.id.title_name);
		mTxHaveNum = (TextView) findViewById(R.id.tx_jifen_num);
		text_btu_cance = (TextView) findViewById(R.id.text_btu_cance);
		text_btu_ok = (TextView) findViewById(R.id.text_btu_ok);
		tx_ts_left = (TextView) findViewById(R.id.tx_ts_left);
		tx_ts_right = (TextView) findViewById(R.id.tx_ts_right);

	}

}
