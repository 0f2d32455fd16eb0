/*
 * Lists the font-size options known to ImgTxtNewsFontControl and lets the user pick one. onCreate
 * builds the list from the keys of the control's fontSizeLable map. The adapter marks the
 * currently stored choice with red text and a checked image. A tap passes the chosen TYPE to
 * setWebViewFont, posts it on the default EventBus for any subscribers, and closes the activity.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl.TYPE;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FontSizeSettingActivity extends BaseBackActivity4NoDetail implements AdapterView.OnItemClickListener {
	protected ListView fontSizeList;
	protected ImgTxtNewsFontControl imgTxtNewsFontControl;
	protected List<TYPE> fontSizeListArray;
	protected FontSizeListAdapter fontSizeListAdapter;


	public FontSizeSettingActivity() {
		super();
	}

	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_fontsizesetting;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setLightMode(this);
		mTitileBar.setBackgroundColor(Color.WHITE);
		setTitle(R.string.fontsize);
		setContentData();
	}

	protected void setContentData() {
		fontSizeList = (ListView) Utility.findViewById(mRootView, R.id.fontSizeList);
		fontSizeList.setOnItemClickListener(this);
		imgTxtNewsFontControl = new ImgTxtNewsFontControl(this);
		// The list order follows the key-set iteration order of fontSizeLable. The same list backs
		// the adapter rows and onItemClick, so a position maps to the same TYPE in both.
		TYPE[] fontTypes = new TYPE[imgTxtNewsFontControl.fontSizeLable.keySet().size()];
		fontSizeListArray = Arrays.asList(imgTxtNewsFontControl.fontSizeLable.keySet().toArray(fontTypes));
		fontSizeListAdapter = new FontSizeListAdapter(this);
		fontSizeListAdapter.setListContentData(fontSizeListArray);
		fontSizeList.setAdapter(fontSizeListAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes fontSizeListArray directly, which relies on the adapter showing that
		// list unchanged.
		TYPE result = fontSizeListArray.get(position);
		imgTxtNewsFontControl.setWebViewFont(null, result);
		// The TYPE value itself is the event, so subscribers must listen for TYPE.
		EventBus.getDefault().post(result);
		finish();
	}

	/**
	 * As an inner class, the adapter reads the activity's fontSizeListArray and
	 * imgTxtNewsFontControl directly when it builds rows.
	 */
	public class FontSizeListAdapter extends BaseAdaptor<TYPE> implements InterfaceLayout {

		public FontSizeListAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String model = imgTxtNewsFontControl.getWebViewFontLabel(fontSizeListArray.get(position), mContext);
			View view = convertView;
			// Android may pass a recycled row as convertView. Both branches below reset the colour
			// and the image, so a reused row never keeps an earlier selection.
			if (view == null)
				view = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
			TextView titleImg = Utility.findViewById(view, R.id.fontSizeTitle);
			ImageButtonX chooseImg = Utility.findViewById(view, R.id.fontSizeChooses);
			// The stored font is queried for every row, and only the row whose TYPE is identical
			// to it is drawn as chosen.
			if (imgTxtNewsFontControl.getWebViewFont(mContext, false) == fontSizeListArray.get(position)) {
				// 0xffea413c is opaque red for the chosen label and 0xff333333 is dark grey for
				// the others.
				titleImg.setTextColor(0xffea413c);
				// The normal and pressed images are both set to the same drawable, and
				// updateEffDrawable is called after the fields are assigned so the new image is
				// applied.
				chooseImg.normalImg = chooseImg.pressImg = getResources().getDrawable(R.drawable.fontsize_itemchoose);
				chooseImg.updateEffDrawable();
			} else {
				titleImg.setTextColor(0xff333333);
				chooseImg.normalImg = chooseImg.pressImg = getResources().getDrawable(R.drawable.fontsize_itemunchoose);
				chooseImg.updateEffDrawable();
			}

			titleImg.setText(model);
			return view;
		}

		@Override
		public int getLayoutResID() {
			return R.layout.aappfactory_fontsize_item;
		}
	}

	@Override
	protected String getContent_show_top_color() {
		return "#333333";
	}

	@Override
	public int getStatusBarColor() {
		return Color.WHITE;
	}
}
