/*
 * Draws each ModuleItem of a settings grid as one EffButton showing the item name and its normal
 * image. Pressed and normal states get the same text color and the same drawable, so the button
 * looks the same when pressed.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.views.EffButton;
import com.fenralia.app.model.ModuleItem;
import com.fenralia.app.model.adaptor.BaseModuleItemAdaptor;

import java.util.List;

public class MoreSettingAdaptor extends BaseModuleItemAdaptor {

	public MoreSettingAdaptor(List<ModuleItem> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adaptor_moresetting_item, null);
		}

		EffButton mSettingItemBtn = convertView.findViewById(R.id.settingGridItem);
		mSettingItemBtn.pressTextColorX = mSettingItemBtn.normalTextColorX = mContext.getResources().getColor(R.color.light_black_color);
		mSettingItemBtn.drawableType = 2;
		// imgNormalResId has to be a valid drawable resource for getDrawable to return an image.
		mSettingItemBtn.normalDrawable = mSettingItemBtn.pressDrawable = mContext.getResources().getDrawable(getItem(position).imgNormalResId);
		mSettingItemBtn.setText(getItem(position).name);
		// Called last, after the colors, type and drawables are set.
		mSettingItemBtn.updateEffDrawable();
		return convertView;
	}

}
