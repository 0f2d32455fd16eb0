/*
 * Lists Cling devices on the platform's single-line layout. getView lets the base class build or
 * reuse the TextView and then sets its text from the device at that position.
 */
package com.talberio.assistantwrite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.fourthline.cling.model.meta.Device;

/**
 * The casting devices found on the network, one line each with the device's name.
 */
public class DevicesAdapter extends ArrayAdapter<Device> {

    public DevicesAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        Device device = getItem(position);
        // A null item shows an empty row instead of failing.
        view.setText(device == null ? "" : device.toString());
        return view;
    }
}
