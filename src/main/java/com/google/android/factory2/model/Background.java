/*
 * Attribute subclass that createAttribute returns for the background name.
 */
package com.google.android.factory2.model;

import android.view.View;

public class Background extends Attribute {


    @Override
    public void updateAttribute(View view) {


    }
}
