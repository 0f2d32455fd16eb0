/*
 * Panel for writing a danmu and choosing its color, size and on-screen position. The constructor
 * finds the widgets and checks the radio buttons matching the color and size read from Setting. It
 * then highlights the full-screen position, attaches listeners and replays the stored position by
 * clicking its layout. From then on, each radio change or position click writes the new choice
 * straight back to Setting. The send button clears the input box when it holds text.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.control;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.barrage.tool.Setting;
import com.norretra.vrplay.ui.Tools;
import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.DanmuInterface;

public class DanmuViewSetting implements View.OnClickListener, DanmuInterface {

	/**
	 * 常量设置
	 */
	private int color = 0;
	private int size = 0;
	private int postion = 0;

	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 当前控制视图
	 */
	private View view;
	/**
	 * EditText
	 */
	private EditText editText;

	private TextView tv_cancel, tv_send;
	private String editstr;

	/**
	 * 颜色Group
	 */
	private RadioGroup groupColor;
	/**
	 * 大小Group
	 */
	private RadioGroup groupSize;
	
	private GroupColorkListener groupColorkListener;
	private GroupSizekListener groupSizekListener;
	/**
	 * 位置监听器
	 */
	private PostionkListener groupPostionkListener;
	/**
	 * 弹幕位置布局
	 */
	private RelativeLayout layout_full, layout_buttom, layout_top, layout_center;

	/**
	 * 记录当前的弹幕条件
	 */
	private RelativeLayout layout_old;

	/**
	 * 弹幕颜色
	 */
	private RadioButton btn_blue, btn_green, btn_light_blue, btn_red,
			btn_yellow, btn_white;

	/**
	 * 弹幕大小
	 */
	private RadioButton btn_S, btn_M, btn_L;

	/**
	 * 播放器对象
	 */
	private VideoPlayer player;

	public DanmuViewSetting(Context context, View view, VideoPlayer player) {
		this.context = context;
		this.view = view;
		this.player = player;

		// Order matters. initView checks radio buttons before any listener is attached, so
		// restoring saved values does not write them back to Setting. initdata sets layout_old,
		// which PostionkListener dereferences. setListener must precede setLOC so that
		// performClick reaches the listener.
		initView();
		initdata();
		setListener();
		setLOC();
	}

	public void show() {
		view.setVisibility(View.VISIBLE);
	}

	public void hide() {
		view.setVisibility(View.GONE);
	}

	/**
	 * 初始化资源控件
	 */
	@Override
	public void initView() {

		editText = (EditText) view.findViewById(R.id.danmu_edit);
		tv_cancel = (TextView) view.findViewById(R.id.tv_danmu_cancel);
		tv_send = (TextView) view.findViewById(R.id.tv_send);
		groupColor = (RadioGroup) view.findViewById(R.id.danmu_group_color);
		groupSize = (RadioGroup) view.findViewById(R.id.danmu_group_size);

		layout_full = (RelativeLayout) view.findViewById(R.id.danmu_postion_full);
		layout_buttom = (RelativeLayout) view.findViewById(R.id.danmu_postion_buttom);
		layout_top = (RelativeLayout) view.findViewById(R.id.danmu_postion_top);
		layout_center = (RelativeLayout) view.findViewById(R.id.danmu_postion_center);

		btn_blue = (RadioButton) view.findViewById(R.id.danmu_color_blue);
		btn_white = (RadioButton) view.findViewById(R.id.danmu_color_white);
		btn_red = (RadioButton) view.findViewById(R.id.danmu_color_red);
		btn_green = (RadioButton) view.findViewById(R.id.danmu_color_green);
		btn_light_blue = (RadioButton) view.findViewById(R.id.danmu_color_light_blue);
		btn_yellow = (RadioButton) view.findViewById(R.id.danmu_color_yellow);

		btn_L = (RadioButton) view.findViewById(R.id.danmu_size_L);
		btn_M = (RadioButton) view.findViewById(R.id.danmu_size_m);
		btn_S = (RadioButton) view.findViewById(R.id.danmu_size_s);

		Tools.getheightPixels(context);
		Setting.setLOC(context);

		// The stored color is shifted by 16777216 before matching: 16711680 becomes -65536 and
		// checks red, and 16777215 becomes -1 and checks white. The inputs giving each case equal
		// the values GroupColorkListener passes to Setting.settingColor. A value matching no case
		// leaves every color button unchecked.
		int tempcolor = Setting.getColor(context);
		tempcolor = tempcolor - 16777216;
		switch (tempcolor) {
		case -1:
			btn_white.setChecked(true);
			break;
		case -65536:
			btn_red.setChecked(true);
			break;
		case -16776961:
			btn_blue.setChecked(true);
			break;
		case -16711936:
			btn_green.setChecked(true);
			break;
		case -16711681:
			btn_light_blue.setChecked(true);
			break;
		case -256:
			btn_yellow.setChecked(true);
			break;
		}

		int tempsize = Setting.getSize(context);

		// Sizes 1, 16 and 3 match the values GroupSizekListener saves for S, M and L; any other
		// stored value falls back to M.
		switch (tempsize) {
		case 1:
			btn_S.setChecked(true);
			break;
		case 3:
			btn_L.setChecked(true);
			break;
		case 16:
			btn_M.setChecked(true);
			break;
		default:
			btn_M.setChecked(true);
			break;
		}

	}

	private void initdata() {
		// The full layout starts highlighted and recorded as layout_old, so PostionkListener
		// always has a previous layout to dim.
		layout_full.setBackgroundResource(R.drawable.danmu_size_pre);
		layout_old = layout_full;
	}

	@Override
	public void setListener() {
		tv_cancel.setOnClickListener(this);
		tv_send.setOnClickListener(this);
		groupColorkListener = new GroupColorkListener();
		groupColor.setOnCheckedChangeListener(groupColorkListener);
		groupPostionkListener= new PostionkListener();
		groupSizekListener = new GroupSizekListener();
		groupSize.setOnCheckedChangeListener(groupSizekListener);
		// 位置
		layout_buttom.setOnClickListener(groupPostionkListener);
		layout_center.setOnClickListener(groupPostionkListener);
		layout_full.setOnClickListener(groupPostionkListener);
		layout_top.setOnClickListener(groupPostionkListener);
	}

	private void setLOC() {
		// Indexes 0 to 3 map to full, top, center and bottom, the same numbers PostionkListener
		// saves, and anything else is treated as full. Clicking runs the listener, which writes
		// the index back to Setting, e.g. 2 highlights center and saves 2 again.
		int index = Setting.getLOC();
		switch (index) {
		case 0:
			layout_full.performClick();
			break;
		case 1:
			layout_top.performClick();
			break;
		case 2:
			layout_center.performClick();
			break;
		case 3:
			layout_buttom.performClick();
			break;
		default:
			layout_full.performClick();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Text is read into editstr only when send is tapped, so sendDanmu sees what the box held
		// at that moment.
		if (v.equals(tv_send)) {
			editstr = getEditText();
			sendDanmu();
		} else if (v.equals(tv_cancel)) {
			Cancel();
		}
	}

	@Override
	public void sendDanmu() {
		// Null or empty text does nothing, so the box is cleared only after a non-empty entry.
		if (editstr != null && !editstr.equals("")) {
			send();
		}
	}

	@Override
	public void Cancel() {

	}

	@Override
	public String getEditText() {
		return editText.getText().toString();
	}

	/**
	 * 弹幕颜色监听
	 */
	private class GroupColorkListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The checked id is compared with each button's id; an id matching none keeps the
			// previous color, which is still written to Setting.
			if (checkedId == btn_blue.getId()) {
				color = 255;
			} else if (checkedId == btn_green.getId()) {
				color = 65280;
			} else if (checkedId == btn_light_blue.getId()) {
				color = 65535;
			} else if (checkedId == btn_white.getId()) {
				color = 16777215;
			} else if (checkedId == btn_red.getId()) {
				color = 16711680;
			} else if (checkedId == btn_yellow.getId()) {
				color = 16776960;
			}

			Setting.settingColor(context, color);
		}
	}

	/**
	 * 弹幕大小监听
	 */
	private class GroupSizekListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// M saves 16 while S and L save 1 and 3, matching the cases initView checks when
			// restoring.
			if (checkedId == btn_S.getId()) {
				size = 1;
			} else if (checkedId == btn_M.getId()) {
				size = 16;
			} else if (checkedId == btn_L.getId()) {
				size = 3;
			}
			Setting.settingSize(context, size);
		}
	}

	/**
	 * 弹幕位置监听
	 */
	private class PostionkListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.equals(layout_buttom)) {
				// Each branch swaps highlights only when a different layout is clicked; clicking
				// the current one changes nothing but still saves postion below.
				if (!layout_old.equals(layout_buttom)) {
					layout_buttom.setBackgroundResource(R.drawable.danmu_size_pre);
					layout_old.setBackgroundResource(R.drawable.danmu_size_nor);
					layout_old = layout_buttom;
					postion = 3;
				}

			} else if (v.equals(layout_center)) {
				if (!layout_old.equals(layout_center)) {
					layout_center.setBackgroundResource(R.drawable.danmu_size_pre);
					layout_old.setBackgroundResource(R.drawable.danmu_size_nor);
					layout_old = layout_center;
					postion = 2;
				}
			} else if (v.equals(layout_full)) {
				if (!layout_old.equals(layout_full)) {
					layout_full.setBackgroundResource(R.drawable.danmu_size_pre);
					layout_old.setBackgroundResource(R.drawable.danmu_size_nor);
					layout_old = layout_full;
					postion = 0;
				}
			} else if (v.equals(layout_top)) {
				if (!layout_old.equals(layout_top)) {
					layout_top.setBackgroundResource(R.drawable.danmu_size_pre);
					layout_old.setBackgroundResource(R.drawable.danmu_size_nor);
					layout_old = layout_top;
					postion = 1;
				}
			}
			
			// Runs for every click, including the initial performClick from setLOC, so the stored
			// location is rewritten each time.
			Setting.setBarLocConfig(context, postion);
		}
	}

	/**
	 * 清空输入框并关闭
	 */
	public void send() {
		 // Reached only after the text was captured in editstr, so clearing the box here does not
		 // lose the entry being sent.
		 editText.setText("");

		Cancel();
	}
}
