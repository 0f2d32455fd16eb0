/*
 * Rows use simple_list_item_1, so each shows the text ArrayAdapter takes from the Device's
 * toString().
 */
package com.syvorix;

import android.content.Context;
import android.widget.ArrayAdapter;

import org.fourthline.cling.model.meta.Device;

/**
 * 投屏设备列表：每行显示设备名称
 */
public class DevicesAdapter extends ArrayAdapter<Device> {

    public DevicesAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
