/*
 * Adapter base for ModuleItem rows; its constructor stores the given list and context directly in
 * the inherited fields.
 */
package com.fenralia.app.model.adaptor;

import android.content.Context;

import com.fenralia.app.model.ModuleItem;

import java.util.List;

public abstract class BaseModuleItemAdaptor extends BaseAdaptor<ModuleItem> {
    public BaseModuleItemAdaptor(List<ModuleItem> moduleItems, Context context) {
        mContentListData = moduleItems;
        mContext = context;

    }
}
