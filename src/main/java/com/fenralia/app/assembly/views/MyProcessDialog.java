/*
 * Shows a modal wait dialog in the MyProgressDialog style, and setMsg changes its text, doing
 * nothing if the layout has no txt_wait view.
 */
package com.fenralia.app.assembly.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenralia.app.reslib.R;

public class MyProcessDialog extends Dialog{
	private TextView txt_info;
	public MyProcessDialog(Context context) {
		super(context, R.style.MyProgressDialog);
		setContentView(R.layout.progress_dialog);
		txt_info=(TextView)findViewById(R.id.txt_wait);
	}
	public void setMsg(String msg){
		if(txt_info!=null)
		txt_info.setText(msg);
	}
}
