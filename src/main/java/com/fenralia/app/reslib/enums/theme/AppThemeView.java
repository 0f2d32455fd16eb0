/*
 * Attribute subclass that carries a theme tag key constant; its updateAttribute override leaves
 * the given view unchanged.
 */
package com.fenralia.app.reslib.enums.theme;

import android.view.View;

import com.google.android.factory2.model.Attribute;

public class AppThemeView extends Attribute {
	public static final  String appfac_theme_tag = "appfac_theme_tag";
	public AppThemeView() {
	}


	@Override
	public void updateAttribute(View view) {

	}


}
