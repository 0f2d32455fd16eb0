/*
 * Renders the left-hand menu of a two-column layout from a list of ModuleItem entries, one row per
 * item, with one row highlighted according to selectedIndex. getView fills each recycled row with
 * the item name, the selected or unselected text color taken from the item's navigate data, and a
 * tinted background on the selected row. When the server config asks for icon style 2 it also
 * shows an icon, and setDefaultState chooses between pressed and normal images, preferring URLs
 * over resource IDs and turning local file paths into drawable IDs before calling itself once
 * more.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.ModuleItem;
import com.fenralia.app.model.adaptor.BaseModuleItemAdaptor;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Nav2ParserKt;

import java.util.List;

/**
 * @description 双栏样式的列表adaptor
 */
public class DoubleLeftMenuAdaptor extends BaseModuleItemAdaptor {
	
	/**
	 * Index of the highlighted row; it starts at 0, so the first row is drawn as selected until a
	 * caller sets another value.
	 */
	protected int selectedIndex;

	public DoubleLeftMenuAdaptor(List<ModuleItem> list, Context context) {
		super(list, context);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Only stores the index; rows show the new highlight when getView next runs for them.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.doublemenu_leftmenu_itemadaptor, null);
		}
		
		TextView titleTv = convertView.findViewById(R.id.mItemLable);
		NetImageViewX mItemIcon = convertView.findViewById(R.id.mItemIcon);
		// Style 2 is the only value that shows the icon; the icon is reset to the default drawable
		// first, so a recycled row does not keep the previous item's picture while the new one
		// loads.
		if(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).first_navigate_style == 2){
			mItemIcon.setVisibility(View.VISIBLE);
			mItemIcon.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
			mItemIcon.defaultBackGroundColor = 0;
			mItemIcon.setDefaultRes();
			setDefaultState(getItem(position), mItemIcon, (selectedIndex==position) );
		}else {
			mItemIcon.setVisibility(View.GONE);
		}
		titleTv.setText(getItem(position).name);

		if(selectedIndex == position){
			// 0x1a000000 is black at alpha 0x1a, a light grey tint; unselected rows get fully
			// transparent 0x00000000, so a recycled row loses any old highlight.
			convertView.setBackgroundColor(0x1a000000);
			try {
				// If the navigate color cannot be parsed, the exception is swallowed and the text
				// keeps whatever color the view already had.
				titleTv.setTextColor(Nav2ParserKt.parseSelectedTxtColor(getItem(position).navigate, mContext));
			} catch (Exception e) {
				e.getMessage();
			}
		}else{
			convertView.setBackgroundColor(0x00000000);
			try {
				titleTv.setTextColor(Nav2ParserKt.parseUnSelectedTxtColor(getItem(position).navigate, mContext));
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return convertView;
	}

	/**
	 * 设置默认状态
	 * @param item  菜单项
	 * @param netImageViewX  图标
	 * @param isSelectedState  是否选中
	 */
	private void setDefaultState(ModuleItem item, NetImageViewX netImageViewX, boolean isSelectedState) {
		// A positive normal resource ID means the item is already resolved: the selected state
		// uses the pressed URL or, when that is empty, imgPressResId, and the unselected state
		// does the same with the normal URL and imgNormalResId. Items with neither a positive ID
		// nor a local path leave the icon on the default drawable set in getView.
		if (item.imgNormalResId > 0) {
			if (isSelectedState) {
				netImageViewX.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
				netImageViewX.setDefaultRes();
				netImageViewX.setScaleType(ImageView.ScaleType.FIT_XY);
				if (!TextUtils.isEmpty(item.getImgPressUrl())) {
					netImageViewX.load(item.getImgPressUrl());
				} else {
					netImageViewX.setImageResource(item.imgPressResId);
				}
			} else {
				netImageViewX.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
				netImageViewX.setDefaultRes();
				netImageViewX.setScaleType(ImageView.ScaleType.FIT_XY);
				if (!TextUtils.isEmpty(item.getImgNormalUrl())) {
					netImageViewX.load(item.getImgNormalUrl());
				} else {
					netImageViewX.setImageResource(item.imgNormalResId);
				}
			}
		} else if (!TextUtils.isEmpty(item.imgNormalLocalPath)) {
			//如果不是网络图片，那就默认为本地图片
			int imgNormalResId = 0;
			int imgPressResId = 0;
			// Local paths are reduced to file names without extension and looked up as drawable
			// resources, e.g. a path ending in "home.png" is looked up as drawable "home".
			String imgNormalFileName = FileUtil.getFileNameNoSuffix(item.imgNormalLocalPath);
			String imgPressFileName = FileUtil.getFileNameNoSuffix(item.imgPressLocalPath);
			imgNormalResId = Utility.getResId(mContext, imgNormalFileName, "drawable");
			imgPressResId = Utility.getResId(mContext, imgPressFileName, "drawable");
			boolean saveImgNormal = imgNormalResId > 0;
			boolean saveImgPress = imgPressResId > 0;
			// Failed lookups fall back to the default navigate drawables, so the rebuilt item has
			// a positive imgNormalResId and the recursive call ends in the first branch.
			if (!saveImgNormal) {
				imgNormalResId = R.drawable.default_navigate_normal;
			}
			if (!saveImgPress) {
				imgPressResId = R.drawable.default_navigate_checked;
			}
			ModuleItem newN = new ModuleItem(item.name, imgNormalResId, imgPressResId, item.getImgNormalUrl(), item.getImgPressUrl(), item.type, item.isBigIco);
			setDefaultState(newN, netImageViewX, isSelectedState);
		}
	}
}
